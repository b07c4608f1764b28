package vn.lordarel.cashiers.util

/**
 * Keys of values the app keeps in its preferences.
 */
object Constants {
    /** The paper width of the bill printer. */
    const val PREF_PRINT_SIZE_TYPE = "PREF_PRINT_SIZE_TYPE"
}
