package com.pl.icc.integrity.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Hands each posted event to the subscribers of its class that are registered at that moment.
 */
object RxBus {

    private val publisher = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        publisher.onNext(event)
    }

    fun <T> register(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}
