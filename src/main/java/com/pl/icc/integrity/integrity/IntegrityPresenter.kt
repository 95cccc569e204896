/*
 * Presenter for the integrity screen that, on each attachView, subscribes to report-button and
 * item-click events from RxBus and loads the item list for its mode. Loading runs on the io
 * scheduler and delivers on the ui scheduler, then hands the list to the view. All three
 * disposables go into the inherited composite.
 */
package com.pl.icc.integrity.integrity

import com.pl.icc.integrity.bus.IntegrityItemClickEvent
import com.pl.icc.integrity.bus.MakeReportClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.BaseDisposableObserver
import com.pl.icc.integrity.core.BaseDisposableSingle
import com.pl.icc.integrity.core.BaseSchedulerProvider
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.addToComposite
import com.pl.icc.integrity.data.IntegrityInteractor
import com.pl.icc.integrity.data.IntegrityItem

class IntegrityPresenter(val mode: IntegrityMode,
                         private val integrityInteractor: IntegrityInteractor, schedulerProvider: BaseSchedulerProvider)
    : CorePresenter<IntegrityContract.View>(schedulerProvider), IntegrityContract.Presenter {

    /**
     * Every attach reloads the items: ANTI_DOPING reads getAntiDopingItems, and any other mode
     * reads getAntiCorruptionItems.
     */
    override fun attachView(newView: IntegrityContract.View) {
        super.attachView(newView)

        RxBus.register(MakeReportClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<MakeReportClickEvent>() {
                    public override fun onNext(event: MakeReportClickEvent) {
                        view?.showReportForm()
                    }
                }).addToComposite(disposable)
        // The event's data is passed unchanged as the link to open.
        RxBus.register(IntegrityItemClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<IntegrityItemClickEvent>() {
                    public override fun onNext(event: IntegrityItemClickEvent) {
                        view?.openIntegrityLink(event.data)
                    }
                }).addToComposite(disposable)

        (if (mode == IntegrityMode.ANTI_DOPING) integrityInteractor.getAntiDopingItems()
        else integrityInteractor.getAntiCorruptionItems())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : BaseDisposableSingle<List<IntegrityItem>>() {
                    // The list is passed to the view exactly as returned, even when it is empty.
                    public override fun onSuccess(result: List<IntegrityItem>) {
                        view?.showIntegrityItems(result)
                    }
                }).addToComposite(disposable)
    }
}
