package com.pl.icc.integrity.core

import android.app.Application
import com.yariksoffice.lingver.Lingver

/**
 * Starts Lingver, so the chosen language applies from the first screen, and gives code without a
 * Context access to the app's strings.
 */
open class CoreApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Lingver.init(this)
    }

    companion object {
        private lateinit var instance: CoreApplication

        fun getStringRes(id: Int): String = instance.getString(id)
    }
}
