/*
 * Sets out the MVP contract between the partner detail screen and its presenter. The View also
 * exposes its parent PartnerV2Activity and that activity's presenter, and the Presenter is a
 * BasePresenter typed to this View. Results come back through lambdas: initData hands over a
 * PartnerOnline, insertOrUpdatePartner passes back the stored Partner, and deletePartner passes
 * back a flag. The View does the name and birthday checks and shows errors and progress.
 */
package vn.lordarel.cashiers.ui.partnerV2.detail

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerOnline
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Presenter

object PartnerDetailContract {

    interface View : MvpView,
        FragmentView {
        val parent: PartnerV2Activity
        val parentPresenter: PartnerV2Presenter
        fun displayUITypeAction()
        fun displayButton(typeScreen: Int)
        /**
         * Nine group setup calls, each given a drawable that may be null.
         */
        fun initGroup0(customerVectorDrawable: VectorDrawableCompat?)
        fun initGroup1(customerVectorDrawable: VectorDrawableCompat?)
        fun initGroup2(customerVectorDrawable: VectorDrawableCompat?)
        fun initGroup3(customerVectorDrawable: VectorDrawableCompat?)
        fun initGroup4(customerVectorDrawable: VectorDrawableCompat?)
        fun initGroup5(customerVectorDrawable: VectorDrawableCompat?)
        fun initGroup6(customerVectorDrawable: VectorDrawableCompat?)
        fun initGroup7(customerVectorDrawable: VectorDrawableCompat?)
        fun initGroup8(customerVectorDrawable: VectorDrawableCompat?)

        fun handlerDoneAction()
        fun handlerPartnerBeforeSend()
        fun clearUI()

        fun checkName(partner: PartnerOnline): Boolean
        fun checkBirthday(): Boolean
        fun showMessageHandlerDataError()
        fun showMessageFormatBirthdayFail()
        fun showMessageCheckInternet()
        fun showResultError(mess: String)
        fun showDialogProgress(isShow:Boolean)
        fun showMessageHandlerDeleteDataError(partnerName:String)
    }

    /**
     * Concrete presenters implement these and call back into the View held by BasePresenter.
     */
    abstract class Presenter : BasePresenter<View>() {
        /**
         * The partner may be null; doAction receives the PartnerOnline the screen will use.
         */
        abstract fun initData(partner: Partner?,doAction:(customer:PartnerOnline)->Unit)
        abstract fun initOrderPermission()
        abstract  fun handlerGroupData()

        /**
         * Takes the edited partner and two comparison values, and reports the resulting Partner
         * through doAction.
         */
        abstract fun insertOrUpdatePartner(partner:PartnerOnline,compareDebt:Double,comparePoint:Int, doAction: (customer:Partner)->Unit)
        abstract fun deletePartner(partner: Partner,doAction: (flag:Boolean)->Unit)
        abstract  fun printCodePartner(partner:Partner)
        /**
         * Returns whether value matches the given format.
         */
        abstract fun isValidFormat(format:String, value:String):Boolean
    }
}
