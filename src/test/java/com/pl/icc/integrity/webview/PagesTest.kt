/*
 * Opens the anti-doping and anti-corruption lists, taps into an item's WebView page and checks how
 * that page routes links and handles back. The page's WebViewClient is called directly with sample
 * URLs. Robolectric's shadows then report the URL that was loaded, the activity that was started
 * or the toast that was shown.
 */
package com.pl.icc.integrity.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.pl.icc.integrity.MainActivity
import com.pl.icc.integrity.MainController
import com.pl.icc.integrity.AppTest
import com.pl.icc.integrity.R
import com.pl.icc.integrity.click
import com.pl.icc.integrity.idle
import com.pl.icc.integrity.idleUntil
import com.pl.icc.integrity.integrity.IntegrityRecyclerViewAdapter
import com.pl.icc.integrity.report.ReportController
import com.pl.icc.integrity.top
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PagesTest : AppTest() {

    /**
     * The items arrive from another thread, so the adapter is returned only once it holds at least
     * one item.
     */
    private fun openList(activity: MainActivity, tab: Int): IntegrityRecyclerViewAdapter {
        (activity.top() as MainController).bottomNavigationView!!.selectedItemId = tab
        idle()
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler).adapter as IntegrityRecyclerViewAdapter
        idleUntil { adapter.itemCount > 0 }
        return adapter
    }

    private fun openPage(activity: MainActivity, position: Int): WebView {
        // Clicks the row's item view as a tap would, and the page must then be a WebviewController
        // on top of the root router.
        activity.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        assertTrue(activity.top() is WebviewController)
        return activity.findViewById(R.id.webView)
    }

    @Test
    fun antiDopingListsItsNineItemsAndATapOpensTheItemsPage() {
        val activity = startApp()
        val adapter = openList(activity, R.id.doping)
        assertEquals(9, adapter.itemCount)
        assertEquals("Anti-doping", adapter.items[0].title)
        // Every item links to an English page and has no body text.
        assertTrue(adapter.items.all { "/en/" in it.link && it.body == null })
        val webView = openPage(activity, 2)
        // The page loads the tapped item's link unchanged.
        assertEquals(adapter.items[2].link, shadowOf(webView).lastLoadedUrl)
        activity.click(R.id.button)
        assertTrue(activity.top() is ReportController)
    }

    @Test
    fun antiCorruptionListsItsSevenItemsAndItsReportButtonOpensTheForm() {
        val activity = startApp()
        val adapter = openList(activity, R.id.corruption)
        assertEquals(7, adapter.items.size)
        assertEquals("Key contacts", adapter.items[6].title)
        // The anti-corruption list shows no body view.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.body).visibility)
        activity.click(R.id.button)
        assertTrue(activity.top() is ReportController)
    }

    @Test
    fun pageLinksAreRoutedByTheirRulesAndBackWalksTheHistoryFirst() {
        val activity = startApp()
        openList(activity, R.id.doping)
        val webView = openPage(activity, 0)
        val page = shadowOf(webView)
        val client = page.webViewClient
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // A plain http link is reloaded in the page as https, and the client claims it by
        // returning true.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://site.example/a"))
        assertEquals("https://site.example/a", page.lastLoadedUrl)
        // A PDF link leaves the page through an ACTION_VIEW intent on the same URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://site.example/rules.pdf"))
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/rules.pdf")).toUri(0), app.nextStartedActivity.toUri(0))
        // A link ending in a number and /webview gets the language segment, en here, put in before
        // the number.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://site.example/news/12/webview"))
        assertEquals("https://site.example/news/en/12/webview", page.lastLoadedUrl)
        // tel links open the dialer, and mailto links open a mail app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+441234"))
        assertEquals(Intent.ACTION_DIAL, app.nextStartedActivity.action)
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@site.example"))
        assertEquals(Intent.ACTION_SENDTO, app.nextStartedActivity.action)
        // Any other https link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://site.example/b"))

        // From here Robolectric starts only intents that an installed activity can handle. Each
        // external link then finds no app, the page shows a toast, and nothing is started.
        app.checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+441234"))
        assertEquals("No phone app is installed", ShadowToast.getTextOfLatestToast())
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@site.example"))
        assertEquals("No mail app is installed", ShadowToast.getTextOfLatestToast())
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://site.example/rules.pdf"))
        assertEquals("No app can open this document", ShadowToast.getTextOfLatestToast())
        assertNull(app.nextStartedActivity)

        // A finished page load hides the placeholder view.
        client.onPageFinished(webView, "https://site.example/b")
        idleUntil { activity.findViewById<View>(R.id.placeholder).visibility == View.GONE }

        // While the WebView has history, back steps through it and the page stays on top. Only
        // without history does back pop to MainController.
        page.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, page.goBackInvocations)
        assertTrue(activity.top() is WebviewController)
        page.setCanGoBack(false)
        activity.onBackPressed()
        idle()
        assertTrue(activity.top() is MainController)
    }
}
