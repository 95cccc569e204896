package com.pl.icc.integrity.core

import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver

/**
 * Subclasses handle onNext only; an error is logged and completion ignored.
 */
abstract class BaseDisposableObserver<T> : DisposableObserver<T>() {

    override fun onError(e: Throwable) {
        Log.e(javaClass.simpleName, "Stream failed", e)
    }

    override fun onComplete() {
    }
}

/**
 * Subclasses handle onSuccess only; an error is logged.
 */
abstract class BaseDisposableSingle<T> : DisposableSingleObserver<T>() {

    override fun onError(e: Throwable) {
        Log.e(javaClass.simpleName, "Single failed", e)
    }
}

fun Disposable.addToComposite(composite: CompositeDisposable) {
    composite.add(this)
}
