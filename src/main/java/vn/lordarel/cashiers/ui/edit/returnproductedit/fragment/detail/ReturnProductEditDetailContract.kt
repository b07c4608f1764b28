/*
 * Declares the contract between the return-product edit detail screen and its presenter. The view
 * exposes its host activity and display hooks for result lists, totals, loading state and the
 * edited detail. The presenter's lookups and its update each pass their result to a
 * caller-supplied callback instead of returning it.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ResultInvoice
import vn.lordarel.cashiers.data.model.ResultReturnProductDetail
import vn.lordarel.cashiers.data.model.ReturnInvoiceList
import vn.lordarel.cashiers.data.model.ReturnProductDetail
import vn.lordarel.cashiers.data.model.ReturnProductUpdate
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity

object ReturnProductEditDetailContract {
    interface View : MvpView {
        /**
         * Typed as the concrete ReturnProductEditActivity, so any view implementing this contract
         * is tied to that one host.
         */
        val parent: ReturnProductEditActivity

        fun showResultReturnProductList(listResult: List<ResultReturnProductDetail>)
        fun updateUiByResult(isEmpty : Boolean)
        fun showTotalQuantity(quantity : Double)
        fun showTotalPayment(totalPayment : Double)
        fun showTotalProduct(total : Int)
        fun showLoadingProgress(isShow: Boolean)
        fun updateDetail(returnProductDetail: ReturnProductDetail)
    }

    abstract class Presenter : BasePresenter<View>() {

        /**
         * productCode is nullable, so an invoice search can be made without a product filter.
         */
        abstract fun getInvoiceList(
            keySearch: String,
            productCode: String?,
            offset: Int,
            action: (invoiceList: ReturnInvoiceList) -> Unit
        )

        abstract fun getPartnerList(
            keySearch: String,
            offset: Int,
            action: (MutableList<Partner>) -> Unit
        )

        /**
         * Takes a single chosen invoice and hands its products to the callback as a read-only
         * list.
         */
        abstract fun getProductInvoice(resultInvoice : ResultInvoice,action: (listProduct: List<Product>) -> Unit)

        /**
         * The outcome reaches the caller only through the Boolean passed to action.
         */
        abstract fun updateReturnProduct(
            returnProductUpdate: ReturnProductUpdate,
            action: (Boolean) -> Unit
        )

    }
}
