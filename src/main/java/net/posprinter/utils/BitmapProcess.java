// Missing piece of the vendored printer SDK package net.posprinter.utils: BitmapProcess cuts a tall
// receipt picture into horizontal strips, so a printer with a small buffer gets the raster piece by
// piece (print/EscPosManager, print/sunmi/utils/AidlUtil).
package net.posprinter.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class BitmapProcess {

    /**
     * Strips of the full width and at most {@code height} pixels high, top to bottom; the last one
     * holds what is left. A picture no higher than {@code height} comes back as one strip.
     */
    public static List<Bitmap> cutBitmap(int height, Bitmap bitmap) {
        if (height <= 0) throw new IllegalArgumentException("strip height must be positive: " + height);
        List<Bitmap> strips = new ArrayList<>();
        int total = bitmap.getHeight();
        for (int y = 0; y < total; y += height) {
            int h = Math.min(height, total - y);
            strips.add(Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), h));
        }
        return strips;
    }
}
