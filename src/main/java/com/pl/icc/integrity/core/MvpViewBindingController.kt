package com.pl.icc.integrity.core

import android.os.Bundle
import android.view.View

abstract class MvpViewBindingController<V : CoreView> : ViewBindingController {

    var presenter: CorePresenter<V>? = null

    constructor(args: Bundle?) : super(args)

    // This method gives the exclusive ability to the implementer to decide how the presenter will be set up
    abstract fun setupPresenter(view: View): CorePresenter<V>?

    override fun onBindView(view: View) {
        super.onBindView(view)
        // onCreateView registers the view bindings before calling onBindView, so setupPresenter
        // can already use bound views. A null result leaves the controller without a presenter.
        presenter = setupPresenter(view)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Subclasses must implement V. The cast cannot be checked at run time, so a mismatch only
        // fails where the presenter uses the view.
        presenter?.attachView(this as V)
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // The call is null-safe because setupPresenter may return null.
        presenter?.detachView()
    }
}
