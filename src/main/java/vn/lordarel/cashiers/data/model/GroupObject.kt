/*
 * Open base for named, selectable entries whose id, name and choose state subclasses may override.
 */
package vn.lordarel.cashiers.data.model

open class GroupObject(
    open var id: Int = 0,
    open var name: String = "",
    open var isChooseState: Boolean = false
) : Pos365 {
    var position = 0
}
