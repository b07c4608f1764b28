/*
 * Sends a new voucher to the server on a background thread and reports the result on the main
 * thread. Failures are logged and shown as a toast on the host activity. Success runs the caller's
 * callback. All subscriptions are cleared when the view detaches.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.addnew

import android.content.Context
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.VoucherPost
import vn.lordarel.cashiers.data.model.VoucherPostServer
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class AddNewVoucherPresenter @Inject constructor(
    private val mDataManager: DataManager,
    @ApplicationContext private val mContext: Context) : AddNewVoucherContract.Presenter() {
    /**
     * Created on first use. clear(), rather than dispose(), leaves it usable if a view attaches
     * again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun postOnServer(voucherPostServer: VoucherPostServer, actionDone: (() -> Unit)) {
        // The form model is converted to the request model before sending.
        val voucherPost = VoucherPost(voucherPostServer)
        // Work runs on the io scheduler, and results are delivered on the main thread so the toast
        // and actionDone can touch the UI. On error actionDone is not called, so the form stays
        // open.
        mDisposables.add(mDataManager.addNewVoucherToServer(voucherPost).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                onError = {
                    Timber.e("postOnServer onError " + it.message)
                    (view.parent as ActivityView).showToast(getMessageError(it, view.parent), false, Toast.LENGTH_LONG)
                },
                onComplete =  {
                    Timber.e("postOnServer done $voucherPost")
                    actionDone()
                }
        ))
    }
}
