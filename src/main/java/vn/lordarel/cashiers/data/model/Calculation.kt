package vn.lordarel.cashiers.data.model

/**
 * Calculator operators; the value is the sign shown and parsed by the calculator.
 */
enum class Calculation(val value: String) {
    CONG("+"),
    TRU("-"),
    NHAN("x"),
    CHIA("/"),
    THAPPHAN(".")
}
