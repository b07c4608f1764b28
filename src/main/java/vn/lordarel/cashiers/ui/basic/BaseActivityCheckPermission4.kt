package vn.lordarel.cashiers.ui.basic

/**
 * Accepts a string and discards it; nothing happens with the value.
 */
internal object BaseActivityCheckPermission4 : Function1<String, Unit> {
    override fun invoke(it: String) {

    }
}
