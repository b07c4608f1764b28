/*
 * Presenter for the voucher-setting activity, kept in the ConfigPersistent scope. Its only logic
 * of its own clears its Rx subscriptions when the view detaches.
 */
package vn.lordarel.cashiers.ui.voucherV2

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class VoucherSettingV2Presenter @Inject constructor() :
    VoucherSettingV2Contract.Presenter() {
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }


    override fun detachView() {
        super.detachView()
        // clear, unlike dispose, leaves the container usable for subscriptions added after a later
        // attachView.
        mDisposable.clear()
    }

}
