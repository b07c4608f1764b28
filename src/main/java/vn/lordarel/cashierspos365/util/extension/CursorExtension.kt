/*
 * Typed readers that look up a cursor column by name instead of by index, and return the caller's
 * default when the result set has no such column.
 */
package vn.lordarel.cashierspos365.util.extension

import android.database.Cursor

fun Cursor.getString(columnName: String, defaultValue: String = ""): String {
    // A missing column gives index -1 and, like a SQL NULL value, falls back to defaultValue.
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex >= 0) getString(columnIndex) ?: defaultValue else defaultValue
}

fun Cursor.getInt(columnName: String, defaultValue: Int = 0): Int {
    val columnIndex = getColumnIndex(columnName)
    // Unlike the string reader, a SQL NULL here is not replaced by defaultValue, so the cursor's
    // own numeric conversion decides the result.
    return if (columnIndex >= 0) {
        getInt(columnIndex)
    } else {
        defaultValue
    }
}

fun Cursor.getLong(columnName: String, defaultValue: Long = 0): Long {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex >= 0) {
        getLong(columnIndex)
    } else {
        defaultValue
    }
}

fun Cursor.getBoolean(columnName: String, defaultValue: Boolean = false): Boolean {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex >= 0) {
        // Only a stored 1 reads as true, so 0, 2 and -1 all give false.
        getInt(columnIndex) == 1
    } else {
        defaultValue
    }
}

fun Cursor.getFloat(columnName: String, defaultValue: Float = 0F): Float {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex >= 0) {
        getFloat(columnIndex)
    } else {
        defaultValue
    }
}

fun Cursor.getDouble(columnName: String, defaultValue: Double = 0.0): Double {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex >= 0) {
        getDouble(columnIndex)
    } else {
        defaultValue
    }
}
