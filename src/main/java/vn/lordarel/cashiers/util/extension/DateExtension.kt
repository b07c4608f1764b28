package vn.lordarel.cashiers.util.extension

import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * Dates go to the server as ISO 8601 text in UTC ("2024-07-01T03:05:09.000Z"), the form
 * convertToTimeZone writes and that sorts as text in time order. The screens show local time as
 * "dd/MM/yyyy HH:mm".
 */

private const val PATTERN_SERVER = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
private const val PATTERN_TIMESTAMP = "yyyy-MM-dd'T'HH:mm:ss.SSS'0000Z'"
private const val PATTERN_DATE = "dd/MM/yyyy"
private const val PATTERN_DATE_TIME = "dd/MM/yyyy HH:mm"
private const val PATTERN_HOUR = "HH:mm"

private val UTC: TimeZone = TimeZone.getTimeZone("UTC")

/** SimpleDateFormat is not thread safe, so every call makes its own. */
private fun format(pattern: String, zone: TimeZone = TimeZone.getDefault()) =
    SimpleDateFormat(pattern, Locale.US).apply {
        timeZone = zone
        isLenient = false
    }

private val SERVER_DATE = Regex(
    """^\s*(\d{4})-(\d{1,2})-(\d{1,2})(?:[T ](\d{1,2}):(\d{2})(?::(\d{2})(?:[.,](\d+))?)?)?\s*(Z|[+-]\d{2}(?::?\d{2})?)?\s*$"""
)

/**
 * Reads the server's ISO 8601 text: with or without seconds and fraction (any number of digits),
 * with "Z" or an offset such as "+07:00". Text without a zone is read in [zoneWhenMissing].
 * Returns null for text that is not such a date.
 */
private fun parseServerDate(text: String?, zoneWhenMissing: TimeZone): Date? {
    val match = SERVER_DATE.matchEntire(text ?: return null) ?: return null
    val g = match.groupValues
    val zone = when {
        g[8].isEmpty() -> zoneWhenMissing
        g[8] == "Z" -> UTC
        else -> {
            val digits = g[8].substring(1).replace(":", "")
            val minutes = if (digits.length > 2) digits.substring(2) else "00"
            TimeZone.getTimeZone("GMT${g[8][0]}${digits.substring(0, 2)}:$minutes")
        }
    }
    val millis = if (g[7].isEmpty()) 0 else g[7].padEnd(3, '0').substring(0, 3).toInt()
    return Calendar.getInstance(zone).apply {
        isLenient = false
        clear()
        set(g[1].toInt(), g[2].toInt() - 1, g[3].toInt(),
            g[4].ifEmpty { "0" }.toInt(), g[5].ifEmpty { "0" }.toInt(), g[6].ifEmpty { "0" }.toInt())
        set(Calendar.MILLISECOND, millis)
    }.let {
        try {
            it.time
        } catch (e: IllegalArgumentException) {
            // A field out of range, such as month 13, fails here because the calendar is strict.
            null
        }
    }
}

/** Reads local text that must match one of [patterns] in full. */
private fun parseLocal(text: String, vararg patterns: String): Date {
    val trimmed = text.trim()
    for (pattern in patterns) {
        val position = ParsePosition(0)
        val date = format(pattern).parse(trimmed, position)
        if (date != null && position.index == trimmed.length) return date
    }
    throw ParseException("Unparseable date: \"$text\"", 0)
}

/**
 * A chart label: server text as local "dd/MM/yyyy HH:mm" (hourly sets of today and yesterday).
 * A subject that is not a date is shown as it is.
 */
fun String.convertDateTimeToString(): String = convertTimeZoneToString().ifEmpty { this }

/** A chart label: server text as local "dd/MM/yyyy" (daily sets); other subjects as they are. */
fun String.convertDateToString(): String = convertTimeZoneToDateString().ifEmpty { this }

/** A local date as the server's UTC text. */
fun Date.convertToTimeZone(): String = format(PATTERN_SERVER, UTC).format(this)

@JvmName("convertToTimeZoneOf")
fun convertToTimeZone(date: Date): String = date.convertToTimeZone()

/**
 * Server text as a Date. Text without a zone is taken as local time. Null or text that is not a
 * date throws ParseException.
 */
fun String?.convertTimeZoneToDateTime(): Date =
    parseServerDate(this, TimeZone.getDefault()) ?: throw ParseException("Unparseable date: \"$this\"", 0)

@JvmName("convertTimeZoneToDateTimeOf")
fun convertTimeZoneToDateTime(time: String?): Date = time.convertTimeZoneToDateTime()

/** Like [convertTimeZoneToDateTime], but text without a zone is taken as GMT. */
fun String?.convertTimeZoneToDateTimeGMT(): Date =
    parseServerDate(this, UTC) ?: throw ParseException("Unparseable date: \"$this\"", 0)

/** Server text read as GMT when it has no zone, shown in local time as "dd/MM/yyyy HH:mm". */
fun String?.convertTimeZoneServerToLocalHourGMT(): String =
    parseServerDate(this, UTC)?.let { format(PATTERN_DATE_TIME).format(it) } ?: ""

/** Server text shown as local "dd/MM/yyyy HH:mm"; empty or unreadable text gives "". */
fun String?.convertTimeZoneToString(): String =
    parseServerDate(this, TimeZone.getDefault())?.let { format(PATTERN_DATE_TIME).format(it) } ?: ""

@JvmName("convertTimeZoneToStringOf")
fun convertTimeZoneToString(time: String?): String = time.convertTimeZoneToString()

/** Server text shown as local "dd/MM/yyyy"; empty or unreadable text gives "". */
fun String?.convertTimeZoneToDateString(): String =
    parseServerDate(this, TimeZone.getDefault())?.let { format(PATTERN_DATE).format(it) } ?: ""

