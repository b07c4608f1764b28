package vn.lordarel.cashiers.ui.shop.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.restaurantV2.adapter.delegates.PromotionMenuAdapterDelegate
import vn.lordarel.cashiers.ui.shop.adapter.delegates.ShopAdapterDelegate

/**
 * The counter sale's cart: one row per order line (ShopAdapterDelegate) and the promotion lines
 * after them (PromotionMenuAdapterDelegate). Prices are rounded when the currency is VND.
 */
class ShopAdapter @Inject constructor(
    private val mActivity: Activity,
    private val preferencesHelper: PreferencesHelper
) : BaseRecycleAdapter() {

    /**
     * Each call adds the delegates once more, so it runs once per adapter. [isReturnHistory] makes
     * the - button stop at the quantity already processed and call [onCancelButton] instead.
     */
    fun setListener(
        isReturnHistory: Boolean,
        onItemClick: (Int, Product) -> Unit,
        onDelete: (Int, Product) -> Unit,
        onChangeUnit: (Int, Product) -> Unit,
        onViewTimer: (Int, Product) -> Unit,
        onDecrease: (Int, Product) -> Unit,
        onCancelButton: (Int, Product) -> Unit,
        onMoveTable: (Int, Product) -> Unit
    ): ShopAdapter {
        val isRoundPrice = preferencesHelper.isVnd
        delegateManager.addDelegate(
            ShopAdapterDelegate(
                mActivity, isReturnHistory,
                clickItem = onItemClick,
                deleteItem = onDelete,
                unitMoreItem = onChangeUnit,
                calculatorClick = onViewTimer,
                actionW960 = onDecrease,
                returnHistory = onCancelButton,
                printDelete = { _, _ -> },
                isRoundPrice = isRoundPrice
            )
        )
        delegateManager.addDelegate(PromotionMenuAdapterDelegate(false, mActivity, isRoundPrice, SetListenerCallback))
        return this
    }
}
