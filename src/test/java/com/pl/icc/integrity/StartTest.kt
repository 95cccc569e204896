/*
 * Starts the app under Robolectric and checks the navigation shell: Home as the first tab inside
 * MainController, the four menu items in order, each tab's screen, back handling, and that the
 * report form opens once per click. Each step that changes the UI is followed by idle, so the
 * router's transactions have run before the checks.
 */
package com.pl.icc.integrity

import android.widget.TextView
import com.pl.icc.integrity.home.HomeController
import com.pl.icc.integrity.integrity.IntegrityController
import com.pl.icc.integrity.more.MoreController
import com.pl.icc.integrity.report.ReportController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun opensHomeInsideMainControllerWithTheFourTabs() {
        val activity = startApp()
        assertTrue(activity.top() is MainController)
        assertTrue(activity.tab() is HomeController)
        val menu = (activity.top() as MainController).bottomNavigationView!!.menu
        assertEquals(listOf(R.id.home, R.id.doping, R.id.corruption, R.id.more), (0 until menu.size()).map { menu.getItem(it).itemId })
    }

    @Test
    fun eachTabShowsItsScreenAndBackGoesThroughTheRouterFirst() {
        val activity = startApp()
        val bar = (activity.top() as MainController).bottomNavigationView!!
        // Setting selectedItemId fires the bar's listener, which replaces the tab. idle lets that
        // change finish on the main looper.
        bar.selectedItemId = R.id.doping
        idle()
        assertTrue(activity.tab() is IntegrityController)
        // Both integrity tabs use one controller type, so only the title tells the two modes
        // apart.
        assertEquals("Anti-Doping", activity.findViewById<TextView>(R.id.title).text)
        bar.selectedItemId = R.id.corruption
        idle()
        assertEquals("Anti-Corruption", activity.findViewById<TextView>(R.id.title).text)
        bar.selectedItemId = R.id.more
        idle()
        assertTrue(activity.tab() is MoreController)
        bar.selectedItemId = R.id.home
        idle()
        assertTrue(activity.tab() is HomeController)

        // The form goes on the root router above MainController, so the first back pops it and
        // leaves the activity open.
        activity.click(R.id.btnMakeReport)
        activity.onBackPressed()
        idle()
        assertTrue(activity.top() is MainController)
        assertFalse(activity.isFinishing)
        // With only MainController left, the router declines the back press and the activity
        // finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeButtonsOpenTheReportFormAndSelectTheTabs() {
        val activity = startApp()
        val bar = (activity.top() as MainController).bottomNavigationView!!
        // A home button moves the bar itself to its tab, as the selected item id shows, not just
        // the tab content.
        activity.click(R.id.btnAntiDoping)
        assertEquals(R.id.doping, bar.selectedItemId)
        assertEquals("Anti-Doping", activity.findViewById<TextView>(R.id.title).text)
        bar.selectedItemId = R.id.home
        idle()
        activity.click(R.id.btnAntiCorruption)
        assertEquals(R.id.corruption, bar.selectedItemId)
        assertEquals("Anti-Corruption", activity.findViewById<TextView>(R.id.title).text)
        bar.selectedItemId = R.id.home
        idle()
        activity.click(R.id.btnMakeReport)
        assertTrue(activity.top() is ReportController)
    }

    @Test
    fun afterTheFormClosesOneMoreClickOpensExactlyOneForm() {
        val activity = startApp()
        activity.click(R.id.btnMakeReport)
        // The popped form must leave nothing behind that reacts to the next click. The backstack
        // must end with exactly one ReportController above MainController.
        activity.router().popCurrentController()
        idle()
        activity.click(R.id.btnMakeReport)
        assertEquals(listOf(MainController::class, ReportController::class), activity.router().backstack.map { it.controller::class })
    }
}
