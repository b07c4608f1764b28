/*
 * Sets out the MVP contract for the Payoo detail screen. Presenter declares the actions: delete an
 * order, reload a PayResult, change its payment account, and load print data. View declares the
 * callbacks that show progress, the detail list, empty state and operation results.
 */
package vn.lordarel.cashiers.ui.payoo.detail

import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.payoo.PayooActivity

object PayooDetailContract{
    abstract class Presenter : BasePresenter<View>(){
        abstract fun deleteOrder(payResult: PayResult)
        abstract fun loadPayResultPayoo(payResult: PayResult)
        abstract fun sendChangePayment(payResultId: Long, accountId: Int)
        abstract fun loadDataPrint(baseActivity: BaseActivity, payResult: PayResult)
    }

    /**
     * Implementations must expose their PayooActivity host as parent. The two update callbacks
     * pass a success flag together with a nullable throwable describing the failure.
     */
    interface View : MvpView, FragmentView{
        val parent: PayooActivity
        fun showDialogProgress(isShow: Boolean)
        fun showDetail(detail: List<Any>)
        fun updateUIAfterDelete(isSuccess: Boolean, throwable: Throwable?)
        fun updateUIAfterChangePayment(isSuccess: Boolean, throwable: Throwable?)
        fun showImageEmpty(isShow: Boolean)
    }
}
