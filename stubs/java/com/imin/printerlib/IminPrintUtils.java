// Stand-in for the iMin printer SDK (com.imin.printerlib, a device SDK no registry serves), used by
// print/imin/IminPrintManager. Off an iMin device there is no printer: the stand-in takes the calls,
// discards what is sent to print, and reports the status "no printer" (-1).
package com.imin.printerlib;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

public class IminPrintUtils {

    /** How the printer is reached. */
    public enum PrintConnectType {
        USB,
        BLUETOOTH
    }

    /** Status code for "no printer connected or powered off". */
    public static final int STATUS_NO_PRINTER = -1;

    private static IminPrintUtils instance;

    private PrintConnectType connectType;

    private IminPrintUtils() {
    }

    public static synchronized IminPrintUtils getInstance(Context context) {
        if (instance == null) instance = new IminPrintUtils();
        return instance;
    }

    public void initPrinter(PrintConnectType type) {
        connectType = type;
    }

    public void initPrinter(PrintConnectType type, BluetoothDevice device) {
        connectType = type;
    }

    public void resetDevice() {
        connectType = null;
    }

    /** Off an iMin device no printer answers on any connection. */
    public int getPrinterStatus(PrintConnectType type) {
        return STATUS_NO_PRINTER;
    }

    public void printSingleBitmap(Bitmap bitmap) {
        // no printer: nothing to send the picture to
    }

    public void printText(String text) {
        // no printer: nothing to send the text to
    }

    public void partialCut() {
        // no printer: no cutter
    }
}
