/*
 * Names the three RxJava schedulers, io, UI and computation, that callers take their threads from.
 */
package com.pl.icc.integrity.core

import io.reactivex.Scheduler

interface BaseSchedulerProvider {

    fun io(): Scheduler

    fun ui(): Scheduler

    fun computation(): Scheduler
}
