/*
 * Declares the home screen's view contract: three navigation actions and an empty presenter
 * marker.
 */
package com.pl.icc.integrity.home

import com.pl.icc.integrity.core.CoreView

interface HomeContract {
    interface View : CoreView {
        fun showReportForm()
        fun showAntiDopingPage()
        fun showAntiCorruptionPage()
    }

    interface Presenter
}
