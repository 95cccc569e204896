/*
 * A Conductor controller shows one contact form in two modes, a report or a question, chosen by
 * the Mode stored in its bundle. The init block reads the mode before anything else, and the mode
 * is saved and restored with the instance state. onBindView styles the form for that mode, wires
 * the buttons, and attaches text watchers that push every edit into the presenter's cache. Submit
 * posts the form as a mode-specific event on RxBus. The presenter, created with the same mode,
 * calls back through the View methods below to show loading, field errors, a cached report, or the
 * success screen.
 */
package com.pl.icc.integrity.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bluelinelabs.conductor.RouterTransaction
import com.pl.icc.integrity.Injection
import com.pl.icc.integrity.R
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.bus.SendQuestionClickEvent
import com.pl.icc.integrity.bus.SendReportClickEvent
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.MvpViewBindingController
import com.pl.icc.integrity.core.bindOptionalView
import com.pl.icc.integrity.data.Report

class ReportController(bundle: Bundle) : MvpViewBindingController<ReportContract.View>(bundle), ReportContract.View {

    /**
     * All views are nullable, so every use goes through a safe call and a view that is absent is
     * skipped.
     */
    val imgBackground: ImageView? by bindOptionalView(R.id.background)
    val imgLogo: ImageView? by bindOptionalView(R.id.imgLogoIcon)
    val tvTitle: TextView? by bindOptionalView(R.id.title)
    val tvDescription: TextView? by bindOptionalView(R.id.description)
    val tvDisclaimer: TextView? by bindOptionalView(R.id.disclaimer)
    val btnSubmit: TextView? by bindOptionalView(R.id.btnSubmit)
    val btnClear: TextView? by bindOptionalView(R.id.btnClear)
    val toolbar: Toolbar? by bindOptionalView(R.id.toolbar)
    val tvNameHeader: TextView? by bindOptionalView(R.id.nameHeader)
    val inputName: EditText? by bindOptionalView(R.id.inputName)
    val tvEmailHeader: TextView? by bindOptionalView(R.id.emailHeader)
    val inputEmail: EditText? by bindOptionalView(R.id.inputEmail)
    val tvPhoneHeader: TextView? by bindOptionalView(R.id.phoneHeader)
    val inputPhone: EditText? by bindOptionalView(R.id.inputPhone)
    val tvCommentHeader: TextView? by bindOptionalView(R.id.commentHeader)
    val inputText: EditText? by bindOptionalView(R.id.inputText)
    val loadingIndicator: SwipeRefreshLayout? by bindOptionalView(R.id.refresh)

    /**
     * Stays REPORT unless the bundle or the saved state holds KEY_MODE.
     */
    var mode: Mode = Mode.REPORT

    init {
        restoreInstance(bundle)
    }

    /**
     * When the key is missing, the current mode is kept, so a bundle without it yields REPORT.
     */
    private fun restoreInstance(bundle: Bundle) {
        if (bundle.containsKey(KEY_MODE)) {
            mode = bundle.getSerializable(KEY_MODE) as Mode
        }
    }

