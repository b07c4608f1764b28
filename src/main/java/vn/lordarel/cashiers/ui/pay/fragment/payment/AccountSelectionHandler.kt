/*
 * Handles an account picked from a list position during payment. It first stores the account id
 * and position on the fragment's pending change-payment request. Then, by that id, it shows a
 * toast, pays by card with cached print data, or sends the request through the fragment's
 * presenter with a completion callback.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity

internal class AccountSelectionHandler(private val fragment: PaymentFragment, private val activity: BaseActivity) :
    (Int, Account) -> Unit {
    override fun invoke(position: Int, account: Account) {
        fragment.mSendChangePayment.apply {
            accountId = account.id
            indexAccountId = position
        }
        // Branches on the id just stored, so the request and the chosen account always agree here.
        when (fragment.mSendChangePayment.accountId) {
            978 -> (activity as ActivityView).showToast(R.string.chon_phuong_thuc_thanh_toan_khac, false, 4)
            2014 -> {
                val mCacheDataPrintRepeat: JsonContent? = fragment.mCacheDataPrintRepeat?.first
                // Without cached print data the card path cannot run, so the same toast as for 978
                // is shown instead.
                if (mCacheDataPrintRepeat == null) {
                    (activity as ActivityView).showToast(R.string.chon_phuong_thuc_thanh_toan_khac, false, 4)
                } else {
                    fragment.payByCard(mCacheDataPrintRepeat)
                }
            }
            19377 -> {
                val mCacheDataPrintRepeat: JsonContent? = fragment.mCacheDataPrintRepeat?.first
                // Cached print data gets the new account id before sending, and ChangePaymentDone
                // handles the reply, while all other ids use RecountOrderAction.
                if (mCacheDataPrintRepeat != null) {
                    mCacheDataPrintRepeat.accountId = fragment.mSendChangePayment.accountId
                }
                fragment.presenter.sendChangePayment(
                    activity, fragment.mSendChangePayment, ChangePaymentDone(fragment)
                )
            }
            else -> {
                fragment.presenter.sendChangePayment(
                    activity, fragment.mSendChangePayment, RecountOrderAction(fragment)
                )
            }
        }
    }
}
