/*
 * Adds, updates or deletes an extra first on the server and then in local storage, but only while
 * the application reports being online. Work runs on an io thread and results come back on the
 * main thread. There the progress dialog shown at the start is hidden, and then the caller's
 * callback runs or an error message is shown. Requests are kept in one composite that is cleared
 * when the view detaches.
 */
package vn.lordarel.cashiers.ui.edit.extra.detail

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class ExtraEditDetailPresenter @Inject constructor(private val mDataManager: DataManager, @ApplicationContext private val mContext: Context) : ExtraEditDetailContract.Presenter() {
    /**
     * Created lazily on first use; clear() disposes pending requests but leaves the composite
     * usable for later calls.
     */
    private val mDisposables by lazy { CompositeDisposable() }
    var listProduct: MutableList<Product> = ArrayList()
    var indexDefaultProduct = 0

    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
    }

    override fun addOrUpdateExtra(extra: Extra, doAction: (Extra) -> Unit) {
        // The injected application context must be a CashierApplication or this cast throws. When
        // offline, no request runs and only a message is shown.
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            val request = extra.convertToPost()
            // The local save runs inside doOnComplete, so it happens only after the server accepts
            // the request. blockingFirst waits for it, and a failure there reaches onError instead
            // of onComplete.
            mDisposables.add(mDataManager.addOrUpdateExtraServer(request).doOnComplete {
                mDataManager.addOrUpdateExtra(extra).subscribeOn(Schedulers.newThread()).blockingFirst()
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                    onComplete = {
                        Timber.e("addOrUpdateExtra onComplete ")
                        view.showDialogProgress(false)
                        doAction(extra)
                    },
                    onError = {
                        Timber.e("addOrUpdateExtra onError ${it.message}")
                        view.showDialogProgress(false)
                        view.showMessageHandlerDataError()
                    }
            ))
        } else {
            view.showMessageCheckInternet()
        }
    }

    override fun deleteExtra(extra: Extra, doAction: (Boolean) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            // andThen starts the local delete only after the server delete completes. The local
            // stream's Boolean reaches doAction through onNext. A failure on either side calls
            // doAction(false) and shows an error naming the extra.
            mDisposables.add(mDataManager.deleteExtraServer(extra).andThen(mDataManager.deleteExtraLocal(extra)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                    onComplete = {
                        Timber.e("deleteExtra onComplete")
                        view.showDialogProgress(false)
                    },
                    onNext = {
                        Timber.e("deleteExtra onNext")
                        doAction(it)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("deleteExtra onError ${it.message}")
                        doAction(false)
                        view.showDialogProgress(false)
                        view.showMessageHandlerDeleteDataError(extra.name)
                    }
            ))
        } else {
            view.showMessageCheckInternet()
        }
    }
}
