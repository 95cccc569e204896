package com.pl.icc.integrity.webview

import android.content.Context
import android.webkit.WebView

import com.yariksoffice.lingver.Lingver

/**
 * Runs the workaround at most once per instance, because the flag is cleared first.
 */
class WebViewLocaleHelper(private val context: Context) {
    private var requireWorkaround = true
    fun implementWorkaround() {
        if (requireWorkaround) {
            requireWorkaround = false
            // Creating a WebView resets the app locale, so it is set again afterwards
            WebView(context).destroy()
            // Reapplies the locale Lingver already holds.
            val lingver = Lingver.getInstance()
            lingver.setLocale(context, lingver.getLocale())
        }
    }
}
