/*
 * Plain holder for one menu entry: title, optional body and link.
 */
package com.pl.icc.integrity.data

class IntegrityItem(val title : String, val body : String?, val link : String)
