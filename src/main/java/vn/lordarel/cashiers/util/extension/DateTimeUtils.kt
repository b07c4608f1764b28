package vn.lordarel.cashiers.util.extension

import android.content.res.Resources
import java.util.Date
import java.util.concurrent.TimeUnit
import vn.lordarel.cashiers.R

/**
 * Elapsed time between two moments, for table timers, kitchen tickets and timed products.
 */
object DateTimeUtils {

    /** Whole minutes from [start] to [end]; an end before the start gives a negative count. */
    fun getDifferenceDateMinutes(start: Date, end: Date): Long =
        TimeUnit.MILLISECONDS.toMinutes(end.time - start.time)

    /**
     * The elapsed time in words, largest unit first and empty units left out: 1 day, 2 hours and
     * 5 minutes gives "1 Ngay 2 Gio 5 Phut", 45 seconds gives "0 Phut".
     */
    fun getDifferenceDate(start: Date, end: Date, resources: Resources): String {
        val minutes = getDifferenceDateMinutes(start, end).coerceAtLeast(0)
        val days = minutes / TimeUnit.DAYS.toMinutes(1)
        val hours = minutes % TimeUnit.DAYS.toMinutes(1) / 60
        val rest = minutes % 60
        val parts = mutableListOf<String>()
        if (days > 0) parts += "$days ${resources.getString(R.string.ngay)}"
        if (hours > 0) parts += "$hours ${resources.getString(R.string.gio)}"
        if (rest > 0 || parts.isEmpty()) parts += "$rest ${resources.getString(R.string.phut)}"
        return parts.joinToString(" ")
    }
}
