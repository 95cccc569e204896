/*
 * Builds the fixed menus of integrity items, each with a title from string resources, no body and
 * a web link. The locale from the injected LocalePreferences is read on every call and spliced
 * into each link path, so the links follow the current setting. The lists are wrapped with
 * Single.just, so they are built at call time and emitted unchanged to each subscriber, with no
 * I/O or scheduler involved. The anti-corruption menu has seven entries and the anti-doping menu
 * has nine.
 */
package com.pl.icc.integrity.data

import com.pl.icc.integrity.R
import com.pl.icc.integrity.core.CoreApplication
import com.pl.icc.integrity.core.LocalePreferences

import io.reactivex.Single

class IntegrityInteractorImpl(private val localePreferences: LocalePreferences) : IntegrityInteractor {

    override fun getAntiCorruptionItems(): Single<List<IntegrityItem>> {
        // The locale is read once here, so every link in this list carries the same locale value.
        // Calling again after a locale change yields links for the new locale.
        val currentLocale = localePreferences.currentLocale

        // Titles come from CoreApplication.getStringRes and the body is always null. The list
        // keeps the order written here.
        return Single.just(listOf(
                IntegrityItem(CoreApplication.getStringRes(R.string.about_us), null,"https://www.governing-body.example/integrity-app/$currentLocale/anti-corruption/about-us?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.ac_code_participants), null,"https://www.governing-body.example/news/$currentLocale/517753?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.key_messages), null,"https://www.governing-body.example/integrity-app/$currentLocale/anti-corruption/key-messages-advice?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.case_studies), null,"https://www.governing-body.example/integrity-app/$currentLocale/anti-corruption/case-studies?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.pmoa), null,"https://www.governing-body.example/news/$currentLocale/517733?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.publications), null,"https://www.governing-body.example/news/$currentLocale/517732?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.key_contacts), null,"https://www.governing-body.example/news/$currentLocale/517729?webview=true")))
    }

    override fun getAntiDopingItems(): Single<List<IntegrityItem>> {
        val currentLocale = localePreferences.currentLocale

        // This has the same shape as the anti-corruption list: each entry has a resource title, a
        // null body and a locale-bearing link.
        return Single.just(listOf(
                IntegrityItem(CoreApplication.getStringRes(R.string.anti_doping_hyphenated), null,"https://www.governing-body.example/integrity-app/$currentLocale/anti-doping?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.anti_doping_code), null,"https://www.governing-body.example/news/$currentLocale/517390?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.prohibited), null,"https://www.governing-body.example/news/$currentLocale/517697?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.sample_collection), null,"https://www.governing-body.example/news/$currentLocale/517714?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.wherabouts), null,"https://www.governing-body.example/news/$currentLocale/517715?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.theraputic), null,"https://www.governing-body.example/news/$currentLocale/517717?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.supplements), null,"https://www.governing-body.example/news/$currentLocale/517719?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.adrvs), null,"https://www.governing-body.example/integrity-app/$currentLocale/anti-doping/adrv?webview=true"),
                IntegrityItem(CoreApplication.getStringRes(R.string.contact_us), null,"https://www.governing-body.example/news/$currentLocale/517723?webview=true")))
    }

    /**
     * The URL is built afresh on each call from the current locale, like the item links, so it
     * changes when the locale changes.
     */
    override fun getFaqsUrl(): String {
        return "https://www.governing-body.example/integrity-app/${localePreferences.currentLocale}/faq?webview=true"
    }

    /**
     * Unlike the other URLs, this one ignores the locale and is the same on every call.
     */
    override fun getIccUrl(): String {
        return "https://www.governing-body.example/"
    }


}
