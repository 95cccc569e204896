/*
 * Drives the FAQ screen: once a view attaches it asks the view to show its page, then listens on
 * RxBus for report and question click events and forwards each one to the matching view call. Both
 * subscriptions are added to the disposable composite held by the base presenter.
 */
package com.pl.icc.integrity.more.faqs

import com.pl.icc.integrity.bus.MakeReportClickEvent
import com.pl.icc.integrity.bus.QuestionFormClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.BaseDisposableObserver
import com.pl.icc.integrity.core.BaseSchedulerProvider
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.addToComposite

class FaqsPresenter(schedulerProvider: BaseSchedulerProvider) : CorePresenter<FaqsContract.View>(schedulerProvider), FaqsContract.Presenter {

    override fun attachView(newView: FaqsContract.View) {
        super.attachView(newView)
        view?.showPage()

        // The null-safe calls drop any event that arrives while no view is attached.
        RxBus.register(MakeReportClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<MakeReportClickEvent>() {
                    override fun onNext(event: MakeReportClickEvent) {
                        view?.showReportForm()
                    }
                }).addToComposite(disposable)

        RxBus.register(QuestionFormClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<QuestionFormClickEvent>() {
                    override fun onNext(event: QuestionFormClickEvent) {
                        view?.showQuestionForm()
                    }
                }).addToComposite(disposable)

    }
}
