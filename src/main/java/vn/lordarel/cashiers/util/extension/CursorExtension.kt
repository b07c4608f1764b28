/*
 * Reads a Cursor column by name at the current row, so the caller must move the cursor first. When
 * getColumnIndex returns a negative index, each reader returns the caller's default. Only
 * getString also falls back to the default when the stored value is null.
 */
package vn.lordarel.cashiers.util.extension

import android.database.Cursor

fun Cursor.getString(columnName: String, defaultValue: String = ""): String {
    val index = getColumnIndex(columnName)
    if (index < 0) {
        return defaultValue
    }
    // The Int argument makes this call the cursor's own member getString, not this extension.
    val value = getString(index)
    return value ?: defaultValue
}

fun Cursor.getInt(columnName: String, defaultValue: Int = 0): Int {
    val value = getColumnIndex(columnName)
    if (value >= 0) {
        return getInt(value)
    }
    return defaultValue
}

fun Cursor.getLong(columnName: String, defaultValue: Long = 0L): Long {
    val value = getColumnIndex(columnName)
    if (value >= 0) {
        return getLong(value)
    }
    return defaultValue
}

fun Cursor.getBoolean(columnName: String, defaultValue: Boolean = false): Boolean {
    val value = getColumnIndex(columnName)
    if (value >= 0) {
        // Only a stored 1 counts as true, so 2 or -1 read as false.
        return getInt(value) == 1
    }
    return defaultValue
}

fun Cursor.getFloat(columnName: String, defaultValue: Float = 0.0F): Float {
    val value = getColumnIndex(columnName)
    if (value >= 0) {
        return getFloat(value)
    }
    return defaultValue
}

fun Cursor.getDouble(columnName: String, defaultValue: Double = 0.0): Double {
    val value = getColumnIndex(columnName)
    if (value >= 0) {
        return getDouble(value)
    }
    return defaultValue
}
