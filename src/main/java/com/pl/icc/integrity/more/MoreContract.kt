/*
 * Declares the calls the More screen's presenter can make on its view; the presenter interface
 * adds nothing of its own.
 */
package com.pl.icc.integrity.more

import com.pl.icc.integrity.core.CoreView

interface MoreContract {
    interface View : CoreView {
        fun showReportForm()
        fun showFaqsPage(url: String)
        fun openIccWebsite(url: String)
        fun openChangeLanguageSettings()
        fun openNotificationSettings()
    }

    interface Presenter
}
