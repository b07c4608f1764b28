package vn.lordarel.cashiers.util.extension

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/*
 * Clauses of the list filters sent to the server, in the form the screens already build by hand:
 * "Field+op+value", dates as 'datetime''<server text>''', clauses joined with "+and+".
 */

private fun clause(field: String, operator: String, date: Date) =
    "$field+$operator+'datetime''+${date.convertToTimeZone()}'''"

private fun rangeClause(field: String, from: Date?, toExclusive: Date?) =
    listOfNotNull(from?.let { clause(field, "ge", it) }, toExclusive?.let { clause(field, "lt", it) })
        .joinToString("+and+")

/**
 * The local day range of a quick filter: "today", "yesterday", "7days" (today and the six days
 * before) or "month" (this calendar month). The end is the start of the day after the range.
 */
private fun quickRange(key: String): Pair<Date, Date>? {
    val today = Date().getStartOfDay()
    val calendar = today.convertToCalendar()
    return when (key) {
        "today" -> today to calendar.apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        "yesterday" -> calendar.apply { add(Calendar.DAY_OF_MONTH, -1) }.time to today
        "7days" -> calendar.apply { add(Calendar.DAY_OF_MONTH, -6) }.time to
            today.convertToCalendar().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        "month" -> {
            val first = calendar.apply { set(Calendar.DAY_OF_MONTH, 1) }.time
            first to calendar.apply { add(Calendar.MONTH, 1) }.time
        }
        else -> null
    }
}

private fun quickFilter(field: String, key: String): String =
    quickRange(key)?.let { (from, to) -> rangeClause(field, from, to) } ?: ""

/** Orders by purchase date for a quick filter key; an unknown key gives "" (no filter). */
fun filterDate(key: String): String = quickFilter("PurchaseDate", key)

/** Records by creation date for a quick filter key; an unknown key gives "" (no filter). */
fun filterCreateDate(key: String): String = quickFilter("CreatedDate", key)

/** Cash book entries by transaction date for a quick filter key. */
fun String.filterTransDate(): String = quickFilter("TransDate", this)

/** Cash book entries from the server time in this text on. */
fun String.filterTransDateFrom(): String = "TransDate+ge+'datetime''+$this'''"

/** Cash book entries up to and including the server time in this text. */
fun String.filterTransDateTo(): String = "TransDate+le+'datetime''+$this'''"

/** A day typed in a picker label, "d/M/yyyy"; a blank or unreadable label is no bound. */
private fun pickedDay(text: String): Date? {
    if (text.isBlank()) return null
    return try {
        SimpleDateFormat("d/M/yyyy", Locale.US).apply { isLenient = false }.parse(text.trim())
    } catch (e: ParseException) {
        null
    }
}

private fun dayRangeFilter(field: String, dateFrom: String, dateTo: String): String {
    val to = pickedDay(dateTo)?.convertToCalendar()?.apply { add(Calendar.DAY_OF_MONTH, 1) }?.time
    return rangeClause(field, pickedDay(dateFrom)?.getStartOfDay(), to)
}

/** Orders bought from the first picked day through the whole last picked day ("d/M/yyyy"). */
fun filterDateFromTo(dateFrom: String, dateTo: String): String = dayRangeFilter("PurchaseDate", dateFrom, dateTo)

/** Vouchers created from the first picked day through the whole last picked day ("d/M/yyyy"). */
fun filterDateFromToVoucher(dateFrom: String, dateTo: String): String = dayRangeFilter("CreatedDate", dateFrom, dateTo)

fun Int.filterStatus(): String = "Status+eq+$this"

@JvmName("filterStatusOf")
fun filterStatus(status: Int): String = status.filterStatus()

/** Receipts (1) or payments (2) of the cash book. */
fun Int.filterCashFlowForm(): String = "AccountingTransactionType+eq+$this"

fun Int.filterAccountingGroup(): String = "GroupId+eq+$this"

/** The cash book category chosen in the old screen is the entry's group. */
fun Int.filterCategory(): String = "GroupId+eq+$this"

fun String.filterPartnerId(): String = "PartnerId+eq+$this"

fun Int.filterProductId(): String = "ProductId+eq+$this"

@JvmName("filterProductIdOf")
fun filterProductId(productId: Int): String = productId.filterProductId()
