/*
 * Defines the promotion overview screen's two roles. The presenter loads promotions and pushes to
 * the view the list or an empty state, an item count and a no-result flag. The view can also reach
 * its hosting activity and that activity's presenter.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.overall

import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.promotion.PromotionActivity
import vn.lordarel.cashiers.ui.promotion.PromotionPresenter

object PromotionOverallContract {
    interface View : MvpView {
        fun showPromotion(listPromotion: List<ProductPromotion>)
        fun updateUIByResult(isNotResult: Boolean = true)
        fun getParent(): PromotionActivity
        fun getParentPresenter(): PromotionPresenter
        fun showPromotionEmpty()
        fun showCountItem(size:Int)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadListPromotion()
    }
}
