// Missing piece of the vendored dithering library (com.dranovex.floydsteinbergdithering): Utils turns a
// picture into black and white dots with Floyd-Steinberg error diffusion, so a thermal printer (which
// prints a dot or none) shows grey areas as a pattern. Used by print/EscPosManager, the iMin and the
// Sunmi printer wrappers before the picture goes to the printer.
package com.dranovex.floydsteinbergdithering;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Utils {

    /**
     * Returns a new ARGB_8888 bitmap of the same size holding only black and white pixels. Transparent
     * parts count as white (paper). The source bitmap is left as it is.
     */
    public Bitmap floydSteinbergDithering(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);

        float[] gray = new float[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            gray[i] = luminanceOnWhite(pixels[i]);
        }

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                float old = gray[i];
                float now = old < 128f ? 0f : 255f;
                float error = old - now;
                gray[i] = now;
                if (x + 1 < width) gray[i + 1] += error * 7f / 16f;
                if (y + 1 < height) {
                    if (x > 0) gray[i + width - 1] += error * 3f / 16f;
                    gray[i + width] += error * 5f / 16f;
                    if (x + 1 < width) gray[i + width + 1] += error * 1f / 16f;
                }
            }
        }

        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = gray[i] == 0f ? Color.BLACK : Color.WHITE;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Grey level 0..255 of a pixel laid over white paper. */
    static float luminanceOnWhite(int pixel) {
        float alpha = Color.alpha(pixel) / 255f;
        float lum = 0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel);
        return lum * alpha + 255f * (1f - alpha);
    }
}
