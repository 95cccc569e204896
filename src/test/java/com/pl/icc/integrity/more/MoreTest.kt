/*
 * Opens the More tab and follows each of its buttons. The website and notification settings leave
 * the app by intent, FAQs and language push screens on the root router, and the form button opens
 * the report form. A language choice is then followed through Lingver's stored setting, the app's
 * restart and the URLs that an interactor builds afterwards.
 */
package com.pl.icc.integrity.more

import android.content.Intent
import android.provider.Settings
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pl.icc.integrity.AppTest
import com.pl.icc.integrity.MainActivity
import com.pl.icc.integrity.MainController
import com.pl.icc.integrity.R
import com.pl.icc.integrity.click
import com.pl.icc.integrity.core.LocalePreferences
import com.pl.icc.integrity.data.IntegrityInteractorImpl
import com.pl.icc.integrity.idle
import com.pl.icc.integrity.more.changelanguage.ChangeLanguageController
import com.pl.icc.integrity.more.faqs.FaqsController
import com.pl.icc.integrity.report.ReportController
import com.pl.icc.integrity.top
import com.yariksoffice.lingver.Lingver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MoreTest : AppTest() {

    /**
     * Every test here starts from the More tab, selected through the bar as a user would select
     * it.
     */
    private fun openMore(): MainActivity = startApp().also {
        (it.top() as MainController).bottomNavigationView!!.selectedItemId = R.id.more
        idle()
    }

    /**
     * Robolectric records the activities started through the application, and nextStartedActivity
     * hands back, and removes, the next intent that a click sent.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun moreOpensTheWebsiteFaqsNotificationSettingsLanguagesAndTheForm() {
        val activity = openMore()
        assertEquals("Version 1.0.17.179", activity.findViewById<TextView>(R.id.tvVersionName).text)

        activity.click(R.id.btnIcc)
        val website = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, website.action)
        assertEquals("https://www.governing-body.example/", website.dataString)

        activity.click(R.id.btnNotifications)
        val settings = app.nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        // The settings intent names this app through EXTRA_APP_PACKAGE.
        assertEquals("com.pl.icc.integrity", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        activity.click(R.id.btnFaqs)
        assertTrue(activity.top() is FaqsController)
        // The language part of the FAQ address is en while no other language has been chosen. The
        // language test below expects bn after a change.
        assertEquals("https://www.governing-body.example/integrity-app/en/faq?webview=true",
                shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Back pops the pushed screen, so the next button is found on the More tab again.
        activity.onBackPressed()
        idle()

        activity.click(R.id.btnChangeLanguage)
        assertTrue(activity.top() is ChangeLanguageController)
        activity.onBackPressed()
        idle()

        activity.click(R.id.button)
        assertTrue(activity.top() is ReportController)
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun choosingALanguageStoresItAndRestartsTheAppInIt() {
        val activity = openMore()
        activity.click(R.id.btnChangeLanguage)
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.languageTxt).text.toString() }
        assertEquals(listOf("English", "বাংলা", "हिन्दी", "සිංහල", "پښتو", "اردو", "தமிழ்"), names)
        // Only the row of the current language, English, is checked.
        assertEquals(listOf(true, false, false, false, false, false, false),
                (0 until rows.childCount).map { rows.getChildAt(it).findViewById<RadioButton>(R.id.radio).isChecked })

        // Picking the second row stores bn in Lingver, finishes this activity and starts
        // MainActivity in a cleared new task, so every screen is rebuilt in the new language.
        rows.getChildAt(1).performClick()
        idle()
        assertEquals("bn", Lingver.getInstance().getLanguage())
        assertTrue(activity.isFinishing)
        val restart = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)

        // Initialising Lingver again reads the stored choice back, which shows that it outlasts
        // the restart.
        Lingver.init(RuntimeEnvironment.getApplication())
        assertEquals("bn", Lingver.getInstance().getLanguage())
        // A fresh interactor reads the language from LocalePreferences, so its FAQ and anti-doping
        // links now carry bn.
        val interactor = IntegrityInteractorImpl(LocalePreferences())
        assertEquals("https://www.governing-body.example/integrity-app/bn/faq?webview=true", interactor.getFaqsUrl())
        assertTrue(interactor.getAntiDopingItems().blockingGet().all { "/bn/" in it.link })
    }

    @Test
    fun theLanguageScreensReportButtonOpensTheForm() {
        val activity = openMore()
        activity.click(R.id.btnChangeLanguage)
        activity.click(R.id.btnMakeReport)
        assertTrue(activity.top() is ReportController)
    }
}
