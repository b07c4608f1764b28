/*
 * Pairs the partner list view with its presenter. The view fills or extends a partner list and
 * toggles an empty state, and the presenter loads partners by search key and offset.
 */
package vn.lordarel.cashiers.ui.partnerV2.overall

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Presenter

object PartnerOverallContract {

    interface View : MvpView {
        fun initRecyclerPartnerOverall()
        fun showListPartnerData(partner: List<Partner>)
        fun showListMorePartnerData(partner: List<Partner>)
        fun displayStateEmptyList(isEmpty: Boolean)
        val defaultPartnerId: Int
        val parent: PartnerV2Activity
        val parentPresenter: PartnerV2Presenter
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Results go to the callback rather than to the view, so each caller decides whether they
         * replace the list or extend it.
         */
        abstract fun loadPartnerOffline(keySearch: String = "", idPartnerDefault: Int = 0, offset: Int = 0, showPartnerData: (List<Partner>) -> Unit)
    }
}
