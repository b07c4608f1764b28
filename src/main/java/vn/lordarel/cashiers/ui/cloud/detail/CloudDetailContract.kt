/*
 * Defines the contract for the cloud order detail screen. The presenter loads detail for a
 * PaymentData or deletes an order by code, and reports back through loadCloudDetail and
 * handlerUIAfterDelete.
 */
package vn.lordarel.cashiers.ui.cloud.detail

import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.cloud.CloudActivity
import vn.lordarel.cashiers.ui.cloud.CloudPresenter

object  CloudDetailContract {

    interface View: MvpView {

        val parent : CloudActivity

        val parentPresenter : CloudPresenter

        fun initView(paymentData: PaymentData)

        /**
         * Items are untyped, and the fragment counts only Product entries as real rows.
         */
        fun loadCloudDetail(listAny: List<Any>)

        fun handlerUIAfterDelete(isSuccess:Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun getCloudDetail(paymentData: PaymentData)

        abstract fun deleteItem(code: String)
    }
}
