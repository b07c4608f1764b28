/*
 * Wraps the activity's closePayLayout call as a no-argument function value.
 */
package vn.lordarel.cashiers.ui.restaurantV2

/**
 * Closes the pay panel.
 */
internal class PayLayoutCloser(private val activity: RestaurantV2Activity) : () -> Unit {
    override fun invoke() {
        activity.closePayLayout()
    }
}
