/*
 * Checks the Utils helpers and the generic and null helpers against a real application context.
 */
package com.pl.icc.integrity.core

import android.content.Intent
import com.pl.icc.integrity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun ordinalsIntentsTypesAndNulls() {
        // 11, 12, 13 and 112 take th despite their last digits, 21 takes st, and -1 gets th.
        assertEquals(listOf("1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "112th", "-1th"),
                listOf(1, 2, 3, 4, 11, 12, 13, 21, 112, -1).map { Utils.ordinalOf(it) })
        val context = RuntimeEnvironment.getApplication()
        assertTrue(Utils.isIntentAvailable(context, Intent(context, MainActivity::class.java)))
        // An action that no activity handles counts as unavailable.
        assertFalse(Utils.isIntentAvailable(context, Intent("com.pl.icc.integrity.NO_SUCH_ACTION")))
        assertEquals("java.util.List<? extends java.lang.String>", genericType<List<String>>().toString())
        // The expected strings hold one more null than the argument: 2 gives three nulls and 0
        // gives one.
        assertEquals("nullnullnull", rangeOfNulls(2))
        assertEquals("null", rangeOfNulls(0))
    }
}
