/*
 * Pairs the operations OrderWaiteActivity exposes with a presenter type bound to that View, which
 * OrderWaitePresenter extends.
 */
package vn.lordarel.cashiers.ui.orderwaite

import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopFragment

object OrderWaiteContract {
    interface View : MvpView {
        fun displayShopFragment()
        fun getShopFragment(): ShopFragment
        fun busChooseRoomData(room: Room)
    }

    abstract class Presenter : BasePresenter<View>()
}
