/*
 * Selects report or question handling; KEY_MODE is its bundle key.
 */
package com.pl.icc.integrity.report

enum class Mode {
    REPORT,
    QUESTION,
}

val KEY_MODE = "key_mode"
