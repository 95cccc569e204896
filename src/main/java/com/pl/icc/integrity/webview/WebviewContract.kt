/*
 * Contracts for the web page screen; Presenter declares no methods.
 */
package com.pl.icc.integrity.webview

import com.pl.icc.integrity.core.CoreView

interface WebviewContract {

    interface View : CoreView {
        fun showPage()
        fun showReportForm()
    }

    interface Presenter
}
