// Missing piece of the vendored printer SDK package net.posprinter.utils: BitmapToByteData packs a
// picture into printer dots, as the ESC/POS raster command "GS v 0" (print/EscPosManager) and as the
// raw rows that DataForSendToPrinterTSC puts into a label BITMAP command.
package net.posprinter.utils;

import android.graphics.Bitmap;

import com.dranovex.floydsteinbergdithering.Utils;

public class BitmapToByteData {

    /** How grey is turned into dots: error diffusion, or a plain cut at half grey. */
    public enum BmpType {
        Dithering,
        Threshold
    }

    /**
     * GS v 0 m xL xH yL yH d1..dk: one bit per dot, 1 = black, most significant bit on the left,
     * rows padded to whole bytes. m is the print mode (0 normal, 1 double width, 2 double height,
     * 3 both).
     */
    public static byte[] rasterBmpToSendData(int m, Bitmap bitmap) {
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        int height = bitmap.getHeight();
        byte[] rows = packRows(bitmap, BmpType.Threshold, true);
        byte[] out = new byte[8 + rows.length];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = (byte) m;
        out[4] = (byte) (widthBytes & 0xFF);
        out[5] = (byte) ((widthBytes >> 8) & 0xFF);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) ((height >> 8) & 0xFF);
        System.arraycopy(rows, 0, out, 8, rows.length);
        return out;
    }

    /**
     * The picture's dots row by row, (width + 7) / 8 bytes a row. With {@code blackIsOne} a black dot
     * is a 1 bit (ESC/POS); without it a black dot is a 0 bit and padding is 1 (TSPL).
     */
    static byte[] packRows(Bitmap bitmap, BmpType type, boolean blackIsOne) {
        Bitmap source = type == BmpType.Dithering ? new Utils().floydSteinbergDithering(bitmap) : bitmap;
        int width = source.getWidth();
        int height = source.getHeight();
        int widthBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] out = new byte[widthBytes * height];
        for (int y = 0; y < height; y++) {
            for (int bx = 0; bx < widthBytes; bx++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = bx * 8 + bit;
                    boolean black = x < width && isBlack(pixels[y * width + x]);
                    boolean one = blackIsOne ? black : !black;
                    if (one) value |= 0x80 >> bit;
                }
                out[y * widthBytes + bx] = (byte) value;
            }
        }
        if (source != bitmap) source.recycle();
        return out;
    }

    private static boolean isBlack(int pixel) {
        int alpha = (pixel >>> 24) & 0xFF;
        int r = (pixel >> 16) & 0xFF;
        int g = (pixel >> 8) & 0xFF;
        int b = pixel & 0xFF;
        float lum = 0.299f * r + 0.587f * g + 0.114f * b;
        float onWhite = lum * alpha / 255f + 255f * (1f - alpha / 255f);
        return onWhite < 128f;
    }
}
