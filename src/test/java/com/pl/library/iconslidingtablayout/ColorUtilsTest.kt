/*
 * Checks each ColorUtils helper against fixed colours, with Robolectric supplying the
 * android.graphics.Color conversions.
 */
package com.pl.library.iconslidingtablayout

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorUtilsTest {

    @Test
    fun colorsAreLightenedBleachedDarkenedInvertedBlendedAndWeighed() {
        val hsv = FloatArray(3)
        Color.colorToHSV(ColorUtils.ligthenColor(Color.HSVToColor(floatArrayOf(120f, 1f, 0.4f)), 0.5f), hsv)
        assertEquals(0.7f, hsv[2], 0.01f)
        // The expected colour is opaque, and each channel moves halfway to 255 with the fraction
        // dropped: 100 gives 177 and 0 gives 127.
        assertEquals(Color.rgb(177, 127, 127), ColorUtils.bleach(Color.argb(0, 100, 0, 0), 0.5f))
        assertTrue(ColorUtils.isColorDark(Color.RED))
        assertFalse(ColorUtils.isColorDark(Color.YELLOW))
        assertEquals(Color.argb(128, 50, 100, 25), ColorUtils.darker(Color.argb(128, 100, 200, 50), 0.5))
        // 200 × 1.5 = 300 is expected to clamp to 255.
        assertEquals(Color.rgb(150, 255, 0), ColorUtils.lighter(Color.rgb(100, 200, 0), 0.5))
        assertEquals(Color.rgb(245, 235, 225), ColorUtils.invertColor(Color.rgb(10, 20, 30)))
        assertEquals(Color.rgb(125, 0, 0), ColorUtils.blendColors(Color.rgb(200, 0, 0), Color.rgb(100, 0, 0), 0.25f))
        // A ratio of 3 is expected to act as 1, which returns the first colour's RGB as opaque
        // despite its alpha of 9.
        assertEquals(Color.rgb(200, 0, 0), ColorUtils.blendColors(Color.argb(9, 200, 0, 0), Color.BLUE, 3f))
        assertEquals(255, ColorUtils.getLuminance(Color.WHITE))
        assertEquals(76, ColorUtils.getLuminance(Color.RED))
    }
}
