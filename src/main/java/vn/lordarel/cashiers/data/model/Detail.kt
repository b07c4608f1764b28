package vn.lordarel.cashiers.data.model

/**
 * The order pages a table can hold; the title is the position written in each order.
 */
enum class Detail(val title: String) {
    A("A"),
    B("B"),
    C("C"),
    D("D")
}
