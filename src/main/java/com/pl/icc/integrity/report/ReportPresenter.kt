/*
 * Sends a report or question form and keeps an unsent draft of it. The mode chosen at construction
 * decides which of the interactor's report or question calls are used. On attach it subscribes to
 * send-click events on RxBus, runs each send on the io scheduler and hands the result to
 * onNewResult on the ui scheduler, and it loads any cached draft into the view. The view saves
 * drafts through cacheReport, and a successful send clears the draft. The context is dropped on
 * detach, after which caching and cache clearing are skipped.
 */
package com.pl.icc.integrity.report

import android.content.Context
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.bus.SendQuestionClickEvent
import com.pl.icc.integrity.bus.SendReportClickEvent
import com.pl.icc.integrity.core.BaseDisposableObserver
import com.pl.icc.integrity.core.BaseDisposableSingle
import com.pl.icc.integrity.core.BaseSchedulerProvider
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.addToComposite
import com.pl.icc.integrity.data.Report
import com.pl.icc.integrity.data.ReportInteractor
import com.pl.icc.integrity.wservice.CachedReport
import com.pl.icc.integrity.wservice.Result

class ReportPresenter(var context: Context?, val mode: Mode, val reportInteractor: ReportInteractor, schedulerProvider: BaseSchedulerProvider)
    : CorePresenter<ReportContract.View>(schedulerProvider), ReportContract.Presenter {

    override fun attachView(newView: ReportContract.View) {
        super.attachView(newView)
        RxBus.register(SendReportClickEvent::class.java)
                .doOnEach {
                    view?.showLoadingIndicator(true)
                    view?.setButtonsEnabled(false)
                }
                .observeOn(schedulerProvider.io())
                .flatMapSingle { reportInteractor.sendReport(it.data) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : BaseDisposableObserver<Result>() {
                    override fun onNext(result: Result) {
                        onNewResult(result)
                    }
                }).addToComposite(disposable)


        // Same chain as above; only the event type and the interactor call differ.
        RxBus.register(SendQuestionClickEvent::class.java)
                .doOnEach {
                    view?.showLoadingIndicator(true)
                    view?.setButtonsEnabled(false)
                }
                .observeOn(schedulerProvider.io())
                .flatMapSingle { reportInteractor.sendQuestion(it.data) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : BaseDisposableObserver<Result>() {
                    override fun onNext(result: Result) {
                        onNewResult(result)
                    }
                }).addToComposite(disposable)

        // Mode has only these two values, so exactly one cached draft is requested; nothing is
        // loaded when the context is already null.
        if (mode == Mode.REPORT) {
            context?.let {
                reportInteractor.getCachedReport(it)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : BaseDisposableSingle<CachedReport>() {
                            override fun onSuccess(result: CachedReport) {
                                // A cache entry with no report leaves the form unchanged.
                                result.report?.let {
                                    view?.showCachedReport(it)
                                }
                            }
                        }).addToComposite(disposable)
            }
        } else if (mode == Mode.QUESTION) {
            context?.let {
                reportInteractor.getCachedQuestion(it)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : BaseDisposableSingle<CachedReport>() {
                            override fun onSuccess(result: CachedReport) {
                                result.report?.let {
                                    view?.showCachedReport(it)
                                }
                            }
                        }).addToComposite(disposable)
            }
        }
    }

    /**
     * Without a context the draft is not saved and no error is reported.
     */
    override fun cacheReport(report: Report) {
        if (mode == Mode.REPORT) {
            context?.let { reportInteractor.cacheReport(it, report) }
        } else if (mode == Mode.QUESTION) {
            context?.let { reportInteractor.cacheQuestion(it, report) }
        }
    }

    private fun onNewResult(result: Result) {
        view?.showLoadingIndicator(false)
        // Old messages are cleared first, so only this result's errors are shown.
        view?.resetErrorMessages()

        if (result.success) {
            context?.let {
                if (mode == Mode.REPORT) {
                    reportInteractor.clearCachedReport(it)
                } else if (mode == Mode.QUESTION) {
                    reportInteractor.clearCachedQuestion(it)
                }
            }
            view?.showSubmissionSuccessView()
        } else {
            // Buttons are re-enabled only on failure, so the form can be corrected and sent again;
            // a null errors list shows no message. For example, errors NO_NAME and INVALID_EMAIL
            // call showErrorNoName and then showErrorInvalidEmail, and any code not listed falls
            // to showErrorOther.
            view?.setButtonsEnabled(true)
            result.errors?.forEach { errorCode ->
                when (errorCode) {
                    Result.ErrorCode.NO_NAME -> view?.showErrorNoName()
                    Result.ErrorCode.NO_PHONE_OR_EMAIL -> view?.showErrorNoPhoneOrEmail()
                    Result.ErrorCode.NO_EMAIL -> view?.showErrorNoEmail()
                    Result.ErrorCode.NO_TEXT -> view?.showErrorNoText()
                    Result.ErrorCode.INVALID_PHONE -> view?.showErrorInvalidPhone()
                    Result.ErrorCode.INVALID_EMAIL -> view?.showErrorInvalidEmail()
                    else -> view?.showErrorOther()
                }
            }
        }
    }

    override fun detachView() {
        super.detachView()
        // Cleared after the base detach, so later results or cache calls skip every step that
        // needs a context.
        context = null
    }
}
