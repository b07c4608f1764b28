package vn.lordarel.cashiers.data.model

/**
 * Maps three invoice issuing states to the integer codes 0, 1 and 2.
 */
enum class VatInvoiceStatus(val value: Int) {
    DONE(0),
    ISSUING(1),
    FAILED(2);
}
