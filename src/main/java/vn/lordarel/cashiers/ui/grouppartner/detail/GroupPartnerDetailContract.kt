/*
 * Contract between the customer-group detail screen and its presenter. The presenter loads member
 * pages by group id and offset and passes them to showListPartner, and it reports a count through
 * updateUiByResult. Update and delete each take an actionDone callback.
 */
package vn.lordarel.cashiers.ui.grouppartner.detail

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity

object GroupPartnerDetailContract {
    interface View : MvpView {
        val parent: GroupPartnerActivity
        fun showListPartner(listPartner: List<Partner>)
        fun updateUiByResult(total: Int)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun deletePartnerGroup(partnerGroup: PartnerGroup, actionDone: () -> Unit)
        abstract fun updatePartnerGroup(partnerGroup: PartnerGroup, actionDone: () -> Unit)
        /**
         * offset counts rows already loaded: the fragment passes 0 for the first page and the
         * current row count for later pages.
         */
        abstract fun getListPartner(groupId: Int?, offset: Int)
    }
}
