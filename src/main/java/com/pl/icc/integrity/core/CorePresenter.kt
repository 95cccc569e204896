package com.pl.icc.integrity.core

import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the attached view and the subscriptions made for it. Detaching clears them, and the next
 * attach subscribes again.
 */
abstract class CorePresenter<V : CoreView>(val schedulerProvider: BaseSchedulerProvider) {

    var view: V? = null

    val disposable = CompositeDisposable()

    open fun attachView(newView: V) {
        view = newView
    }

    open fun detachView() {
        disposable.clear()
        view = null
    }
}
