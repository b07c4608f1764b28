/*
 * A named function type for long presses that forwards each ServerEvents value unchanged to the
 * wrapped longClick.
 */
package vn.lordarel.cashiers.ui.main.adapter

import vn.lordarel.cashiers.data.model.ServerEvents

internal class ShopAdapterLongClickListener(private val longClick: (ServerEvents) -> Unit) : (ServerEvents) -> Unit {
    override fun invoke(events: ServerEvents) {
        longClick(events)
    }
}
