/*
 * Mutable label-and-checked-flag pair, defaulting to an empty label, unchecked.
 */
package vn.lordarel.cashiers.ui.basic.adapter

data class ItemCheckBox(
    var title: String = "",
    var isCheck: Boolean = false
)
