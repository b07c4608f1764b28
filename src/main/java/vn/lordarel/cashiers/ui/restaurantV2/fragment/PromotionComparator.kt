package vn.lordarel.cashiers.ui.restaurantV2.fragment

import kotlin.comparisons.compareValues
import vn.lordarel.cashiers.data.model.Product

/**
 * PromotionComparator - Sắp xếp sản phẩm theo isPromotion
 * Products with isPromotion=false come first
 */
internal class PromotionComparator : java.util.Comparator<Any> {
    /**
     * compareValues orders false before true, so non-promotion products sort first; any element
     * that is not a Product throws ClassCastException.
     */
    override fun compare(a: Any, b: Any) = compareValues(
        (a as Product).isPromotion,
        (b as Product).isPromotion
    )
}