    override fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        // attachToRoot is false because the container attaches the returned view itself.
        return inflater.inflate(R.layout.controller_report, container, false)
    }

    override fun onBindView(view: View) {
        super.onBindView(view)

        // Pushes content below the status bar; the padding is zero when the system dimension is
        // not found.
        view.setPadding(
            view.paddingLeft,
            getStatusBarHeight(),
            view.paddingRight,
            view.paddingBottom
        )

        // The toolbar acts as the support action bar, its navigation button pops this controller,
        // and its title is hidden.
        toolbar?.let {
            (activity as AppCompatActivity).setSupportActionBar(it)
            it.setNavigationOnClickListener { router.popCurrentController() }
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        btnSubmit?.let {
            it.setOnClickListener {
                onSubmitClick()
            }
        }

        btnClear?.let {
            it.setOnClickListener {
                onClearClick()
            }
        }

        // Question mode hides the phone row and applies a blue theme. The else branch sets the
        // phone row back to VISIBLE explicitly, so a rebind in report mode never keeps it hidden.
        when (mode) {
            Mode.QUESTION -> {

                tvPhoneHeader?.visibility = View.GONE
                inputPhone?.visibility = View.GONE

                tvTitle?.text = resources?.getString(R.string.question_title)
                tvDescription?.text = resources?.getString(R.string.question_description)
                btnSubmit?.text = resources?.getString(R.string.submit_question)

                imgBackground?.setImageResource(R.drawable.background_blue)
                imgLogo?.setImageResource(R.drawable.logo_icc_white)
                toolbar?.setNavigationIcon(R.drawable.ic_close_white)

                // Colours need a context; if the activity is null, only the colours are skipped,
                // while the texts and images above still apply.
                activity?.baseContext?.let { c ->
                    view.setBackgroundColor(ContextCompat.getColor(c, R.color.icc_background_blue))
                    toolbar?.setBackgroundColor(
                        ContextCompat.getColor(
                            c,
                            R.color.icc_background_blue
                        )
                    )
                    tvTitle?.setTextColor(ContextCompat.getColor(c, R.color.white))
                    tvDescription?.setTextColor(ContextCompat.getColor(c, R.color.white))
                    tvDisclaimer?.setTextColor(ContextCompat.getColor(c, R.color.text_color_light))

                    tvNameHeader?.setTextColor(ContextCompat.getColor(c, R.color.text_color_light))
                    tvEmailHeader?.setTextColor(ContextCompat.getColor(c, R.color.text_color_light))
                    tvPhoneHeader?.setTextColor(ContextCompat.getColor(c, R.color.text_color_light))
                    tvCommentHeader?.setTextColor(ContextCompat.getColor(c, R.color.text_color_light))
                }
            }
            else -> {
                // The grey background is skipped the same way when there is no activity.
                activity?.baseContext?.let { c ->
                    view.setBackgroundColor(ContextCompat.getColor(c, R.color.icc_grey))
                }
                tvPhoneHeader?.visibility = View.VISIBLE
                inputPhone?.visibility = View.VISIBLE

                tvTitle?.text = resources?.getString(R.string.report_title)
                tvDescription?.text = resources?.getString(R.string.report_description)
                btnSubmit?.text = resources?.getString(R.string.submit_report)

                imgBackground?.setImageResource(R.drawable.background)
                imgLogo?.setImageResource(R.drawable.logo_icc)
                toolbar?.setNavigationIcon(R.drawable.ic_close)
            }
        }


        //When changes occur, update whats stored!
        inputName?.addTextChangedListener(object : BaseTextWatcher() {
            // Each keystroke in any field rebuilds the whole Report from all four fields, not just
            // this one.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                generateAndCacheReport()
            }
        })

        inputEmail?.addTextChangedListener(object : BaseTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                generateAndCacheReport()
            }
        })

        inputPhone?.addTextChangedListener(object : BaseTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                generateAndCacheReport()
            }
        })

        inputText?.addTextChangedListener(object : BaseTextWatcher() {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                generateAndCacheReport()
            }
        })
    }

    /**
     * No validation happens here. The report is posted on RxBus, and the presenter reports
     * problems through the showError methods.
     */
    private fun onSubmitClick() {
        val report = Report(
            inputName?.text.toString(), inputEmail?.text.toString(),
            inputPhone?.text.toString(), inputText?.text.toString()
        )
        // The event type is what tells the receiver whether to send a question or a report.
        if (mode == Mode.QUESTION) {
            RxBus.post(SendQuestionClickEvent(report))
        } else {
            RxBus.post(SendReportClickEvent(report))
        }
    }

    /**
     * Errors are cleared first. Each setText(null) then fires its watcher, so the cache is
     * rewritten four times and ends with four empty strings.
     */
    private fun onClearClick() {
        resetErrorMessages()
        inputName?.setText(null)
        inputEmail?.setText(null)
        inputPhone?.setText(null)
        inputText?.setText(null)
    }

    /**
     * getIdentifier returns 0 for an unknown name, so the result stays 0. The !! throws if
     * resources is null, which happens when the controller is not attached.
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId: Int = resources!!.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources!!.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Clears the error marker on all four fields; the texts are untouched.
     */
    override fun resetErrorMessages() {
        inputName?.error = null
        inputEmail?.error = null
        inputPhone?.error = null
        inputText?.error = null
    }

    /**
     * Each setText fires a watcher. After the first call, the cache holds the new name with the
     * old values of the other fields. After the fourth call, it matches the given report.
     */
    override fun showCachedReport(report: Report) {
        inputName?.setText(report.name)
        inputEmail?.setText(report.emailAddress)
        inputPhone?.setText(report.phoneNumber)
        inputText?.setText(report.text)
    }

    /**
     * Receives the mode already restored in init, so the presenter and the layout agree on
     * question or report.
     */
    override fun setupPresenter(view: View): CorePresenter<ReportContract.View> =
        ReportPresenter(
            activity,
            mode,
            Injection.reportInteractor,
            Injection.provideSchedulerProvider()
        )

    override fun showLoadingIndicator(loading: Boolean) {
        // The swipe-refresh spinner serves only as a progress indicator here.
        loadingIndicator?.isRefreshing = loading
    }

    /**
     * Both buttons are toggled together, so the form cannot be cleared or resubmitted while one is
     * disabled.
     */
    override fun setButtonsEnabled(enabled: Boolean) {
        btnClear?.isEnabled = enabled
        btnSubmit?.isEnabled = enabled
    }

    override fun showSubmissionSuccessView() {
        // The form is replaced rather than covered, so going back does not return to it. The
        // success screen gets the same mode.
        router?.replaceTopController(RouterTransaction.with(SuccessController.withBundle(mode)))
    }

    override fun showErrorInvalidEmail(){
        inputEmail?.error = resources?.getString(R.string.invalid_email)
    }

    override fun showErrorInvalidPhone(){
        inputPhone?.error = resources?.getString(R.string.invalid_phone)
    }

    /**
     * Errors that belong to no single field appear as a toast.
     */
    override fun showErrorOther() {
        showToast(R.string.generic_error)
    }

    override fun showErrorNoName() {
        inputName?.error = resources?.getString(R.string.name_required)
    }

    override fun showErrorNoText() {
        inputText?.error = resources?.getString(R.string.comment_required)
    }

    /**
     * The same message goes on both fields because either one is enough to fix it.
     */
    override fun showErrorNoPhoneOrEmail(){
        inputEmail?.error = resources?.getString(R.string.email_phone_required)
        inputPhone?.error = resources?.getString(R.string.email_phone_required)
    }

    override fun showErrorNoEmail() {
        inputEmail?.error = resources?.getString(R.string.email_required)
    }

    private fun showToast(stringResource: Int) {
        // Shows nothing when the controller has no activity.
        activity?.let { context ->
            Toast.makeText(context, stringResource, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        /**
         * Creates the bundle that restoreInstance reads; a controller built any other way without
         * KEY_MODE runs in REPORT mode.
         */
        fun withBundle(mode: Mode): ReportController {
            val bundle = Bundle()
            bundle.putSerializable(KEY_MODE, mode)
            return ReportController(bundle)
        }
    }

    /**
     * Empty text maps to "" rather than the string "null". The safe call skips caching while there
     * is no presenter, for example before setupPresenter has run.
     */
    fun generateAndCacheReport() {
        (presenter as ReportPresenter?)?.cacheReport(
            Report(
                name = if (inputName?.text == null) "" else inputName?.text.toString(),
                emailAddress = if (inputEmail?.text == null) "" else inputEmail?.text.toString(),
                phoneNumber = if (inputPhone?.text == null) "" else inputPhone?.text.toString(),
                text = if (inputText?.text == null) "" else inputText?.text.toString()
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the mode lets onRestoreInstanceState bring back question mode after the
        // controller is recreated.
        outState.putSerializable(KEY_MODE, mode)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreInstance(savedInstanceState)
    }
}
