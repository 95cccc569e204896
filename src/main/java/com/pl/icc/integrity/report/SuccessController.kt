/*
 * Shows the confirmation after a report or question is sent, with body text chosen by the mode it
 * was created with. The mode is read from the constructor bundle and is written to and read back
 * from saved instance state under KEY_MODE, so it survives recreation. The close button pops this
 * screen off the router.
 */
package com.pl.icc.integrity.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.pl.icc.integrity.R
import com.pl.icc.integrity.core.ViewBindingController
import com.pl.icc.integrity.core.bindOptionalView

class SuccessController(bundle: Bundle) : ViewBindingController() {

    val btnClose: ImageButton? by bindOptionalView(R.id.btnClose)
    val tvBody: TextView? by bindOptionalView(R.id.body)
    /**
     * Stays REPORT when no bundle holds KEY_MODE.
     */
    var mode: Mode = Mode.REPORT

    companion object {
        fun withBundle(mode: Mode): SuccessController {
            val bundle = Bundle()
            bundle.putSerializable(KEY_MODE, mode)
            return SuccessController(bundle)
        }
    }

    init {
        restoreInstance(bundle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_MODE, mode)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreInstance(savedInstanceState)
    }

    private fun restoreInstance(bundle: Bundle) {
        if (bundle.containsKey(KEY_MODE)) {
            // A value under KEY_MODE that is not a Mode makes this cast throw.
            mode = bundle.getSerializable(KEY_MODE) as Mode
        }
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_report_submitted, container, false)
    }

    override fun onBindView(view: View) {
        super.onBindView(view)
        btnClose?.setOnClickListener {
            router.popCurrentController()
        }

        if (mode == Mode.QUESTION) {
            // Both format arguments get the same contact string; the string resource decides where
            // each one appears.
            tvBody?.text = resources?.getString(R.string.question_submitted, "support@mail.example", "support@mail.example")
        } else {
            tvBody?.text = resources?.getString(R.string.report_submitted, "support@mail.example", "support@mail.example")
        }
    }
}
