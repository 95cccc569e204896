package com.pl.icc.integrity.core

import android.view.View

object ViewBinder {

    /**
     * Call tearDown with the same target to release these bindings.
     */
    fun setup(target: Any, view: View) {
        LiveBindings.register(target, view)
    }

    fun tearDown(target: Any) {
        // Release the bindings registered for this target
        LiveBindings.reset(target)
    }
}
