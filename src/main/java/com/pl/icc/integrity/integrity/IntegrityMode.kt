/*
 * Selects which item list and title an integrity screen uses.
 */
package com.pl.icc.integrity.integrity

enum class IntegrityMode { ANTI_DOPING, ANTI_CORRUPTION }
