/* Stand-in for Lingver (not served anywhere reachable): keeps the chosen language and applies it. */
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import java.util.Locale

class Lingver private constructor(private val preferences: SharedPreferences, private val defaultLanguage: String) {

    fun getLocale(): Locale = Locale(getLanguage())

    fun getLanguage(): String = preferences.getString(KEY_LANGUAGE, null) ?: defaultLanguage

    fun setLocale(context: Context, language: String) = setLocale(context, Locale(language))

    /** Stores the language, so that it holds after a restart, and applies it to the context and the app. */
    fun setLocale(context: Context, locale: Locale) {
        // Only the language code is kept, so a region as in Locale("pt", "BR") is lost when
        // getLocale reads it back, unlike Lingver, which stores the whole locale.
        preferences.edit().putString(KEY_LANGUAGE, locale.language).apply()
        apply(context, locale)
        apply(context.applicationContext, locale)
    }

    companion object {
        private const val KEY_LANGUAGE = "language"
        private lateinit var instance: Lingver

        /** Applies the stored language, or the device's, to the app and to every activity it creates. */
        fun init(application: Application): Lingver {
            val lingver = Lingver(application.getSharedPreferences("lingver", Context.MODE_PRIVATE), Locale.getDefault().language)
            instance = lingver
            apply(application, lingver.getLocale())
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = apply(activity, lingver.getLocale())
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
            return lingver
        }

        fun getInstance(): Lingver = instance

        @Suppress("DEPRECATION")
        private fun apply(context: Context, locale: Locale) {
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
