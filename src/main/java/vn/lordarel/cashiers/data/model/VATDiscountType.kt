/*
 * Pairs each VAT discount kind with its string code in value, such as percent or amount.
 */
package vn.lordarel.cashiers.data.model

enum class VATDiscountType(val value: String) {
    DISCOUNT_NONE(""),
    DISCOUNT_PERCENT("percent"),
    DISCOUNT_VALUE("amount")
}
