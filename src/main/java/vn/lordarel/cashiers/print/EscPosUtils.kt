package vn.lordarel.cashiers.print

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Turns pictures into ESC/POS raster commands.
 */
object EscPosUtils {

    /**
     * A test line for the printer's character table: 32 horizontal box-drawing characters
     * (0xC4 in code page 437) and a line feed.
     */
    val UNICODE_TEXT: ByteArray = ByteArray(32) { 0xC4.toByte() } + 0x0A

    /**
     * The bitmap as one GS v 0 raster image: each row is packed 8 pixels to a byte, a pixel is
     * printed (bit set) when it is mostly opaque and darker than mid grey.
     */
    fun decodeBitmap(bitmap: Bitmap): ByteArray {
        val width = bitmap.width
        val height = bitmap.height
        val bytesPerRow = (width + 7) / 8
        val header = byteArrayOf(
            0x1D, 0x76, 0x30, 0x00,
            (bytesPerRow and 0xFF).toByte(), (bytesPerRow shr 8 and 0xFF).toByte(),
            (height and 0xFF).toByte(), (height shr 8 and 0xFF).toByte()
        )
        val data = ByteArray(bytesPerRow * height)
        val row = IntArray(width)
        for (y in 0 until height) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1)
            for (x in 0 until width) {
                val pixel = row[x]
                val luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000
                if (Color.alpha(pixel) > 127 && luminance < 128) {
                    val index = y * bytesPerRow + x / 8
                    data[index] = (data[index].toInt() or (0x80 shr (x % 8))).toByte()
                }
            }
        }
        return header + data
    }
}
