/*
 * Builds the license activation URL from a branch id and the stored host name, then hands it
 * straight to the view. Nothing is fetched here, so handlerError is never reached from this code.
 * Disposables are cleared when the view detaches.
 */
package vn.lordarel.cashiers.ui.activelicense

import android.content.Context

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ApplicationContext

class ActiveLicensePresenter @Inject constructor(var dataManager: DataManager,
                                                 @param:ApplicationContext private val mContext: Context) : ActiveLicenseContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun getUrlActiveLicense(branchId: Int) {
        // A positive id is kept, 0 becomes the current branch, and a negative id becomes 0. For
        // example, 7 stays 7 and -3 gives 0.
        val mBranchId = if (branchId > 0) branchId else {
            if (branchId == 0) {
                dataManager.currentBranchId
            } else 0
        }
        val mRetailerName = dataManager.hostName

        // The host name follows an http prefix in the retailerUrl parameter and the id fills
        // branchId, so host shop1 and id 7 give branchId=7.
        val url = String.format("https://pay.vendor.example/?retailerUrl=http://%1\$s&branchId=%2\$s", mRetailerName, mBranchId)
        view.showWeb(url)
    }
}
