/*
 * On attach, tells the view to load its page and subscribes to report-button click events on
 * RxBus. Each event makes the view show the report form, and the subscription is added to the
 * presenter's disposable.
 */
package com.pl.icc.integrity.webview

import com.pl.icc.integrity.bus.MakeReportClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.BaseDisposableObserver
import com.pl.icc.integrity.core.BaseSchedulerProvider
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.addToComposite

class WebviewPresenter(schedulerProvider: BaseSchedulerProvider) :
    CorePresenter<WebviewContract.View>(schedulerProvider),
    WebviewContract.Presenter {

    override fun attachView(newView: WebviewContract.View) {
        super.attachView(newView)
        view?.showPage()

        // Every attach adds a new subscription.
        RxBus.register(MakeReportClickEvent::class.java)
            .subscribeWith(
                object : BaseDisposableObserver<MakeReportClickEvent>() {
                    override fun onNext(event: MakeReportClickEvent) {
                        view?.showReportForm()
                    }
                }
            ).addToComposite(disposable)
    }
}
