/*
 * Concrete web page screen. withBundle stores the URL under KEY_URL, which the base class reads
 * when it is constructed. setupPresenter supplies a WebviewPresenter with the injected scheduler
 * provider.
 */
package com.pl.icc.integrity.webview

import android.os.Bundle
import android.view.View

import com.pl.icc.integrity.Injection
import com.pl.icc.integrity.core.CorePresenter

class WebviewController(args: Bundle) :
    BaseWebviewController<WebviewContract.View>(args), WebviewContract.View {

    companion object {
        fun withBundle(url: String) = WebviewController(Bundle().apply {
            putString(KEY_URL, url)
        })
    }

    override fun setupPresenter(view: View): CorePresenter<WebviewContract.View> =
        WebviewPresenter(schedulerProvider = Injection.provideSchedulerProvider())
}
