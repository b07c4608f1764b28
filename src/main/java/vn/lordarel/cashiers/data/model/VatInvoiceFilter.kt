/*
 * Names six invoice filter states, each paired with a camelCase string code.
 */
package vn.lordarel.cashiers.data.model

enum class VatInvoiceFilter(val value: String) {
    ON_REQUEST("onRequest"),
    PENDING("pending"),
    SUCCESS("success"),
    FAILED("failed"),
    CANCELED("canceled"),
    NOT_REQUEST("notRequest");
}
