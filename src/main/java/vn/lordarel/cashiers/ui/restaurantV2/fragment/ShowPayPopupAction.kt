/*
 * Opens the activity's payment popup with the current JSON content, after setting
 * isSendMenuClicked so that calls made while it is true are skipped.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

/**
 * ShowPayPopupAction - Show payment popup
 */
internal class ShowPayPopupAction(private val fragment: PageRestaurantFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        if (fragment.isSendMenuClicked == false) {
            fragment.isSendMenuClicked = true
            fragment.mRestaurantV2Activity.showPayPopup(fragment.currentJsonContent)
        }
    }
}
