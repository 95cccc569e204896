package com.pl.icc.integrity.more.faqs

import com.pl.icc.integrity.core.CoreView
import com.pl.icc.integrity.webview.WebviewContract

/**
 * This specifies the contract between the view and the presenter.
 */
interface FaqsContract {

    interface View : CoreView, WebviewContract.View {

        /**
         * Opens the question form; FaqsPresenter calls this on a QuestionFormClickEvent.
         */
        fun showQuestionForm()
    }

    interface Presenter
}
