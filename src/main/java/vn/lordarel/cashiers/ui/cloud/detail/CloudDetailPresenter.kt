/*
 * Deletes a stored payment by its code and turns a PaymentData into the list of rows the detail
 * view shows. Both operations do their work on the io scheduler and pass the result to the
 * attached view on the main thread. Their subscriptions go into one shared container, which
 * detachView clears.
 */
package vn.lordarel.cashiers.ui.cloud.detail

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class CloudDetailPresenter @Inject constructor(private val mDataManager: DataManager, private val mPreferencesHelper: PreferencesHelper,
                                               @ApplicationContext private val mContext: Context
) : CloudDetailContract.Presenter() {

    /**
     * Holds the subscriptions started by deleteItem and getCloudDetail. It is created on first
     * use, and clear() disposes them while keeping the container usable for a later attach.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // Disposing here stops pending results from reaching a view that is no longer attached.
        mDisposables?.clear()
    }

    override fun deleteItem(code: String) {
        // mDataManager.deletePayData(code) runs on the io thread when subscribed; the emission is
        // delivered on the main thread.
        val observable = Observable.fromCallable { mDataManager.deletePayData(code) }
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        // The value returned by deletePayData goes to the view unchanged. Errors are only logged,
        // so the view gets no callback when deletion fails.
        mDisposables.add(observable.subscribeBy(
                onError = { e ->
                    e.printStackTrace()
                    Timber.e("deleteItem onError ${e.message}")
                },
                onComplete = { Timber.e("deleteItem onComplete") },
                onNext = { result ->
                    Timber.e("deleteItem onNext $result")

                    view.handlerUIAfterDelete(result)
                }
        ))
    }

    override fun getCloudDetail(paymentData: PaymentData) {
        val observable = Observable.just(paymentData)
                .map {
                    val data = buildDetailList(it)
                    return@map data
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        // Failures are only logged, and loadCloudDetail is not called.
        mDisposables.add(observable.subscribeBy(
                onError = { e -> Timber.e("getCloudDetail onError ${e.message}") },
                onComplete = { Timber.e("getCloudDetail onComplete") },
                onNext = { result ->
                    Timber.e("getCloudDetail onNext")
                    view.loadCloudDetail(result)

                }
        ))
    }

    /**
     * Puts the order's detail lines first and the PaymentData itself last. For example, an order
     * with 3 details gives 4 items, with the payment at index 3. A null order yields an empty
     * list.
     */
    private fun buildDetailList(it: PaymentData): MutableList<Any> {
        val data: MutableList<Any> = mutableListOf()
        val dData = it.order
        if (dData != null) {
            data.addAll(dData.orderDetails)
            data.add(it)
            return data
        }
        return data
    }
}
