/*
 * Lists three export states, each carrying a fixed integer code in value.
 */
package vn.lordarel.cashiers.data.model

enum class EInvoiceRequestType(val value: Int) {
    NO_EXPORT(0),
    EXPORT_PENDING(1),
    EXPORT_NOW(2)
}
