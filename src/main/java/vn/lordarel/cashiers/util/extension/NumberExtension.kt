package vn.lordarel.cashiers.util.extension

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Money and counts are shown with "," between thousands and "." before decimals, the way the
 * app writes and reads amounts in its text fields: 1234567.5 gives "1,234,567.5".
 */
private fun decimalFormat(pattern: String): DecimalFormat =
    DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).apply { roundingMode = RoundingMode.HALF_UP }

/**
 * Up to two decimals, trailing zeros dropped: 10000 gives "10,000", 12.5 gives "12.5",
 * -1500.256 gives "-1,500.26".
 */
fun Number.numberFormat(): String = decimalFormat("#,##0.##").format(this)

@JvmName("numberFormatOf")
fun numberFormat(value: Number): String = value.numberFormat()

/**
 * Same display as [numberFormat] for prices, totals and counts in lists; a value that is not a
 * number (NaN or infinite, e.g. after a division by zero) shows as "0".
 */
fun Number.formatPriceTimeDescription(): String {
    val value = this.toDouble()
    if (value.isNaN() || value.isInfinite()) return "0"
    return numberFormat()
}

@JvmName("formatPriceTimeDescriptionOf")
fun formatPriceTimeDescription(value: Number): String = value.formatPriceTimeDescription()

/**
 * Quantities keep up to three decimals (weights such as 1.255 kg): 2.0 gives "2", 1234.5 gives
 * "1,234.5".
 */
fun Number.formatQuantity(): String = decimalFormat("#,##0.###").format(this)

@JvmName("formatQuantityOf")
fun formatQuantity(value: Number): String = value.formatQuantity()

/**
 * A quantity that may fall below zero (stock on hand, differences): -3 gives "-3". A value that
 * rounds to zero at three decimals (or is not a number) is shown as "0", never "-0".
 */
fun Number.formatQuantityNegative(): String {
    val value = this.toDouble()
    if (value.isNaN() || value.isInfinite()) return "0"
    val rounded = BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP)
    if (rounded.signum() == 0) return "0"
    val text = decimalFormat("#,##0.###").format(rounded.abs())
    return if (rounded.signum() < 0) "-$text" else text
}

@JvmName("formatQuantityNegativeOf")
fun formatQuantityNegative(value: Number): String = value.formatQuantityNegative()

/**
 * Reads an amount typed or shown with [numberFormat]: the thousands separators and spaces are
 * removed, so "1,234,567.5" gives 1234567.5. Text that is not a number (also "") throws
 * NumberFormatException.
 */
fun String.convertTextDecimalToDouble(): Double = replace(",", "").replace(" ", "").trim().toDouble()

@JvmName("convertTextDecimalToDoubleOf")
fun convertTextDecimalToDouble(text: String): Double = text.convertTextDecimalToDouble()

/**
 * Reads a whole number written with or without thousands separators: "1,200" gives 1200, "-3"
 * gives -3, "12.7" gives 12. Text holding no number gives 0.
 */
fun String.convertTextNumberToInt(): Int =
    replace(",", "").replace(" ", "").trim().toBigDecimalOrNull()?.toInt() ?: 0

@JvmName("convertTextNumberToIntOf")
fun convertTextNumberToInt(text: String): Int = text.convertTextNumberToInt()

/**
 * The field readers below take the text of an input (an Editable) and throw
 * NumberFormatException when it holds no number.
 */
fun CharSequence.convertToInt(): Int = toString().replace(",", "").trim().toInt()

@JvmName("convertToIntOf")
fun convertToInt(text: CharSequence): Int = text.convertToInt()

fun CharSequence.convertToDouble(): Double = toString().convertTextDecimalToDouble()

@JvmName("convertToDoubleOf")
fun convertToDouble(text: CharSequence): Double = text.convertToDouble()

fun CharSequence.convertToFloat(): Float = toString().replace(",", "").replace(" ", "").trim().toFloat()

@JvmName("convertToFloatOf")
fun convertToFloat(text: CharSequence): Float = text.convertToFloat()

/**
 * The amount as card terminals and VietQR want it: a whole number of the smallest unit, digits
 * only, no separators. 150000.0 gives "150000"; 1250.4 gives "1250" (callers multiply USD by 100
 * first, so cents arrive as whole numbers).
 */
fun Double.convertTotalToPayCard(): String = BigDecimal.valueOf(this).setScale(0, RoundingMode.HALF_UP).toPlainString()

@JvmName("convertTotalToPayCardOf")
fun convertTotalToPayCard(total: Double): String = total.convertTotalToPayCard()

private val VN_DIGITS = arrayOf("không", "một", "hai", "ba", "bốn", "năm", "sáu", "bảy", "tám", "chín")
private val VN_GROUPS = arrayOf("", "nghìn", "triệu", "tỷ", "nghìn tỷ", "triệu tỷ", "tỷ tỷ")

/** Reads a group of three digits; [full] is set for every group after the leading one. */
private fun readThreeDigits(number: Int, full: Boolean): String {
    val hundreds = number / 100
    val tens = number % 100 / 10
    val units = number % 10
    val words = mutableListOf<String>()
    if (full || hundreds > 0) {
        words += VN_DIGITS[hundreds]
        words += "trăm"
    }
    when {
        tens > 1 -> {
            words += VN_DIGITS[tens]
            words += "mươi"
        }
        tens == 1 -> words += "mười"
        units > 0 && words.isNotEmpty() -> words += "linh"
    }
    when {
        units == 1 && tens > 1 -> words += "mốt"
        units == 4 && tens > 1 -> words += "tư"
        units == 5 && tens > 0 -> words += "lăm"
        units > 0 -> words += VN_DIGITS[units]
    }
    return words.joinToString(" ")
}

/**
 * Writes an amount in Vietnamese words for the printed "total in words" line, rounded to a whole
 * number and starting with a capital: 1250000 gives "Một triệu hai trăm năm mươi nghìn". With
 * [withUnit] the currency word "đồng" follows.
 */
fun convertToVnWords(value: Double, withUnit: Boolean): String {
    var number = BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).toLong()
    val negative = number < 0
    if (negative) number = -number
    val words = if (number == 0L) {
        VN_DIGITS[0]
    } else {
        val groups = mutableListOf<Int>()
        while (number > 0) {
            groups += (number % 1000).toInt()
            number /= 1000
        }
        val parts = mutableListOf<String>()
        for (index in groups.indices.reversed()) {
            val group = groups[index]
            if (group == 0) continue
            val isLeading = index == groups.lastIndex
            parts += readThreeDigits(group, !isLeading)
            if (VN_GROUPS[index].isNotEmpty()) parts += VN_GROUPS[index]
        }
        parts.joinToString(" ")
    }
    val text = (if (negative) "âm $words" else words) + if (withUnit) " đồng" else ""
    return text.replaceFirstChar { it.uppercase() }
}
