/*
 * Turns home-screen click events from RxBus into calls on the attached view. On each attachView it
 * subscribes once per event type, and every subscription is added to the inherited disposable
 * composite so that all of them can be disposed together.
 */
package com.pl.icc.integrity.home

import com.pl.icc.integrity.bus.AntiCorruptionClickEvent
import com.pl.icc.integrity.bus.AntiDopingClickEvent
import com.pl.icc.integrity.bus.MakeReportClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.BaseDisposableObserver
import com.pl.icc.integrity.core.BaseSchedulerProvider
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.addToComposite

class HomePresenter(schedulerProvider: BaseSchedulerProvider) : CorePresenter<HomeContract.View>(schedulerProvider), HomeContract.Presenter {
    /**
     * Each call adds three new subscriptions, so the composite grows with every attach.
     */
    override fun attachView(newView: HomeContract.View) {
        super.attachView(newView)

        // The view is read at event time and may be null then, in which case the event has no
        // effect.
        RxBus.register(MakeReportClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<MakeReportClickEvent>() {
                    public override fun onNext(event: MakeReportClickEvent) {
                        view?.showReportForm()
                    }
                }).addToComposite(disposable)
        RxBus.register(AntiDopingClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<AntiDopingClickEvent>() {
                    public override fun onNext(event: AntiDopingClickEvent) {
                        view?.showAntiDopingPage()
                    }
                }).addToComposite(disposable)
        RxBus.register(AntiCorruptionClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<AntiCorruptionClickEvent>() {
                    public override fun onNext(event: AntiCorruptionClickEvent) {
                        view?.showAntiCorruptionPage()
                    }
                }).addToComposite(disposable)
    }
}
