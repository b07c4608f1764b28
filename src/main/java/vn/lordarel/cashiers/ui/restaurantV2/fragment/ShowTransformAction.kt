/*
 * Opens the transform screen for the current server events; it passes only their room id and
 * position, and no order details.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

/**
 * ShowTransformAction - Navigate to transform screen
 */
internal class ShowTransformAction(private val fragment: PageRestaurantFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        val events = fragment.mServerEvents
        fragment.mRestaurantV2Activity.goTransformActivity(
            events.roomId,
            events.position
        )
    }
}
