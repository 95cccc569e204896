/*
 * Stateless helpers: ordinalOf adds an English ordinal suffix with 11 to 13 handled apart, and
 * isIntentAvailable asks the PackageManager whether any activity matches an intent.
 */
package com.pl.icc.integrity.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class Utils {

    companion object {
        fun ordinalOf(number: Int) : String {
            var suffix = "th"
            // The teens keep "th". For example, 21 gives 21st, 11 gives 11th, and 112 gives 112th
            // because 112 % 100 is 12.
            if (number % 100 < 11 || number % 100 > 13) {
                when (number % 10) {
                    1 -> suffix = "st"
                    2 -> suffix = "nd"
                    3 -> suffix = "rd"
                }
            }
            return "$number$suffix"
        }

        fun isIntentAvailable(ctx : Context, intent : Intent) : Boolean {
            return ctx.packageManager
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .size > 0
        }
    }
}
