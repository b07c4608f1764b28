/*
 * Shows the activity's position dialog with the position labels it receives, and passes the
 * current position from the server events.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity

/**
 * ShowPositionDialogAction - Hiển thị dialog chọn vị trí
 */
internal class ShowPositionDialogAction(
    private val activity: RestaurantV2Activity,
    private val fragment: PageRestaurantFragment
) : Function1<List<String>, kotlin.Unit> {
    override fun invoke(it: List<String>) {
        activity.showDialogPosition(it, fragment.mServerEvents.position)
    }
}
