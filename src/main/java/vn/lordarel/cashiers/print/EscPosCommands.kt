package vn.lordarel.cashiers.print

/**
 * ESC/POS command bytes written to network, Bluetooth and USB receipt printers.
 */
object EscPosCommands {
    /** ESC @: clears the buffer and resets the modes. */
    val INIT = byteArrayOf(0x1B, 0x40)

    /** LF: prints the buffer and feeds one line. */
    val FEED_LINE = byteArrayOf(0x0A)

    /** ESC a n: justification left, centre, right. */
    val ESC_ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00)
    val ESC_ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01)
    val ESC_ALIGN_RIGHT = byteArrayOf(0x1B, 0x61, 0x02)

    /** ESC E 0: bold off. */
    val ESC_CANCEL_BOLD = byteArrayOf(0x1B, 0x45, 0x00)

    /** ESC r 0: the first (black) print colour. */
    val ESC_FONT_COLOR_DEFAULT = byteArrayOf(0x1B, 0x72, 0x00)

    /** FS ! 0 and ESC ! 0: character modes back to the normal font, size and emphasis. */
    val FS_FONT_ALIGN = byteArrayOf(0x1C, 0x21, 0x00, 0x1B, 0x21, 0x00)

    /** GS V 66 0: feeds to the cutter and cuts. */
    val ACTION_AUTO_CUT = byteArrayOf(0x1D, 0x56, 0x42, 0x00)

    /** ESC p 0 25 250: a pulse on drawer pin 2 that opens the cash drawer. */
    val ACTION_CASH = byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())

    /** ESC B 3 2: the buzzer sounds three times for 100 ms. */
    val BEEP = byteArrayOf(0x1B, 0x42, 0x03, 0x02)

    /**
     * GS r 1: the printer answers one status byte of its paper sensors; 0 means paper is present
     * and not near its end.
     */
    val TRANSMIT_PAPER_SENSOR_STATUS = byteArrayOf(0x1D, 0x72, 0x01)
}
