package com.pl.icc.integrity.core

import com.yariksoffice.lingver.Lingver

/**
 * The language that the user chose, read from Lingver on every access.
 */
class LocalePreferences {

    val currentLocale: String
        get() = Lingver.getInstance().getLanguage()
}
