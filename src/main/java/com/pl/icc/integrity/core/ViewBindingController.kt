/*
 * Base Conductor controller that fixes the view creation order: a subclass only inflates its
 * layout, ViewBinder then registers the bindings, and the onBindView hook runs last. The bindings
 * registered for the controller are released when its view is destroyed.
 */
package com.pl.icc.integrity.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.Controller

abstract class ViewBindingController : Controller {

    protected var skipAnalytics = false

    constructor() : super()

    constructor(args: Bundle?) : super(args)

    protected abstract fun inflateView(inflater: LayoutInflater, container: ViewGroup): View

    open fun onBindView(view: View) {}

    // onCreateView is being overwritten here in order to inject View Binding in the views of the implementers
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val inflatedView = inflateView(inflater, container)
        ViewBinder.setup(this, inflatedView)
        // This runs after ViewBinder.setup, so overrides such as the presenter setup already see
        // bound views.
        onBindView(inflatedView)

        return inflatedView
    }

    override fun onDestroyView(view: View) {
        ViewBinder.tearDown(this)
    }
}
