/*
 * Hosts the language-selection screen as a Conductor controller that is also its own MVP view.
 * Binding the view connects a Groupie adapter to the list and wires the report button if it is
 * present. The presenter built in setupPresenter then passes the languages in through
 * showLanguages. Row clicks and the button call back into the presenter, which answers with
 * restartApp or showReportPage.
 */
package com.pl.icc.integrity.more.changelanguage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler
import com.pl.icc.integrity.Injection
import com.pl.icc.integrity.MainActivity
import com.pl.icc.integrity.R
import com.pl.icc.integrity.core.CorePresenter
import com.pl.icc.integrity.core.MvpViewBindingController
import com.pl.icc.integrity.core.bindOptionalView
import com.pl.icc.integrity.core.bindView
import com.pl.icc.integrity.report.Mode
import com.pl.icc.integrity.report.ReportController
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder

class ChangeLanguageController(bundle: Bundle? = null) : MvpViewBindingController<ChangeLanguageContract.View>(bundle),
    ChangeLanguageContract.View {

    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    /**
     * May be null, in which case no report click listener is set in onBindView.
     */
    private val btnReport by bindOptionalView<Button>(R.id.btnMakeReport)
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_change_language, container, false)

    override fun onBindView(view: View) {
        super.onBindView(view)

        recyclerView.run {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(view.context)
        }

        // The cast relies on setupPresenter returning a ChangeLanguagePresenter.
        btnReport?.setOnClickListener { (presenter as ChangeLanguagePresenter).onReportClick() }
    }

    override fun setupPresenter(view: View): CorePresenter<ChangeLanguageContract.View> =
        ChangeLanguagePresenter(view.context, Injection.provideSchedulerProvider())

    override fun showLanguages(languages: List<LanguageEntity>, currentLanguage: String) {
        // Marks the row whose locale equals currentLanguage. For example, with "ta" only the Tamil
        // item gets isCurrentLocale true, and the other six get false.
        val items = languages.map { language ->
            LanguageItem(language, currentLanguage == language.locale).apply {
                // Assigned after construction, so it stays out of the data class's equality. If
                // the presenter is gone when the row is clicked, the click does nothing.
                onClick = {
                    this@ChangeLanguageController.presenter?.let {
                        (it as ChangeLanguagePresenter).updateLanguage(this.language)
                    }
                }
            }
        }

        // Replaces the adapter's rows with this list through Groupie's diffing update.
        groupAdapter.update(items)
    }

    override fun restartApp() {
        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK drops the existing task, so MainActivity starts
            // afresh and every screen is rebuilt under the newly set locale.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity?.finish()
        startActivity(intent)
    }

    override fun showReportPage() {
        router?.pushController(
            RouterTransaction.with(ReportController.withBundle(Mode.REPORT))
                .pushChangeHandler(VerticalChangeHandler())
                .popChangeHandler(VerticalChangeHandler()))
    }
}
