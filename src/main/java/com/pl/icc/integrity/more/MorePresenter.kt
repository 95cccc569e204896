/*
 * Turns the More screen's RxBus click events into calls on the attached view, with one
 * subscription per event type. All five subscriptions are opened in attachView and added to the
 * inherited disposable composite, so they share its lifetime. attachView must run before any
 * button has an effect. The website and FAQ URLs are read from the interactor as each click
 * arrives.
 */
package com.pl.icc.integrity.more

import com.pl.icc.integrity.bus.ChangeLanguageClickEvent
import com.pl.icc.integrity.bus.FaqsButtonClickEvent
import com.pl.icc.integrity.bus.IccButtonClickEvent
import com.pl.icc.integrity.bus.MakeReportClickEvent
import com.pl.icc.integrity.bus.NotificationsButtonClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.BaseDisposableObserver
import com.pl.icc.integrity.core.BaseSchedulerProvider
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.addToComposite
import com.pl.icc.integrity.data.IntegrityInteractor

class MorePresenter(schedulerProvider: BaseSchedulerProvider, private val integrityInteractor: IntegrityInteractor) : CorePresenter<MoreContract.View>(schedulerProvider), MoreContract.Presenter {

    override fun attachView(newView: MoreContract.View) {
        super.attachView(newView)
        // The safe call on view drops any event that arrives while no view is attached.
        RxBus.register(MakeReportClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<MakeReportClickEvent>() {
                    override fun onNext(event: MakeReportClickEvent) {
                        // Each handler only forwards to the view, leaving Android navigation and
                        // intents to the controller.
                        view?.showReportForm()
                    }
                }).addToComposite(disposable)

        RxBus.register(IccButtonClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<IccButtonClickEvent>() {
                    override fun onNext(event: IccButtonClickEvent) {
                        // The URL is requested on every click rather than stored when the view
                        // attaches.
                        view?.openIccWebsite(integrityInteractor.getIccUrl())
                    }
                }).addToComposite(disposable)

        RxBus.register(FaqsButtonClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<FaqsButtonClickEvent>() {
                    override fun onNext(event: FaqsButtonClickEvent) {
                        view?.showFaqsPage(integrityInteractor.getFaqsUrl())
                    }
                }).addToComposite(disposable)

        RxBus.register(NotificationsButtonClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<NotificationsButtonClickEvent>() {
                    override fun onNext(event: NotificationsButtonClickEvent) {
                        // The view chooses the settings intent by platform level; the presenter
                        // passes it no data.
                        view?.openNotificationSettings()
                    }
                }).addToComposite(disposable)

        RxBus.register(ChangeLanguageClickEvent::class.java)
                .subscribeWith(object : BaseDisposableObserver<ChangeLanguageClickEvent>() {
                    override fun onNext(event: ChangeLanguageClickEvent) {
                        view?.openChangeLanguageSettings()
                    }
                }).addToComposite(disposable)
    }
}
