/*
 * When invoked, asks the fragment's presenter to add a server event number, handing it a
 * RoomChooseCallback for the result.
 */
package vn.lordarel.cashiers.ui.shop.fragment

internal class AddServerEventNumberAction(private val fragment: PageShopFragment) : () -> Unit {
    override fun invoke() {
        fragment.presenter.addServerEventNumber(RoomChooseCallback(fragment))
    }
}
