package vn.lordarel.cashiers.util.extension

import android.util.Base64
import java.security.MessageDigest
import java.text.Normalizer

private val COMBINING_MARKS = Regex("\\p{Mn}+")

/**
 * Vietnamese text without its diacritics, for search and for printers without Vietnamese glyphs:
 * "Cà phê sữa đá" gives "Ca phe sua da". Each letter stays one letter, so positions in the result
 * match positions in precomposed input.
 */
fun String.convertUTF8ToLatin(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(COMBINING_MARKS, "")
        .replace('đ', 'd')
        .replace('Đ', 'D')

@JvmName("convertUTF8ToLatinOf")
fun convertUTF8ToLatin(text: String): String = text.convertUTF8ToLatin()

/**
 * Only ASCII letters, digits and spaces, as bank transfer contents allow: "HĐ-0012/A" gives
 * "HD0012A".
 */
fun String.replaceSpecialCharacters(): String = convertUTF8ToLatin().replace(Regex("[^A-Za-z0-9 ]"), "")

/** The first letter in upper case, the rest unchanged: "bảng giá chung" gives "Bảng giá chung". */
fun capitalFirst(text: String): String = text.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }

/** The UTF-8 bytes of the text in Base64 on one line, as the realtime channel carries content. */
fun String.encodeBase64(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/** The MD5 digest of the UTF-8 text as 32 lower-case hex digits. */
fun String.MD5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

private val NUMBER_IN_EXPRESSION = Regex("\\d[\\d,]*")

/**
 * A calculator expression with thousands separators in each number, for display:
 * "12000+3500.25x2" gives "12,000+3,500.25x2", and a number already grouped ("110,000") stays as it is.
 * Digits after a decimal point are left as typed.
 */
fun String.splitCalculation(): String = NUMBER_IN_EXPRESSION.replace(this) { match ->
    val afterPoint = match.range.first > 0 && this[match.range.first - 1] == '.'
    if (afterPoint) match.value else match.value.replace(",", "").toBigInteger().numberFormat()
}
