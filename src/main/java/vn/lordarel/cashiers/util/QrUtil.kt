/*
 * Builds a payment QR payload string from a bank bin, an account number, an amount and an order
 * code. Each field is written as an ID, a two-digit length and a value, and some fields nest
 * further ID-length-value fields inside their value. The fields are appended in a fixed order,
 * then a four-character uppercase hex CRC over the whole string ends the payload.
 */
package vn.lordarel.cashiers.util

import java.util.Locale
import vn.lordarel.cashiers.util.extension.convertTotalToPayCard
import vn.lordarel.cashiers.util.extension.replaceSpecialCharacters

interface QrUtil {

    companion object {

        // Returns the value prefixed with its two-digit length
        private fun getLength2BytesValue(value: String): String {
            val len = value.length
            if (len < 10) {
                return "0$len$value"
            }
            return "$len$value"
        }

        fun generateDataQrBanking(
            bin: String,
            accountNumber: String,
            total: Double,
            code: String
        ): String {
            // Step 1: version field "00" followed by field "01"
            val pfiId = "00"
            // version value
            val pfiLen = "01"
            // value of field "01"
            val pfiData = "12"
            // Traced, this is "00" + "0201" + "01" + "0212", which gives "000201010212".
            var resultOrderStr =
                pfiId + getLength2BytesValue(pfiLen) + "01" + getLength2BytesValue(pfiData)

            // Step 2: merchant account field "38"
            // -> hard code (id - len - data (id - len - value)
            val uidID = "38"

            // data level 2
            val uidDataID = "00"
            val uidDataValue = "A000000727"

            val idData1ID = "01"

            /**
             * idBank
             */
            val idData1DataID0 = "00"
            val idData1DataValue0 = bin

            /**
             * accountNo
             */
            val idData1DataID1 = "01"
            // This holds the length prefix followed by the account number itself. For example,
            // "123456789" gives "09123456789".
            val idData1DataLen1 = getLength2BytesValue(accountNumber)

            // The result is "00" + the prefixed bin + "01" + the prefixed account number.
            var idData1Str = idData1DataID0
            idData1Str += getLength2BytesValue(idData1DataValue0)
            idData1Str += idData1DataID1
            idData1Str += idData1DataLen1

            val uidDataValue2 = "QRIBFTTA"
            val idData2 = "02"
            // "QRIBFTTA" has 8 characters, so this is "08QRIBFTTA".
            val idData2Len = getLength2BytesValue(uidDataValue2)

            // Nests subfield 00 (the prefixed "A000000727"), subfield 01 (the prefixed idData1Str)
            // and subfield 02.
            var uidDataStr = uidDataID
            uidDataStr += getLength2BytesValue(uidDataValue)
            uidDataStr += idData1ID
            uidDataStr += getLength2BytesValue(idData1Str)
            uidDataStr += idData2
            uidDataStr += idData2Len

            // getLength2BytesValue returns the prefix plus the content, so appending this adds all
            // of uidDataStr after "38".
            val uidDataStrLen = getLength2BytesValue(uidDataStr);
            resultOrderStr += uidID;
            resultOrderStr += uidDataStrLen


            // Step 3: UID (Currency VND)
            val currencyID = "53"
            // Appended literally, these three values give "5303704".
            val currencyLen = "03"
            val currencyValue = "704" // VND
            resultOrderStr += currencyID;
            resultOrderStr += currencyLen;
            resultOrderStr += currencyValue;


            // Step 4: UID (amount)
            val amountID = "54"
            // Holds the length prefix plus the text of total after convertTotalToPayCard, so tag
            // "54" is followed by the prefixed amount.
            val amountLen = getLength2BytesValue(total.convertTotalToPayCard())
            resultOrderStr += amountID;
            resultOrderStr += amountLen;

            // Step 5: UID (Country )
            val countryID = "58"
            // Appended literally, these three values give "5802VN".
            val countryLen = "02"
            val countryValue = "VN"
            resultOrderStr += countryID;
            resultOrderStr += countryLen;
            resultOrderStr += countryValue;


            // Step 6: (field 62)
            val orderField62ID = "08"
            // Prefixes "Thanh toan hoa don " followed by code after replaceSpecialCharacters.
            // Subfield "08" is then wrapped again with a length prefix under tag "62".
            val orderField62Len = getLength2BytesValue("Thanh toan hoa don ${code.replaceSpecialCharacters()}")
            var orderField62Str = orderField62ID
            orderField62Str+=orderField62Len

            val orderField62 = "62";
            val orderField62Lenth = getLength2BytesValue(orderField62Str);
            resultOrderStr+=orderField62;
            resultOrderStr+=orderField62Lenth;

            // Appended before the checksum is computed, so the CRC also covers the "6304" tag and
            // length.
            val crc16 = "6304";
            resultOrderStr+=crc16;

            var crc = Integer.toHexString(Calculator.calculateCRC16CITT(resultOrderStr));
            crc = crc.uppercase(Locale.ROOT);
            // Pads to exactly four characters. For example, 0xA5 becomes "a5", then "A5", then
            // "00A5".
            while (crc.length < 4) {
                crc = "0$crc";
            }
            resultOrderStr+=crc;

            return resultOrderStr;
        }
    }
}
