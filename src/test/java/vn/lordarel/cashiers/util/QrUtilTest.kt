package vn.lordarel.cashiers.util

import org.junit.Assert.assertEquals
import org.junit.Test

class QrUtilTest {

    /** EMV data object: ID, two-digit length, value. */
    private fun tlv(id: String, value: String) = id + "%02d".format(value.length) + value

    /** CRC-16/CCITT-FALSE from its definition (poly 0x1021, init 0xFFFF), table driven. */
    private fun crc16(text: String): Int {
        val table = IntArray(256) { n ->
            var c = n shl 8
            repeat(8) { c = if (c and 0x8000 != 0) (c shl 1) xor 0x1021 else c shl 1 }
            c and 0xFFFF
        }
        var crc = 0xFFFF
        for (b in text.toByteArray(Charsets.US_ASCII)) {
            crc = ((crc shl 8) xor table[(crc shr 8) xor (b.toInt() and 0xFF)]) and 0xFFFF
        }
        return crc
    }

    @Test
    fun vietQrPaymentHasTheEmvFieldsAndEndsWithTheirCrc() {
        assertEquals(0x29B1, crc16("123456789"))

        val body = tlv("00", "01") + tlv("01", "12") +
            tlv("38", tlv("00", "A000000727") +
                tlv("01", tlv("00", "970436") + tlv("01", "0011001234567")) +
                tlv("02", "QRIBFTTA")) +
            tlv("53", "704") + tlv("54", "150000") + tlv("58", "VN") +
            tlv("62", tlv("08", "Thanh toan hoa don HD0012A")) + "6304"
        val expected = body + "%04X".format(crc16(body))

        assertEquals(expected, QrUtil.generateDataQrBanking("970436", "0011001234567", 150000.0, "HĐ-0012/A"))
    }
}
