// Missing piece of the vendored printer SDK package net.posprinter.utils: DataForSendToPrinterTSC
// builds the TSPL commands of a label printer (SIZE, DIRECTION, REFERENCE, CLS, BITMAP, PRINT) that
// print/EscPosManager sends to print a product label ("TEMP" print type).
package net.posprinter.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class DataForSendToPrinterTSC {

    /** Back to the printer's stored settings. */
    public static byte[] initialPrinter() {
        return command("INITIALPRINTER");
    }

    /** Label width and height in millimetres. */
    public static byte[] sizeBymm(double width, double height) {
        return command("SIZE " + number(width) + " mm," + number(height) + " mm");
    }

    /** 0 or 1: print direction relative to the feed. */
    public static byte[] direction(int n) {
        return command("DIRECTION " + n);
    }

    /** Origin of the label's coordinates, in dots. */
    public static byte[] reference(int x, int y) {
        return command("REFERENCE " + x + "," + y);
    }

    /** Clears the image buffer. */
    public static byte[] cls() {
        return command("CLS");
    }

    /**
     * BITMAP x,y,width in bytes,height,mode,data. mode 0 overwrites, 1 ORs, 2 XORs. TSPL dots: a 0 bit
     * prints black.
     */
    public static byte[] bitmap(int x, int y, int mode, Bitmap bitmap, BitmapToByteData.BmpType type) {
        int widthBytes = (bitmap.getWidth() + 7) / 8;
        byte[] rows = BitmapToByteData.packRows(bitmap, type, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream(rows.length + 40);
        byte[] head = ("BITMAP " + x + "," + y + "," + widthBytes + "," + bitmap.getHeight() + "," + mode + ",")
                .getBytes(StandardCharsets.US_ASCII);
        out.write(head, 0, head.length);
        out.write(rows, 0, rows.length);
        out.write('\r');
        out.write('\n');
        return out.toByteArray();
    }

    /** Prints m sets of the label. */
    public static byte[] print(int m) {
        return command("PRINT " + m);
    }

    /** Prints m sets of the label, n copies of each. */
    public static byte[] print(int m, int n) {
        return command("PRINT " + m + "," + n);
    }

    private static byte[] command(String text) {
        return (text + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
