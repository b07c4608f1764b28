package vn.lordarel.cashiers.data.model

/**
 * How the self-order screen lists the menu; the value is what the preferences store.
 */
enum class SelfOrderType(val value: Int) {
    PAGE(0),
    TODAY(1)
}
