package vn.lordarel.cashiers.data.model

/**
 * Quick-add banknotes of the calculator; the value is the amount added.
 */
enum class MoneyVnd(val value: Double) {
    K50(50000.0),
    K100(100000.0),
    K200(200000.0),
    K500(500000.0)
}
