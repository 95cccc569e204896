package com.pl.icc.integrity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as the host does, and closes it after the test: the bus outlives a test, its screens must not. */
abstract class AppTest {

    private val started = mutableListOf<ActivityController<MainActivity>>()

    fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get().also { idle() }

    @After
    fun closeApps() {
        started.forEach { it.pause().stop().destroy() }
        idle()
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds, for results that come back from other threads. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

fun MainActivity.router(): Router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.controller_container), null)

fun MainActivity.top(): Controller = router().backstack.last().controller

fun MainActivity.tab(): Controller = (router().backstack.first().controller as MainController).childRouters.single().backstack.last().controller

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}
