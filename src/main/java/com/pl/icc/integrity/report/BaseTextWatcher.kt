/*
 * Gives empty afterTextChanged and beforeTextChanged bodies, so subclasses need only implement
 * onTextChanged.
 */
package com.pl.icc.integrity.report

import android.text.Editable
import android.text.TextWatcher

abstract class BaseTextWatcher: TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
