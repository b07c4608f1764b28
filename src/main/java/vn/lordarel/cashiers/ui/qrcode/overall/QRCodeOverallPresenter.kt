/*
 * Loads pay results from the local database on an IO thread and delivers them on the main thread
 * in three ways: pages by offset to a caller's callback, a total count shown by the view, and a
 * sync pass that deletes entries whose status is set. Every query passes the same fixed two-value
 * list to DatabaseHelper. All subscriptions go into one shared composite that detachView clears,
 * so none of their callbacks reach the view after it is detached.
 */
package vn.lordarel.cashiers.ui.qrcode.overall

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.injection.ConfigPersistent
import javax.inject.Inject

@ConfigPersistent
class QRCodeOverallPresenter @Inject constructor(
        private val databaseHelper: DatabaseHelper
) : QRCodeOverallContract.Presenter() {

    /**
     * Created on first use; clear rather than dispose keeps the container usable, so a view
     * attached again can still start new loads.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun loadDataPayResult(offset: Int, doAction: (MutableList<PayResult>) -> Unit) {
        // Only the first page (offset 0) shows the progress dialog, while every outcome hides it,
        // so later pages load without a dialog.
        if (offset == 0) {
            view.displayProgressDialog(true)
        }
        // The position of subscribeOn in the chain does not matter: the query runs on the IO
        // scheduler and observeOn moves each result to the main thread before the view or callback
        // is touched. The dialog is hidden after every emission, not only on completion.
        mDisposables.add(databaseHelper.selectPayResult(offset, listOf(978, 6468))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("loadAllDataPayResult onNext $it")
                            doAction(it.toMutableList())
                            view.displayProgressDialog(false)
                        },
                        onComplete = {
                            Timber.e("loadAllDataPayResult onComplete")
                            view.displayProgressDialog(false)
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("loadAllDataPayResult onError ${Unit}")
                            view.displayProgressDialog(false)
                        }
                ))
    }

    /**
     * Each emitted count replaces the total shown by the view; errors are only logged, so the view
     * keeps whatever total it showed before.
     */
    override fun getCountPayResults() {
        mDisposables.add(databaseHelper.countPayResult(listOf(978, 6468))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("getCountPayResults onNext $it")
                            view.showTotalPayResult(it)
                        },
                        onComplete = {
                            Timber.e("getCountPayResults onComplete ")
                        },
                        onError = {
                            Timber.e("getCountPayResults onError ${it.message}")
                        }
                ))
    }

    /**
     * Passes null instead of an offset. On error the failure is logged and actionDone is called
     * with false.
     */
    override fun syncPayResult(actionDone: (Boolean) -> Unit) {
        // Deletes the pay results whose status is set; emits true when there is nothing to delete
        mDisposables.add(databaseHelper.selectPayResult(null, listOf(978, 6468))
                .map { t -> t.filter { t1 -> t1.status } }
                .flatMap { t -> if (t.isNotEmpty()) databaseHelper.deletePayResult(t) else Observable.just(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("syncPayResult onNext")
                            actionDone(it)
                        },
                        onComplete = {
                            Timber.e("syncPayResult onComplete ")
                        },
                        onError = {
                            Timber.e("syncPayResult onError")
                            actionDone(false)
                        }
                ))
    }
}
