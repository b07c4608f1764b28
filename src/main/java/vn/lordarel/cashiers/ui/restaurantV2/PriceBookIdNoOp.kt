package vn.lordarel.cashiers.ui.restaurantV2

/**
 * Empty callback used when updating the price book id.
 */
internal object PriceBookIdNoOp : () -> Unit {
    /**
     * Ignores the call, for callers that require a callback but need no follow-up.
     */
    override fun invoke() = Unit
}
