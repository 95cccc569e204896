/*
 * Declares the integrity screen's view contract: opening the report form, showing item lists and
 * opening links.
 */
package com.pl.icc.integrity.integrity

import com.pl.icc.integrity.core.CoreView
import com.pl.icc.integrity.data.IntegrityItem

interface IntegrityContract {
    interface View : CoreView {
        fun showReportForm()
        fun showIntegrityItems(items: List<IntegrityItem>)
        fun openIntegrityLink(link: String)
    }

    interface Presenter
}
