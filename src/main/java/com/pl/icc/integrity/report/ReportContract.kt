/*
 * Defines the calls the report presenter makes on its view while sending and checking a form, plus
 * the one call the view makes to save a draft.
 */
package com.pl.icc.integrity.report

import com.pl.icc.integrity.core.CoreView
import com.pl.icc.integrity.data.Report

/**
 * This specifies the contract between the view and the presenter.
 */
interface ReportContract {

    interface View : CoreView {

        fun showSubmissionSuccessView()

        fun showLoadingIndicator(loading: Boolean)

        fun setButtonsEnabled(enabled: Boolean)

        fun resetErrorMessages()

        /**
         * Fills the form with a draft saved earlier in the same mode.
         */
        fun showCachedReport(report: Report)

        fun showErrorNoName()

        fun showErrorNoPhoneOrEmail()

        fun showErrorNoEmail()

        fun showErrorNoText()

        fun showErrorInvalidPhone()

        fun showErrorInvalidEmail()

        /**
         * Used for any error code that has no dedicated call.
         */
        fun showErrorOther()

    }

    interface Presenter {

        fun cacheReport(report: Report)
    }
}
