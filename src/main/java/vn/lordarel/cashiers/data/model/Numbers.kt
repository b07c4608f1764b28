package vn.lordarel.cashiers.data.model

/**
 * Calculator digit keys; the value is the text each key appends.
 */
enum class Numbers(val value: String) {
    N0("0"),
    N1("1"),
    N2("2"),
    N3("3"),
    N4("4"),
    N5("5"),
    N6("6"),
    N7("7"),
    N8("8"),
    N9("9"),
    N000("000")
}
