/*
 * Holds a Report that may be null as a value of its own.
 */
package com.pl.icc.integrity.wservice

import com.pl.icc.integrity.data.Report

class CachedReport(val report: Report?)
