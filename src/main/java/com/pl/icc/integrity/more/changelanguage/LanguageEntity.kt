/*
 * The fixed set of selectable languages. Each one carries the locale code that is compared with
 * Lingver's current language and passed to setLocale.
 */
package com.pl.icc.integrity.more.changelanguage

sealed class LanguageEntity(val locale: String) {
    object English : LanguageEntity("en")
    object Bengali : LanguageEntity("bn")
    object Tamil : LanguageEntity("ta")
    object Sinhalese : LanguageEntity("si")
    object Urdu : LanguageEntity("ur")
    object Pashto : LanguageEntity("ps")
    object Hindi : LanguageEntity("hi")
}
