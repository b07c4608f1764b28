/*
 * Defines the view and presenter contract for a searchable partner list. The presenter's offline
 * loader passes its results to a callback supplied by the caller. The view either replaces its
 * list or appends another page.
 */
package vn.lordarel.cashiers.ui.partner.fragment.overall

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.partner.PartnerActivity

object PartnerListContract {
    interface View: MvpView {
        fun showProgress(isShow:Boolean)
        fun showRefresh(isShow:Boolean)
        fun displayStateEmptyList(isEmpty:Boolean)
        fun showListPartnerData(partner : List<Partner>)
        fun showListMorePartnerData(partner : List<Partner>)
        val parent: PartnerActivity
        val defaultPartnerId: Int
    }
    abstract class Presenter : BasePresenter<View>(){
        /**
         * Offset is the number of rows already shown. The fragment passes 0 for a fresh list and
         * the adapter's item count for a following page.
         */
        abstract fun loadPartnerOffline(keySearch :String = ""
                                               ,idPartnerDefault : Int = 0
                                               ,ignorePartnerDefault: Boolean
                                               ,offset : Int = 0
                                               ,showPartnerData: (List<Partner>) -> Unit) }
}
