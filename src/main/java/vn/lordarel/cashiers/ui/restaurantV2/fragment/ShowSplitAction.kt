/*
 * Opens the split-bill screen for the current server events, with their room id, their position
 * and a new mutable list copied from their order details.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

/**
 * ShowSplitAction - Navigate to split bill
 */
internal class ShowSplitAction(private val fragment: PageRestaurantFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        val events = fragment.mServerEvents
        fragment.mRestaurantV2Activity.goSplitActivity(
            events.roomId,
            events.position,
            events.jsonContent.orderDetails.toMutableList()
        )
    }
}
