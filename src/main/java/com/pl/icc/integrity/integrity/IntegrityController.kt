/*
 * Controller for the anti-doping or anti-corruption screen, chosen by an IntegrityMode read from
 * its argument bundle. The mode is restored in init before setupPresenter reads it to build
 * IntegrityPresenter, which loads the matching items and hands them to the adapter through
 * showIntegrityItems. The report button posts MakeReportClickEvent, which the presenter turns into
 * showReportForm, and item clicks arrive as openIntegrityLink. The mode is also written to saved
 * state and read back from it under the same KEY_MODE that the arguments use.
 */
package com.pl.icc.integrity.integrity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.pl.icc.integrity.Injection
import com.pl.icc.integrity.R
import com.pl.icc.integrity.bus.MakeReportClickEvent
import com.pl.icc.integrity.bus.RxBus
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.MvpViewBindingController
import com.pl.icc.integrity.core.bindOptionalView
import com.pl.icc.integrity.data.IntegrityItem
import com.pl.icc.integrity.report.KEY_MODE
import com.pl.icc.integrity.report.Mode
import com.pl.icc.integrity.report.ReportController
import com.pl.icc.integrity.webview.WebviewController

class IntegrityController(bundle: Bundle) : MvpViewBindingController<IntegrityContract.View>(bundle), IntegrityContract.View {
    private val btnReport by bindOptionalView<TextView>(R.id.button)
    private val toolbar by bindOptionalView<Toolbar>(R.id.toolbar)
    private val tvTitle by bindOptionalView<TextView>(R.id.title)
    private val recycler by bindOptionalView<RecyclerView>(R.id.recycler)

    private var mode: IntegrityMode = IntegrityMode.ANTI_DOPING
    /**
     * Created once per controller, so the same adapter is attached to the recycler again each time
     * a view is bound.
     */
    private val integrityAdapter = IntegrityRecyclerViewAdapter()

    /**
     * Runs at construction so that mode reflects the arguments before any presenter is set up;
     * without it every screen would keep ANTI_DOPING.
     */
    init {
        restoreInstance(args)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View = inflater.inflate(R.layout.controller_integrity, container, false)

    override fun onBindView(view: View) {
        super.onBindView(view)
        // Installs the toolbar as the activity's action bar with its title hidden, because tvTitle
        // shows the title instead; the host activity must be an AppCompatActivity.
        toolbar?.let {
            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(it)
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        tvTitle?.text = getTitle()
        btnReport?.setOnClickListener { RxBus.post(MakeReportClickEvent()) }
        recycler?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = integrityAdapter
        }
    }

    override fun setupPresenter(view: View): CorePresenter<IntegrityContract.View> =
            IntegrityPresenter(mode, Injection.getIntegrityInteractor(resources), Injection.provideSchedulerProvider())

    override fun showReportForm() {
        parentController?.router?.pushController(RouterTransaction.with(ReportController.withBundle(Mode.REPORT))
                .pushChangeHandler(VerticalChangeHandler())
                .popChangeHandler(VerticalChangeHandler()))
    }

    override fun showIntegrityItems(items: List<IntegrityItem>) {
        integrityAdapter.items = items
    }

    override fun openIntegrityLink(link: String) {
        // Pushes a WebviewController for the link on the parent router without any change
        // handlers.
        parentController?.router?.pushController(RouterTransaction.with(WebviewController.withBundle(link)))
    }

    /**
     * A non-null bundle must hold an IntegrityMode under KEY_MODE, because a missing entry makes
     * the non-null cast throw.
     */
    private fun restoreInstance(b: Bundle?) {
        b?.let {
            mode = it.getSerializable(KEY_MODE) as IntegrityMode
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreInstance(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_MODE, mode)
    }

    private fun getTitle(): String? {
        return when (mode) {
            IntegrityMode.ANTI_DOPING -> resources?.getString(R.string.anti_doping)
            IntegrityMode.ANTI_CORRUPTION -> resources?.getString(R.string.anti_corruption)
            else -> resources?.getString(R.string.integrity)
        }
    }

    companion object {
        /**
         * Builds the argument bundle that init reads: for example,
         * withBundle(IntegrityMode.ANTI_CORRUPTION) gives a screen titled from
         * R.string.anti_corruption that loads the anti-corruption items.
         */
        fun withBundle(mode: IntegrityMode): IntegrityController {
            val bundle = Bundle()
            bundle.putSerializable(KEY_MODE, mode)
            return IntegrityController(bundle)
        }
    }
}
