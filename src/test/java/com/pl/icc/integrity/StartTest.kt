package com.pl.icc.integrity

import com.pl.icc.integrity.home.HomeController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun opensHomeInsideMainControllerWithTheFourTabs() {
        val activity = startApp()
        assertTrue(activity.top() is MainController)
        assertTrue(activity.tab() is HomeController)
        val menu = (activity.top() as MainController).bottomNavigationView!!.menu
        assertEquals(listOf(R.id.home, R.id.doping, R.id.corruption, R.id.more), (0 until menu.size()).map { menu.getItem(it).itemId })
    }
}
