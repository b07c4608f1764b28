/*
 * Wraps a ServerEvents callback in a named function type that passes each event straight through.
 */
package vn.lordarel.cashiers.ui.main.adapter

import vn.lordarel.cashiers.data.model.ServerEvents

internal class ShopAdapterListener(private val listener: (ServerEvents) -> Unit) : (ServerEvents) -> Unit {
    override fun invoke(events: ServerEvents) {
        listener(events)
    }
}
