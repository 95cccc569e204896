/*
 * Contract for the integrity content: two item lists as Singles, plus two page URLs.
 */
package com.pl.icc.integrity.data

import io.reactivex.Single

interface IntegrityInteractor {

    fun getAntiCorruptionItems(): Single<List<IntegrityItem>>

    fun getAntiDopingItems(): Single<List<IntegrityItem>>

    fun getFaqsUrl() : String

    fun getIccUrl() : String
}
