/*
 * Contract for submitting reports and questions, each answered as a Single of Result, and for
 * keeping an unsent draft of each kind. Every draft call takes a Context, and each kind has its
 * own get, cache and clear methods.
 */
package com.pl.icc.integrity.data

import android.content.Context

import com.pl.icc.integrity.wservice.CachedReport
import com.pl.icc.integrity.wservice.Result

import io.reactivex.Single

interface ReportInteractor {

    fun sendReport(report : Report) : Single<Result>

    fun sendQuestion(report : Report) : Single<Result>

    fun getCachedReport(context : Context) : Single<CachedReport>

    fun getCachedQuestion(context : Context) : Single<CachedReport>

    fun cacheReport(context : Context, report : Report)

    fun cacheQuestion(context : Context, report : Report)

    fun clearCachedQuestion(context : Context)

    fun clearCachedReport(context : Context)

}
