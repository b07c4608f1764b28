/*
 * Prints a provisional bill: it reads the localized title, has the parent presenter update the
 * server events through the activity's cashiers service, and then asks the activity to print.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity

/**
 * PrintProvisionalAction - Print provisional bill
 */
internal class PrintProvisionalAction(private val fragment: PageRestaurantFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        val title = fragment.resources.getString(R.string.hoa_don_tam_tinh)
        // The activity is cast to BaseActivity, so another host type throws ClassCastException
        // here.
        fragment.parentPresenter.updateServerEventsPrintProvisional(
            (fragment.activity as BaseActivity).cashiersService,
            fragment.mServerEvents
        )
        fragment.mRestaurantV2Activity.printProvisional(fragment.currentJsonContent, title)
    }
}
