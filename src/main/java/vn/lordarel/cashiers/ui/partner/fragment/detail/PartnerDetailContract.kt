/*
 * Declares the MVP contract for the partner detail screen: the presenter loads, saves, deletes and
 * prints partners and manages groups, reporting results through doAction callbacks, while the view
 * shows errors, exposes its parent activity and runs done actions.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PartnerOnline
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.partner.PartnerActivity

object PartnerDetailContract {
    abstract class Presenter() : BasePresenter<View>() {
        abstract fun initData(partner: Partner, doAction: (partnerOnline: PartnerOnline) -> Unit)
        abstract fun getPartnerGroup()
        abstract fun addNewPartnerGroup(partnerGroup: PartnerGroup, doAction: (partnerGroup: PartnerGroup) -> Unit)
        abstract fun deletePartner(partner: Partner, doAction: ((isDeleteSuccess: Boolean) -> Unit))
        abstract fun insertOrUpdatePartner(partner: PartnerOnline,compareDebt:Double,comparePoint:Int, doAction: (newPartner: Partner) -> Unit)
        abstract fun printCodePartner(partner:Partner)
    }

    interface View : MvpView, FragmentView {
        /**
         * error defaults to null, so callers may omit it.
         */
        fun showErrorMessage(error: Throwable? = null)
        fun getParent(): PartnerActivity?
        fun displayUITypeAction()
        /**
         * Receives the follow-up to run on completion; the delete and save handlers pass toast
         * actions to it.
         */
        fun handlerDoneAction(actionDone: () -> Unit)
        fun handlerPartnerBeforeSend()
    }
}
