package vn.lordarel.cashiers.print.sunmi.bean

/**
 * One row of a column table for the built-in printer: the text, width and alignment
 * (0 left, 1 centre, 2 right) of each column, in the same order.
 */
class TableItem(
    var text: Array<String>,
    var width: IntArray,
    var align: IntArray
)
