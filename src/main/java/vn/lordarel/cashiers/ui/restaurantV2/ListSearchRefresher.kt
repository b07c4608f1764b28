package vn.lordarel.cashiers.ui.restaurantV2

/**
 * Reloads the current search page, for the given product when one is set.
 */
internal class ListSearchRefresher(
    private val productId: Int?,
    private val activity: RestaurantV2Activity,
) : () -> Unit {
    override fun invoke() {
        // A null id reloads the page without a product filter; otherwise the id is passed through
        // unchanged.
        if (productId == null) {
            activity.getListCurrentPageSearch()
        } else {
            activity.getListCurrentPageSearch(productId.toInt())
        }
    }
}
