package vn.lordarel.cashiers.data.model

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Display helpers shared by the models' *Display members: amounts with grouped thousands and
 * server dates (UTC, ISO form) shown in local time.
 */
internal object ModelFormat {

    /** 1234567.5 gives "1,234,567.5"; at most two decimals are kept. */
    fun number(value: Double): String =
        DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale.US)).format(value)

    /** "2021-03-04T05:06:07Z" gives "04/03/2021 12:06" in UTC+7; an unreadable date gives "". */
    fun dateTime(value: String?, pattern: String = "dd/MM/yyyy HH:mm"): String {
        if (value.isNullOrEmpty()) return ""
        val formats = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
        for (format in formats) {
            try {
                val parser = SimpleDateFormat(format, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                val date = parser.parse(value.removeSuffix("Z")) ?: continue
                return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
            } catch (e: Exception) {
                // try the next form
            }
        }
        return ""
    }
}
