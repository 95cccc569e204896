/*
 * Builds the tabbed shell. controller_main holds the bottom bar and tabContainer, and a child
 * router on that container shows one tab controller at a time. Selecting a menu item replaces that
 * router's root with a new controller for the item, so tabs never stack. Home is the starting
 * root.
 */
package com.pl.icc.integrity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pl.icc.integrity.core.ViewBindingController
import com.pl.icc.integrity.core.bindOptionalView
import com.pl.icc.integrity.core.bindView
import com.pl.icc.integrity.home.HomeController
import com.pl.icc.integrity.integrity.IntegrityController
import com.pl.icc.integrity.integrity.IntegrityMode
import com.pl.icc.integrity.more.MoreController

/**
 * The bottom bar and the child router that shows the selected tab. Tabs push full screens on this
 * controller's router.
 */
class MainController : ViewBindingController() {

    /**
     * This is null when the current view has no bottomNavigation or after the bindings are reset,
     * so callers go through ?. on it.
     */
    val bottomNavigationView by bindOptionalView<BottomNavigationView>(R.id.bottomNavigation)
    private val tabContainer by bindView<ViewGroup>(R.id.tabContainer)

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(R.layout.controller_main, container, false)

    override fun onBindView(view: View) {
        super.onBindView(view)
        // getChildRouter reuses the router already on tabContainer, so a rebuilt view keeps its
        // tab backstack and the root is set only when it is missing.
        val childRouter = getChildRouter(tabContainer)
        bottomNavigationView?.setOnNavigationItemSelectedListener { item ->
            childRouter.setRoot(RouterTransaction.with(tabController(item.itemId)))
            true
        }
        if (!childRouter.hasRootController()) {
            childRouter.setRoot(RouterTransaction.with(HomeController(Bundle())))
        }
    }

    /**
     * Any id not listed here, R.id.home included, gets a new HomeController.
     */
    private fun tabController(itemId: Int): Controller = when (itemId) {
        R.id.doping -> IntegrityController.withBundle(IntegrityMode.ANTI_DOPING)
        R.id.corruption -> IntegrityController.withBundle(IntegrityMode.ANTI_CORRUPTION)
        R.id.more -> MoreController(Bundle())
        else -> HomeController(Bundle())
    }
}