@JvmName("convertTimeZoneToDateStringOf")
fun convertTimeZoneToDateString(time: String?): String = time.convertTimeZoneToDateString()

/** Server text shown as local "HH:mm"; empty or unreadable text gives "". */
fun String?.convertTimeZoneToHourString(): String =
    parseServerDate(this, TimeZone.getDefault())?.let { format(PATTERN_HOUR).format(it) } ?: ""

@JvmName("convertTimeZoneToHourStringOf")
fun convertTimeZoneToHourString(time: String?): String = time.convertTimeZoneToHourString()

/** "dd/MM/yyyy", e.g. 01/07/2024. */
fun Date.convertToStringDateFormat(): String = format(PATTERN_DATE).format(this)

@JvmName("convertToStringDateFormatOf")
fun convertToStringDateFormat(date: Date): String = date.convertToStringDateFormat()

/** "dd/MM/yyyy", the label of the date filter buttons. */
fun Date.convertToDateString(): String = convertToStringDateFormat()

@JvmName("convertToDateStringOf")
fun convertToDateString(date: Date): String = date.convertToDateString()

/** "dd/MM/yyyy HH:mm", e.g. 01/07/2024 14:05. */
fun Date.convertToStringDateTime(): String = format(PATTERN_DATE_TIME).format(this)

@JvmName("convertToStringDateTimeOf")
fun convertToStringDateTime(date: Date): String = date.convertToStringDateTime()

/** "dd/MM/yyyy HH:mm:ss", e.g. 01/07/2024 14:05:09. */
fun Date.convertToStringDateTimeFormat(): String = format("dd/MM/yyyy HH:mm:ss").format(this)

/** Time first, "HH:mm dd/MM/yyyy", as printed on kitchen tickets. */
fun Date.convertToStringDateTimeFormat2(): String = format("HH:mm dd/MM/yyyy").format(this)

@JvmName("convertToStringDateTimeFormat2Of")
fun convertToStringDateTimeFormat2(date: Date): String = date.convertToStringDateTimeFormat2()

/** "HH:mm", e.g. 14:05. */
fun Date.convertToHoursString(): String = format(PATTERN_HOUR).format(this)

@JvmName("convertToHoursStringOf")
fun convertToHoursString(date: Date): String = date.convertToHoursString()

/**
 * The storage timestamp of an event: UTC with seven fraction digits, e.g.
 * "2024-07-01T03:05:09.1230000Z".
 */
fun Date.convertToStringTimestampFormat(): String = format(PATTERN_TIMESTAMP, UTC).format(this)

@JvmName("convertToStringTimestampFormatOf")
fun convertToStringTimestampFormat(date: Date): String = date.convertToStringTimestampFormat()

/** Weekday and date in Vietnamese, e.g. "Thứ Hai, 01/07/2024". */
fun Date.convertToStringWithDayInWeek(): String =
    SimpleDateFormat("EEEE, dd/MM/yyyy", Locale("vi", "VN")).format(this)

/**
 * A group key written as "dd/MM/yyyy" back to a Date. The key of records without a date is "",
 * and it (like any text that is not such a date) gives the epoch, so those records keep one
 * header of their own.
 */
fun String.convertToDate(): Date =
    try {
        parseLocal(this, PATTERN_DATE)
    } catch (e: ParseException) {
        Date(0)
    }

fun Date.convertToCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

/** 00:00:00.000 of the same local day. */
fun Date.getStartOfDay(): Date = convertToCalendar().apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/** 23:59:59.999 of the same local day. */
fun Date.getEndOfDay(): Date = convertToCalendar().apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}.time

/**
 * The date and time pickers' labels ("dd/MM/yyyy HH:mm", or a date alone for midnight) as server
 * text. Anything else throws ParseException.
 */
fun convertDateTimeToString2(text: String): String = parseLocal(text, PATTERN_DATE_TIME, PATTERN_DATE).convertToTimeZone()

/** A time of day "HH:mm" as server text for that time today. Anything else throws ParseException. */
fun String.convertHourStringToDateString(): String {
    val time = parseLocal(this, PATTERN_HOUR).convertToCalendar()
    return Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
        set(Calendar.MINUTE, time.get(Calendar.MINUTE))
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time.convertToTimeZone()
}

/** A day typed as "dd/MM/yyyy" as server text for local midnight of that day. */
fun convertStrDayToTimeZone(day: String): String = parseLocal(day, PATTERN_DATE).convertToTimeZone()

/** A release number yyyyMMdd as "dd/MM/yyyy": 20240701 gives "01/07/2024". */
fun convertVersionCodeToDateString(versionCode: Int): String =
    parseLocal(versionCode.toString(), "yyyyMMdd").convertToStringDateFormat()

/** The bill number sent to the card terminal: the local time as yyMMddHHmmss. */
fun Date.convertToBillNumberPayCard(): String = format("yyMMddHHmmss").format(this)

@JvmName("convertToBillNumberPayCardOf")
fun convertToBillNumberPayCard(date: Date): String = date.convertToBillNumberPayCard()

/**
 * The line under a timed product: start and end of use and the time used, e.g.
 * "14:05 - 15:20 (1 Gio 15 Phut)". When the two fall on different days the dates are shown
 * too: "01/07 22:00 - 02/07 01:30 (3 Gio 30 Phut)".
 */
fun Date.convertToStringWhenChooseProductIsTime(end: Date, time: String): String {
    val sameDay = format(PATTERN_DATE).format(this) == format(PATTERN_DATE).format(end)
    val pattern = if (sameDay) PATTERN_HOUR else "dd/MM HH:mm"
    return "${format(pattern).format(this)} - ${format(pattern).format(end)} ($time)"
}
