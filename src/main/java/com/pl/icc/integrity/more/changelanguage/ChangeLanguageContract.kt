/*
 * Pairs the language screen's view, which lists languages, restarts the app and opens the report
 * page, with a presenter that reacts to the user's choices.
 */
package com.pl.icc.integrity.more.changelanguage

import com.pl.icc.integrity.core.CoreView

interface ChangeLanguageContract {
    interface View: CoreView {
        fun showLanguages(languages: List<LanguageEntity>, currentLanguage: String)
        fun restartApp()
        fun showReportPage()
    }

    interface Presenter {
        fun updateLanguage(language: LanguageEntity)
        fun onReportClick()
    }
}
