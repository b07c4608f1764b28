/*
 * Carries paging and filter values: limit defaults to 20, and offset has no default so it must be
 * given.
 */
package vn.lordarel.cashiers.data.model

class SearchPage (
    val limit: Int = 20,
    val offset: Int,
    val filter:String = "",
    val eInvoiceStatus:String = ""
)
