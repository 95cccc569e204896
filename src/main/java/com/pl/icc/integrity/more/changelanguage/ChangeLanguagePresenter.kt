/*
 * Gives the language screen a fixed list of seven languages along with the language Lingver
 * currently reports. When the user picks one, it stores the new locale through Lingver and then
 * asks the view to restart. A report click is simply forwarded to the view.
 */
package com.pl.icc.integrity.more.changelanguage

import android.content.Context
import com.pl.icc.integrity.core.BaseSchedulerProvider
import com.pl.icc.integrity.core.CorePresenter
import com.yariksoffice.lingver.Lingver

class ChangeLanguagePresenter(
    private val context: Context,
    schedulerProvider: BaseSchedulerProvider
) : CorePresenter<ChangeLanguageContract.View>(schedulerProvider), ChangeLanguageContract.Presenter {
    override fun attachView(newView: ChangeLanguageContract.View) {
        super.attachView(newView)

        val list = listOf(
            LanguageEntity.English,
            LanguageEntity.Bengali,
            LanguageEntity.Hindi,
            LanguageEntity.Sinhalese,
            LanguageEntity.Pashto,
            LanguageEntity.Urdu,
            LanguageEntity.Tamil
        )
        // Runs on every attach, so the list and the checked row are rebuilt each time a view is
        // attached.
        view?.showLanguages(list, Lingver.getInstance().getLanguage())
    }

    override fun updateLanguage(language: LanguageEntity) {
        Lingver.getInstance().setLocale(context, language.locale)
        view?.restartApp()
    }

    override fun onReportClick() {
        view?.showReportPage()
    }
}
