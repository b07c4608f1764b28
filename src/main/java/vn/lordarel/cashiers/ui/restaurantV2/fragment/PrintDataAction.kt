package vn.lordarel.cashiers.ui.restaurantV2.fragment

/**
 * PrintDataAction - Handle printer data for the current server events
 */
internal class PrintDataAction(private val fragment: PageRestaurantFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        // Always acts on the fragment's current server events, not a stored copy.
        fragment.parentPresenter.handlerDataPrinter(fragment.mServerEvents)
    }
}
