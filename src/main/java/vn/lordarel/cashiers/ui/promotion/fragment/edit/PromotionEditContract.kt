/*
 * Declares the view and presenter pair for editing promotions: the presenter updates, loads the
 * first promotion and deletes, reporting update and delete outcomes through a Boolean callback,
 * while the view shows the loaded promotion and can open a unit-choice dialog for a product.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.edit

import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.data.model.PromotionUpdate
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.promotion.PromotionActivity
import vn.lordarel.cashiers.ui.promotion.PromotionPresenter

object PromotionEditContract {
    interface View : MvpView {


        /**
         * Shows the first loaded promotion.
         */
        fun showFirstPromotion(promotion: ProductPromotion)

        fun getParent(): PromotionActivity

        fun getParentPresenter(): PromotionPresenter

        fun showDialogChooseUnit(product: Product)

    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Callers learn the result only through action, called with a success flag, not through a
         * return value.
         */
        abstract fun updateProductPromotion(productPromotion: ProductPromotion, listPromotion: List<PromotionUpdate>,action:(isSuccess:Boolean)->Unit)

        /**
         * Loads the first product promotion and passes it to the view.
         */
        abstract fun loadFirstPromotion()

        /**
         * Like the update, the outcome reaches the caller only through action.
         */
        abstract fun deleteProductPromotion(promotion: ProductPromotion,action:(isSuccess:Boolean)->Unit)

    }

}
