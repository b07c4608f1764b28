package vn.lordarel.cashiers.data.model

/**
 * Quick-add banknotes of the calculator; the value is the amount added.
 */
enum class MoneyVnd(val value: String) {
    K50("50000"),
    K100("100000"),
    K200("200000"),
    K500("500000")
}
