package vn.lordarel.cashiers.ui.promotion

import vn.lordarel.cashiers.data.model.PromotionInsert
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object PromotionContract {
    interface View : MvpView

    abstract class Presenter : BasePresenter<View>() {
        /** Saves a new promotion on the server; the action gets whether it was saved. */
        abstract fun insertProductPromotion(promotion: PromotionInsert, action: (Boolean) -> Unit)
    }
}
