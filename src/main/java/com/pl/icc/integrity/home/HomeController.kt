/*
 * Home screen controller whose three buttons post click events to RxBus instead of acting
 * directly. HomePresenter, created in setupPresenter, subscribes to those events and calls back
 * into this controller's View methods. Those methods then navigate: the report form is pushed on
 * the parent controller's router, while the anti-doping and anti-corruption entries change the
 * selected item of the parent's bottom navigation.
 */
package com.pl.icc.integrity.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.pl.icc.integrity.Injection
import com.pl.icc.integrity.MainController
import com.pl.icc.integrity.R
import com.pl.icc.integrity.bus.AntiCorruptionClickEvent
import com.pl.icc.integrity.bus.AntiDopingClickEvent
import com.pl.icc.integrity.bus.MakeReportClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.MvpViewBindingController
import com.pl.icc.integrity.core.bindOptionalView
import com.pl.icc.integrity.report.Mode
import com.pl.icc.integrity.report.ReportController

class HomeController(bundle: Bundle) : MvpViewBindingController<HomeContract.View>(bundle), HomeContract.View {

    /**
     * Buttons are bound optionally, so each may be null and is only used through ?.
     */
    val btnReport by bindOptionalView<Button>(R.id.btnMakeReport)
    val btnAntiDoping by bindOptionalView<Button>(R.id.btnAntiDoping)
    val btnAntiCorruption by bindOptionalView<Button>(R.id.btnAntiCorruption)

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
            inflater.inflate(R.layout.controller_home, container, false)

    public override fun onBindView(view: View) {
        super.onBindView(view)
        btnReport?.setOnClickListener { RxBus.post(MakeReportClickEvent()) }
        btnAntiDoping?.setOnClickListener { RxBus.post(AntiDopingClickEvent()) }
        btnAntiCorruption?.setOnClickListener { RxBus.post(AntiCorruptionClickEvent()) }
    }

    override fun showReportForm() {
        // Pushes on the parent's router rather than this controller's, with vertical animations
        // both for entering and for leaving the report form.
        parentController?.router?.pushController(RouterTransaction.with(ReportController.withBundle(Mode.REPORT))
                .pushChangeHandler(VerticalChangeHandler())
                .popChangeHandler(VerticalChangeHandler()))
    }

    /**
     * Requires the parent to be a MainController or null, because the plain cast throws for any
     * other parent type.
     */
    override fun showAntiDopingPage() {
        (parentController as MainController?)?.bottomNavigationView?.selectedItemId = R.id.doping
    }

    override fun showAntiCorruptionPage() {
        (parentController as MainController?)?.bottomNavigationView?.selectedItemId = R.id.corruption
    }

    override fun setupPresenter(view: View): CorePresenter<HomeContract.View> = HomePresenter(Injection.provideSchedulerProvider())
}
