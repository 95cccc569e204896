package com.pl.library.iconslidingtablayout;

import android.graphics.Color;

public class ColorUtils {
    /**
     * value 0 gives full brightness, value 1 leaves it unchanged; hue and saturation stay.
     * Example: brightness 0.4, value 0.5 gives 0.7.
     */
    public static int ligthenColor(int color, float value) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // moves the brightness towards 1 by (1 - value)
        hsv[2] = 1f - value * (1f - hsv[2]);
        return Color.HSVToColor(hsv);
    }

    /**
     * Moves each channel toward 255 by fraction p; alpha is dropped, so the result is opaque.
     * Example: red 100, p 0.5 gives 177.
     */
    public static int bleach(int color, float p) {
        float r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        float q = 1f - p;
        return Color.rgb((int)((r * q / 255f + p)*255f), (int)((g * q / 255f + p)*255f), (int)((b * q / 255f + p)*255f));
    }


    public static boolean isColorDark(int color) {

        // Weighted luma; dark means weighted brightness at or below 127.5. Example: pure red gives
        // darkness 0.70, so dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;

    }

    /**
     * Creates a darker version of the specified color.
     *
     * @param color a color.
     * @param factor darker factor (0 to 1).
     * @return a darker color.
     */
    public static int darker(int color, double factor) {
        // Alpha is kept. With factor in 0..1 the clamps below never trigger.
        int r = (int) Math.round(Color.red(color) * (1 - factor));
        int g = (int) Math.round(Color.green(color) * (1 - factor));
        int b = (int) Math.round(Color.blue(color) * (1 - factor));
        if (r < 0) r = 0;
        else if (r > 255) r = 255;
        if (g < 0) g = 0;
        else if (g > 255) g = 255;
        if (b < 0) b = 0;
        else if (b > 255) b = 255;
        return Color.argb(Color.alpha(color), r, g, b);
    }

    /**
     * Creates a lighter version of the specified color.
     *
     * @param color a color.
     * @param factor lighter factor (0 to 1).
     * @return a lighter color.
     */
    public static int lighter(int color, double factor) {
        // Scales channels, so black stays black. Example: factor 0.5 turns 100 into 150 and 200
        // into 300, clamped to 255.
        int r = (int) Math.round(Color.red(color) * (1 + factor));
        int g = (int) Math.round(Color.green(color) * (1 + factor));
        int b = (int) Math.round(Color.blue(color) * (1 + factor));
        if (r < 0) r = 0;
        else if (r > 255) r = 255;
        if (g < 0) g = 0;
        else if (g > 255) g = 255;
        if (b < 0) b = 0;
        else if (b > 255) b = 255;
        return Color.argb(Color.alpha(color), r, g, b);
    }

    /**
     * Invert a color
     * @param colorToInvert The color to invert
     * @return The inverse color
     */
    public static int invertColor(int colorToInvert) {
        return Color.argb(255, 255 - Color.red(colorToInvert), 255 - Color.green(colorToInvert), 255 - Color.blue(colorToInvert));
    }

    /**
     * Blend color One with color Two with colorRatio
     * @param colorOne color weighted by colorRatio
     * @param colorTwo color weighted by 1 - colorRatio
     * @param colorRatio value in [0.0, 1.0]
     * @return The blended color
     */
    public static int blendColors(int colorOne, int colorTwo, float colorRatio) {
        // should be between 0 and 1
        if (colorRatio > 1f) colorRatio = 1f;
        float colorInverse = 1f - colorRatio;
        // Truncated, and the result is opaque. Example: ratio 0.25, reds 200 and 100 give 50 + 75
        // = 125.
        int red = (int) ((Color.red(colorOne) * colorRatio) + (Color.red(colorTwo) * colorInverse));
        int green = (int) ((Color.green(colorOne) * colorRatio) + (Color.green(colorTwo) * colorInverse));
        int blue = (int) ((Color.blue(colorOne) * colorRatio) + (Color.blue(colorTwo) * colorInverse));
        return Color.rgb(red, green, blue);
    }

    /**
     * Gets the Luminance of a color
     *
     * @param color The Color from which we calculate its luminance
     * @return Luminance [0, 255]
     */
    public static int getLuminance (int color) {
        // Weights sum to 256, so the shift divides by 256; white gives 255. Alpha bits are masked
        // out.
        return (77 * ((color >> 16) & 0xFF) + 150 * ((color >> 8) & 0xFF) + (29 * (color & 0xFF))) >> 8;
    }
}
