package vn.lordarel.cashiers.print.sunmi.utils;

/**
 * ESC/POS command bytes sent as raw data to the built-in printer service.
 */
public class ESCUtil {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /** ESC E 1: bold on. */
    public static byte[] boldOn() {
        return new byte[]{ESC, 0x45, 0x01};
    }

    /** ESC E 0: bold off. */
    public static byte[] boldOff() {
        return new byte[]{ESC, 0x45, 0x00};
    }

    /** ESC - 1: underline one dot thick. */
    public static byte[] underlineWithOneDotWidthOn() {
        return new byte[]{ESC, 0x2D, 0x01};
    }

    /** ESC - 0: underline off. */
    public static byte[] underlineOff() {
        return new byte[]{ESC, 0x2D, 0x00};
    }

    /** GS V 1: cuts the paper, leaving one point uncut. */
    public static byte[] cutter() {
        return new byte[]{GS, 0x56, 0x01};
    }

    /** ESC p 0 25 250: a pulse on drawer pin 2 that opens the cash drawer. */
    public static byte[] cashBox() {
        return new byte[]{ESC, 0x70, 0x00, 0x19, (byte) 0xFA};
    }

    /**
     * GS ( E 4 0 5 5 nH nL: sets the print density setting to the 16-bit value (high byte first),
     * e.g. 0x0300 darker, 0xFFFD (-3) lighter, 0 the default.
     */
    public static byte[] setPrinterDarkness(int value) {
        return new byte[]{GS, 0x28, 0x45, 0x04, 0x00, 0x05, 0x05, (byte) (value >> 8), (byte) value};
    }
}
