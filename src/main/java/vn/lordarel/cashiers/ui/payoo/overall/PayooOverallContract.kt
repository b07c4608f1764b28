/*
 * Defines the screen's MVP contract: the presenter fetches pages of PayResult by offset and a
 * total count, and the view shows full lists, appended pages, the total, progress and the empty
 * state.
 */
package vn.lordarel.cashiers.ui.payoo.overall

import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.payoo.PayooActivity

object PayooOverallContract {
    interface View : MvpView {
        fun showProgressLoading(isShow: Boolean)
        fun showListPayoo(list :MutableList<PayResult>)
        fun showListMorePayoo(list :MutableList<PayResult>)
        fun getParent() : PayooActivity
        fun showTotal(total :Int)
        fun showStateEmpty(isShow: Boolean)
        
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun  getListPayResultPayoo(offset :Int)
        abstract fun  getTotalPayoo()

    }
}
