/*
 * Defines the MVP contract for a menu detail screen. The view exposes hooks the presenter can
 * drive, such as progress, messages, field values, button layout by screen type, eight icon
 * groups, and access to the hosting MenuActivity and its presenter. The presenter declares the
 * product operations.
 */
package vn.lordarel.cashiers.ui.edit.menu.detail

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.menuv2.MenuActivity
import vn.lordarel.cashiers.ui.menuv2.MenuPresenter

object MenuDetailContract {
    interface View : MvpView, FragmentView {

        fun handlerDoneAction()

        fun handlerProductBeforeSend()

        /**
         * Gives access to the hosting MenuActivity and its MenuPresenter, alongside this
         * contract's own presenter.
         */
        fun getParent(): MenuActivity

        fun getParentPresenter(): MenuPresenter

        fun clearUI()

        fun showResultError(mess : String)

        fun showDialogProgress(isShow : Boolean)

        fun showMessageHandlerDataError()

        fun showInputPrintBarcodeInformationDialog()

        fun showMessageHandlerDeleteDataError(roomName : String)

        fun showMessageCheckInternet()

        /**
         * Takes Any, so what it accepts is left to the implementing view.
         */
        fun setTextTitleForFirstBlock(any : Any)

        fun setValueEtCode(code : String)

        fun displayButton(typeScreen : Int)

        fun displayUITypeAction()

        fun updateLayoutPriceForBlock(isShow : Boolean)

        fun updateCheckBoxFlowTypeProduct(isShow : Boolean)

        fun initGroup0(customerVectorDrawable : VectorDrawableCompat)

        fun initGroup1(customerVectorDrawable : VectorDrawableCompat)

        fun initGroup2(customerVectorDrawable : VectorDrawableCompat)

        fun initGroup3(customerVectorDrawable : VectorDrawableCompat)

        fun initGroup4(customerVectorDrawable : VectorDrawableCompat)

        fun initGroup5(customerVectorDrawable : VectorDrawableCompat)

        fun initGroup6(customerVectorDrawable : VectorDrawableCompat)

        fun initGroup7(customerVectorDrawable : VectorDrawableCompat)
    }

    /**
     * Results come back through the doAction lambdas rather than return values, and
     * printTempBarcode has no callback at all.
     */
    abstract class Presenter : BasePresenter<View>() {

        abstract fun deleteProduct(product: Product, doAction: (status: Boolean) -> Unit)

        /**
         * Takes a cost and a compareOnHand figure besides the product. The callback receives a
         * Product, not a status.
         */
        abstract fun insertOrUpdateProduct(
            product: Product,
            cost: Double,
            compareOnHand: Double,
            doAction: (data: Product) -> Unit
        )

        /**
         * Both lookups pass a nullable result to their callbacks, so callers must handle null.
         */
        abstract fun getCurrentOnHand(productId : Int, doAction: (data: CurrentOnHand?) -> Unit)

        abstract fun getCategoryFollowId(id : Int, doAction: (data : Categorie?) -> Unit)

        abstract fun printTempBarcode(product: Product, quantity: Double, price: Double)

    }
}
