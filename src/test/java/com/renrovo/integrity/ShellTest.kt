/*
 * Starts MainActivity under Robolectric and reads what the SDK stubs log, checking that the SDK
 * was initialised, the status bar made transparent, and one NavHostController given to both
 * AppNavigator and AppNavHost.
 */
package com.renrovo.integrity

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ShellTest {

    @Test
    fun theAppConfiguresTheSdkAndMainActivityHandsTheNavigatorTheControllerThatAppNavHostGets() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("initialized for prd at https://api.example/api/v1/_mobileapp/_integrity/_config"),
                ShadowLog.getLogsForTag("IntegritySdk").map { it.msg })
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        // The controller's toString is taken from AppNavigator's log, so the next two checks
        // compare against that same object.
        val controller = ShadowLog.getLogsForTag("AppNavigator").single().msg.removePrefix("navigates with ")
        assertEquals("hosts $controller for AppNavigator($controller)", ShadowLog.getLogsForTag("AppNavHost").single().msg)
        assertEquals("AppNavigator($controller)", activity.navigator.toString())
    }
}
