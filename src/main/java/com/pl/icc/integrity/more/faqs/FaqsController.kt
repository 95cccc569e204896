/*
 * Shows the FAQ page in the base web view screen and opens the question form from it. A tap on the
 * question button is not handled here: it is posted as an event on RxBus, FaqsPresenter picks it
 * up and calls back showQuestionForm, which pushes the report screen in question mode.
 */
package com.pl.icc.integrity.more.faqs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.pl.icc.integrity.Injection
import com.pl.icc.integrity.R
import com.pl.icc.integrity.bus.QuestionFormClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.bindOptionalView
import com.pl.icc.integrity.report.Mode
import com.pl.icc.integrity.report.ReportController
import com.pl.icc.integrity.webview.BaseWebviewController

class FaqsController(bundle: Bundle) : BaseWebviewController<FaqsContract.View>(bundle), FaqsContract.View {

    companion object {
        /**
         * Stores the URL under KEY_URL; the whole bundle is passed to the base controller.
         */
        fun withBundle(url: String) = FaqsController(Bundle().apply {
            putString(KEY_URL, url)
        })
    }

    /**
     * Null when the inflated layout has no view with this id, in which case no click listener is
     * set.
     */
    private val btnQuestion: TextView? by bindOptionalView(R.id.btnQuestion)

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_faqs, container, false)
    }

    override fun onBindView(view: View) {
        super.onBindView(view)
        btnQuestion?.setOnClickListener { RxBus.post(QuestionFormClickEvent()) }
    }

    /**
     * Builds a new presenter with the injected scheduler provider.
     */
    override fun setupPresenter(view: View): CorePresenter<FaqsContract.View> = FaqsPresenter(Injection.provideSchedulerProvider())

    /**
     * Does nothing when no router is set; the vertical handler is used for both push and pop, so
     * the form slides in and out the same way.
     */
    override fun showQuestionForm() {
        router?.pushController(RouterTransaction.with(
                ReportController.withBundle(Mode.QUESTION))
                .pushChangeHandler(VerticalChangeHandler())
                .popChangeHandler(VerticalChangeHandler()))
    }
}
