@file:JvmName("UtilsKt")

package com.pl.icc.integrity.core

import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

// This function can be called if you don't need a type reference as it is self explanatory:
// genericType<List<String>>
inline fun <reified T> genericType(): Type = object: TypeToken<T>() {}.type

/**
 * Appends the text "null" with no separator. The range 0..count includes both ends, so count 2
 * gives "nullnullnull" and count 0 gives "null".
 */
fun rangeOfNulls(count: Int): String {
    var ret = ""
    for(i in 0..count) ret += "null"

    return ret
}
