// Missing piece of the vendored printer SDK package net.posprinter.utils: DataForSendToPrinterPos58
// builds ESC/POS commands for a 58 mm receipt printer; the app uses the cash drawer pulse
// (data/PrintService opens the drawer without printing).
package net.posprinter.utils;

public class DataForSendToPrinterPos58 {

    /**
     * ESC p m t1 t2: a pulse on drawer pin m (0 = pin 2, 1 = pin 5), on for t1 x 2 ms and off for
     * t2 x 2 ms.
     */
    public static byte[] creatCashboxContorlPulse(int m, int t1, int t2) {
        return new byte[]{0x1B, 0x70, (byte) m, (byte) t1, (byte) t2};
    }
}
