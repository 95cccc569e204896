/*
 * Hosts the More screen. Its buttons only post click events on RxBus, and MorePresenter, created
 * in setupPresenter, reacts to them by calling back into the navigation methods here. Screens
 * inside the app are pushed on the parent controller's router, while the website and notification
 * settings are reached through Android intents. Notification settings pick an intent by platform
 * level, falling back to the app details page when the per-app notification screen cannot be
 * resolved.
 */
package com.pl.icc.integrity.more

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.pl.icc.integrity.Injection
import com.pl.icc.integrity.R
import com.pl.icc.integrity.bus.ChangeLanguageClickEvent
import com.pl.icc.integrity.bus.FaqsButtonClickEvent
import com.pl.icc.integrity.bus.IccButtonClickEvent
import com.pl.icc.integrity.bus.MakeReportClickEvent
import com.pl.icc.integrity.bus.NotificationsButtonClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.MvpViewBindingController
import com.pl.icc.integrity.core.bindOptionalView
import com.pl.icc.integrity.more.changelanguage.ChangeLanguageController
import com.pl.icc.integrity.more.faqs.FaqsController
import com.pl.icc.integrity.report.Mode
import com.pl.icc.integrity.report.ReportController

class MoreController(bundle: Bundle) : MvpViewBindingController<MoreContract.View>(bundle), MoreContract.View {

    /**
     * Each view here is nullable, so the safe calls in onBindView skip wiring any view the
     * inflated layout lacks.
     */
    private val btnReport: TextView? by bindOptionalView(R.id.button)
    private val btnIcc: View? by bindOptionalView(R.id.btnIcc)
    private val btnFaqs: View? by bindOptionalView(R.id.btnFaqs)
    private val btnNotifications: View? by bindOptionalView(R.id.btnNotifications)
    private val btnChangeLanguage: View? by bindOptionalView(R.id.btnChangeLanguage)
    private val toolbar: Toolbar? by bindOptionalView(R.id.toolbar)
    private val tvVersion: TextView? by bindOptionalView(R.id.tvVersionName)

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_more, container, false)
    }

    override fun onBindView(view: View) {
        super.onBindView(view)
        toolbar?.let {
            // The cast requires the host activity to be an AppCompatActivity; the activity title
            // is hidden on the toolbar.
            val act: AppCompatActivity = activity as AppCompatActivity
            act.setSupportActionBar(it)
            act.supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        btnReport?.setOnClickListener { RxBus.post(MakeReportClickEvent()) }
        btnIcc?.setOnClickListener { RxBus.post(IccButtonClickEvent()) }
        btnFaqs?.setOnClickListener { RxBus.post(FaqsButtonClickEvent()) }
        btnNotifications?.setOnClickListener { RxBus.post(NotificationsButtonClickEvent()) }
        btnChangeLanguage?.setOnClickListener { RxBus.post(ChangeLanguageClickEvent()) }

        // When resources is null the getString call is skipped and the label's text becomes null.
        tvVersion?.text = resources?.getString(R.string.version_name_format, "1.0.17.179")
    }

    /**
     * Builds the presenter with the shared scheduler provider and the interactor that supplies the
     * website and FAQ URLs.
     */
    override fun setupPresenter(view: View): CorePresenter<MoreContract.View> =
            MorePresenter(
                    Injection.provideSchedulerProvider(),
                    Injection.getIntegrityInteractor(resources))

    override fun showReportForm() {
        // Pushing on the parent's router shows the form over the parent screen rather than inside
        // this controller's container; with no parent or no router nothing happens. Vertical
        // handlers slide it in and out.
        this.parentController?.let {
            it.router?.pushController(RouterTransaction
                    .with(ReportController.withBundle(Mode.REPORT))
                    .pushChangeHandler(VerticalChangeHandler())
                    .popChangeHandler(VerticalChangeHandler()))
        }
    }

    override fun showFaqsPage(url: String) {
        this.parentController?.let {
            // Uses the router's default change handlers, unlike the report form.
            it.router?.pushController(RouterTransaction
                    .with(FaqsController.withBundle(url)))
        }
    }

    override fun openIccWebsite(url: String) {
        // The URL comes from the presenter; whichever app handles ACTION_VIEW for it opens the
        // page.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    override fun openChangeLanguageSettings() {
        this.parentController?.let {
            it.router?.pushController(RouterTransaction.with(ChangeLanguageController()))
        }
    }

    override fun openNotificationSettings() {
        // Example: on API 28 the first branch runs, on API 23 the second, and below API 21 the app
        // details page opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startActivity(this.getOreoNotificationsIntent())
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(this.getLollipopNotificationsIntent())
        } else {
            startActivity(this.getPreLollipopNotificationsIntent())
        }
    }

    private fun getOreoNotificationsIntent(): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.pl.icc.integrity")
        return intent
    }

    private fun getLollipopNotificationsIntent(): Intent {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", activity?.packageName)
        intent.putExtra("app_uid", activity?.applicationInfo?.uid)

        val packageManager = this.activity?.packageManager
        // If activity is null there is no package manager, resolution is skipped and the app
        // details intent is returned; the same happens when no settings screen answers this
        // action.
        val resolvedActivity = packageManager?.let { intent.resolveActivity(it) }
        return if (resolvedActivity == null) {
            this.getPreLollipopNotificationsIntent()
        } else {
            intent
        }
    }

    private fun getPreLollipopNotificationsIntent(): Intent {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // Opens the system app details page for this package, which is also the fallback when the
        // Lollipop intent cannot be resolved.
        intent.data = Uri.fromParts("package", activity?.packageName, null)
        return intent
    }
}
