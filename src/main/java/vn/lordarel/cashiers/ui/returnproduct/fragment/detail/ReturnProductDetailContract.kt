/*
 * Defines the two sides of the return-product detail screen. The view receives totals, pages of
 * detail rows, empty-state changes and progress updates. The presenter loads pages by offset and
 * cancels or deletes a return, reporting success through a Boolean callback.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.detail

import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.data.model.ReturnProductDetail
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity

object ReturnProductDetailContract {

    interface View : MvpView {

        fun showTotalItem(total: Int)

        fun showReturnProductDetail(returnProductDetail: ReturnProductDetail, isFirst: Boolean)

        /**
         * isNotResult is true only when the first page comes back with no item rows; later pages
         * always pass false.
         */
        fun updateUiByResult(isNotResult: Boolean)
        fun actionDeleteCompletely()
        fun displayProgress(isDisplay: Boolean)
        val parent: ReturnProductActivity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getListReturnProductDetail(
            resultReturnProduct: ResultReturnProduct,
            offset: Int,
            isFirst: Boolean
        )

        abstract fun cancelReturnProduct(
            resultReturnProduct: ResultReturnProduct, action: (Boolean) -> Unit
        )

        abstract fun deleteReturnProduct(
            resultReturnProduct: ResultReturnProduct, action: (Boolean) -> Unit
        )
    }

}
