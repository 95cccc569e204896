package com.pl.icc.integrity.core

import android.view.View
import java.util.WeakHashMap
import kotlin.properties.ReadOnlyProperty

/**
 * Keeps the view that each controller has inflated, so that bound properties look their views up in
 * the current one. After reset, bound properties give null.
 */
object LiveBindings {

    private val views = WeakHashMap<Any, View>()

    fun register(target: Any, view: View) {
        views[target] = view
    }

    fun reset(target: Any) {
        views.remove(target)
    }

    fun <V : View> find(target: Any, id: Int): V? = views[target]?.findViewById(id)
}

fun <V : View> ViewBindingController.bindOptionalView(id: Int) =
        ReadOnlyProperty<ViewBindingController, V?> { target, _ -> LiveBindings.find(target, id) }

fun <V : View> ViewBindingController.bindView(id: Int) =
        ReadOnlyProperty<ViewBindingController, V> { target, property ->
            LiveBindings.find(target, id) ?: throw IllegalStateException("View for '${property.name}' not found")
        }
