package com.pl.icc.integrity.core

/**
 * Marks the views that a CorePresenter drives.
 */
interface CoreView
