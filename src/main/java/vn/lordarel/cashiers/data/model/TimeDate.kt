package vn.lordarel.cashiers.data.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import vn.lordarel.cashiers.util.extension.convertToStringDateTimeFormat

/**
 * A date picked in a dialog; year 0 means nothing was picked. month is 0-based as the pickers
 * give it.
 */
data class TimeDate(
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hours: Int = 0,
    var minutes: Int = 0,
    var seconds: Int = 0
) {
    /** The picked moment in the device's time zone, or now when nothing was picked. */
    val date: Date
        get() = if (year == 0) Date() else Calendar.getInstance().apply {
            set(year, month, day, hours, minutes, seconds)
            set(Calendar.MILLISECOND, 0)
        }.time

    /** The picked moment in UTC as the server reads dates, or "" when nothing was picked. */
    val timeGMT: String
        get() = if (year == 0) "" else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(date)

    /** The picked moment (or now) as the screens show a date and time. */
    fun dateDisplay(): String = date.convertToStringDateTimeFormat()
}
