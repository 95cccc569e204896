/*
 * Attaches the Conductor router to controller_container, passing savedInstanceState so that a
 * recreated activity gets its backstack back, and seeds MainController only when nothing was
 * restored.
 */
package com.pl.icc.integrity

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction

/**
 * Hosts the Conductor router, whose root is MainController. Back goes to the router first.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        router = Conductor.attachRouter(this, findViewById<ViewGroup>(R.id.controller_container), savedInstanceState)
        // After a restore the router already has a root, and setting one again would replace the
        // restored screens.
        if (!router.hasRootController()) {
            router.setRoot(RouterTransaction.with(MainController()))
        }
    }

    @Deprecated("Kept for the router's back handling")
    override fun onBackPressed() {
        // handleBack returns false once only the root is left, so the activity then finishes.
        if (!router.handleBack()) {
            super.onBackPressed()
        }
    }
}
