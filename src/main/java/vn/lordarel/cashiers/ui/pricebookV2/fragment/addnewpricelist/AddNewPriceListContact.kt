/*
 * Contract between the add-price-list screen and its presenter. The view exposes its hosting
 * PriceBookV2Activity. The presenter saves a new price book with a completion callback and loads
 * the partner groups.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist

import vn.lordarel.cashiers.data.model.PriceBook
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity

object AddNewPriceListContact {
    interface View : MvpView {
        fun getParent(): PriceBookV2Activity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun addPriceBook(priceBook: PriceBook, actionDone: () -> Unit)
        abstract fun getPartnerGroup()

    }
}
