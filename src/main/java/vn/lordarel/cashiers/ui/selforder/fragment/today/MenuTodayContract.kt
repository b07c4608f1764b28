package vn.lordarel.cashiers.ui.selforder.fragment.today

import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

/**
 * Contract of the kiosk's "today's menu" page: the products offered today, kept on the device.
 */
object MenuTodayContract {

    interface View : MvpView {
        fun deleteMenuConfirmedAll()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun insertTodayData(list: List<Any>, doAction: () -> Unit)
        abstract fun deleteAllToData()
        abstract fun selectAllToDay(doAction: (products: List<Product>) -> Unit)
    }
}
