/*
 * Shows a web page in a WebView and decides what happens to the links tapped inside it. The page
 * URL comes from the constructor's args bundle and from saved state, under the same key.
 * onBindView sets up the toolbar, re-applies the app locale and posts a report event when the
 * report button is clicked. It also installs a WebViewClient that rewrites or hands off links and
 * hides the loading views once a page finishes. WebviewPresenter drives showPage and
 * showReportForm. Placeholder timers live in a CompositeDisposable that is cleared on detach.
 */
package com.pl.icc.integrity.webview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.pl.icc.integrity.R
import com.pl.icc.integrity.bus.MakeReportClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.BaseDisposableSingle
import com.pl.icc.integrity.core.MvpViewBindingController
import com.pl.icc.integrity.core.addToComposite
import com.pl.icc.integrity.core.bindOptionalView
import com.pl.icc.integrity.report.Mode
import com.pl.icc.integrity.report.ReportController
import com.yariksoffice.lingver.Lingver

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * T is the view type given to the presenter base; the class also implements WebviewContract.View
 * itself, so subclasses only need to supply a presenter.
 */
abstract class BaseWebviewController<T : WebviewContract.View>(args: Bundle) :
    MvpViewBindingController<T>(args), WebviewContract.View {

    companion object {
        /**
         * Used as the key both in the args bundle and in saved instance state.
         */
        const val KEY_URL = "key_url"
        /**
         * Milliseconds to wait after onPageFinished before the full-screen placeholder starts
         * fading.
         */
        private const val WEBVIEW_PLACEHOLDER_DELAY = 100L
        private const val PLACEHOLDER_FADE_DURATION = 400L
    }

    /**
     * Stays null when neither args nor saved state hold KEY_URL, and then showPage loads nothing.
     */
    private var url: String? = null

    /**
     * Each view is optional and may be null if the layout lacks it, so every use goes through ?.
     */
    private val btnReport by bindOptionalView<TextView>(R.id.button)
    private val tvTitle by bindOptionalView<TextView>(R.id.title)
    private val toolbar by bindOptionalView<Toolbar>(R.id.toolbar)
    private val webView by bindOptionalView<WebView>(R.id.webView)
    private val loadingIndicator by bindOptionalView<View>(R.id.placeholder)
    private val itemLoadingIndicator by bindOptionalView<View>(R.id.item_loading_indicator)

    /**
     * Uses clear rather than dispose in onDetach, so new timers can still be added after the
     * controller is attached again.
     */
    val disposable = CompositeDisposable()

    /**
     * This runs after the url initializer above; if url were declared below this block, its null
     * initializer would overwrite the restored value.
     */
    init {
        restoreInstance(args)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_webview, container, false)

    override fun onBindView(view: View) {
        super.onBindView(view)
        // The host activity must be an AppCompatActivity, or this cast throws.
        toolbar?.let { actionBar ->
            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(actionBar)
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        // A new helper is created on every bind, so its one-time flag is always fresh and the
        // locale workaround runs each time.
        WebViewLocaleHelper(view.context)
            .implementWorkaround()

        tvTitle?.visibility = View.GONE
        btnReport?.setOnClickListener {
            // WebviewPresenter listens for this event and calls showReportForm.
            RxBus.post(MakeReportClickEvent())
        }
        webView?.run web@{
            settings?.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Returning true stops the WebView loading the URL itself. False, or a null URL,
                // lets it load normally. The small indicator is hidden in onPageFinished, or at
                // once for a link handed to another app, where no page finishes.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Shown for every navigation, including ones that return false and load
                    // normally.
                    itemLoadingIndicator?.visibility = View.VISIBLE
                    // url?.run yields null for a null URL, and == true turns that into false, so
                    // the WebView then loads the page itself.
                    return if (url?.run {
                            when {
                                checkSchemeHTTP() -> view?.loadUrl(this.setSchemeHTTPS()).run { true }
                                // Document and .ashx links are handed to another app through
                                // ACTION_VIEW; with no app for the file, a toast is shown.
                                url.endsWith(".pdf") || url.endsWith(".doc")
                                        || url.endsWith(".docx")
                                        || url.contains(".ashx") ->
                                    try {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))).run { true }
                                    } catch (e: ActivityNotFoundException) {
                                        this@web.context.run {
                                            Toast.makeText(
                                                this,
                                                getString(R.string.no_document_app),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        // Returns true even on failure, so the WebView does not
                                        // try to load the document URL itself.
                                        true
                                    } finally {
                                        // Hidden here because a link handed to another app gives
                                        // no onPageFinished.
                                        itemLoadingIndicator?.visibility = View.GONE
                                    }
                                checkUrlIsNewsLink() ->
                                    webView?.loadUrl(url.replace(
                                        "news/",
                                        "news/${Lingver.getInstance().getLanguage()}/"
                                    ))
                                        .run { true }
                                checkUrlIsPhoneLink() ->
                                    try {
                                        // ACTION_DIAL opens the dialer with the number filled in,
                                        // without placing the call.
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_DIAL,
                                                Uri.parse(url)
                                            )
                                        )
                                            .run { true }
                                    } catch (e: ActivityNotFoundException) {
                                        this@web.context.run {
                                            Toast.makeText(
                                                this,
                                                getString(R.string.no_phone_app),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        true
                                    } finally {
                                        itemLoadingIndicator?.visibility = View.GONE
                                    }
                                checkUrlIsMailLink() ->
                                    try {
                                        // ACTION_SENDTO with the mailto: URI opens a mail composer
                                        // for that address.
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_SENDTO,
                                                Uri.parse(url)
                                            )
                                        )
                                            .run { true }
                                    } catch (e: ActivityNotFoundException) {
                                        this@web.context.run {
                                            Toast.makeText(
                                                this,
                                                getString(R.string.no_mail_app),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        true
                                    } finally {
                                        itemLoadingIndicator?.visibility = View.GONE
                                    }
                                else -> false
                            }
                        } == true) true
                    else false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    itemLoadingIndicator?.visibility = View.GONE
                    // Each finished page schedules its own fade. The timer is observed on the main
                    // thread because hideLoadingIndicator touches views, and it goes into
                    // disposable so onDetach cancels a pending fade.
                    Single.timer(WEBVIEW_PLACEHOLDER_DELAY, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : BaseDisposableSingle<Long>() {
                            override fun onSuccess(t: Long) {
                                hideLoadingIndicator()
                            }
                        })
                        .addToComposite(disposable)
                }
            }
        }
    }

    /**
     * Does nothing if url is null or the layout has no WebView.
     */
    override fun showPage() {
        url?.let { webView?.loadUrl(it) }
    }

    override fun showReportForm() {
        // Opens the report screen in REPORT mode, sliding vertically both when it is pushed and
        // when it is popped.
        router?.pushController(
            RouterTransaction.with(
                ReportController.withBundle(mode = Mode.REPORT)
            )
                .pushChangeHandler(VerticalChangeHandler())
                .popChangeHandler(VerticalChangeHandler())
        )
    }

    /**
     * Fades the placeholder to alpha 0 over PLACEHOLDER_FADE_DURATION, then sets it to GONE so it
     * no longer takes layout space.
     */
    internal fun hideLoadingIndicator() {
        loadingIndicator?.run {
            animate()
                .alpha(0f)
                .setDuration(PLACEHOLDER_FADE_DURATION)
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            visibility = View.GONE
                        }
                    }
                )
        }
    }

    /**
     * Back first steps through the WebView history; only when there is none does the default
     * controller back handling run.
     */
    override fun handleBack(): Boolean =
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            true
        } else super.handleBack()

    override fun onDetach(view: View) {
        super.onDetach(view)
        disposable.clear()
    }

    private fun restoreInstance(savedInstanceState: Bundle?) {
        // A null bundle leaves url unchanged, while a bundle without the key sets it to null.
        savedInstanceState?.let {
            url = it.getString(KEY_URL)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreInstance(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under KEY_URL, which is the key restoreInstance reads.
        outState.putString(KEY_URL, url)
    }
}
