/*
 * Gives the rest of the app its scheduler provider and interactors from one place. Each
 * getIntegrityInteractor call builds a new IntegrityInteractorImpl, while reportInteractor is one
 * instance, made when Injection is first used and shared by every caller.
 */
package com.pl.icc.integrity

import android.content.res.Resources
import com.pl.icc.integrity.core.BaseSchedulerProvider
import com.pl.icc.integrity.core.LocalePreferences
import com.pl.icc.integrity.core.SchedulerProvider
import com.pl.icc.integrity.data.IntegrityInteractor
import com.pl.icc.integrity.data.IntegrityInteractorImpl
import com.pl.icc.integrity.data.ReportInteractor
import com.pl.icc.integrity.data.ReportInteractorImpl

object Injection {

    fun provideSchedulerProvider(): BaseSchedulerProvider = SchedulerProvider

    /**
     * The language in the URLs comes from LocalePreferences, not from these resources.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getIntegrityInteractor(resources: Resources?): IntegrityInteractor = IntegrityInteractorImpl(LocalePreferences())

    val reportInteractor: ReportInteractor = ReportInteractorImpl()
}
