/*
 * Loads payment records kept offline, groups them by purchase date with one summary header per
 * day, and hands the mixed list to the view. It also uploads every stored record when the device
 * is online, deleting local records the server accepts. A search box can drive new loads.
 * loadPaymentData and uploadPaymentData share the count field and the mDisposables container,
 * while search subscriptions live in their own container so that starting an upload does not stop
 * them. detachView clears both containers, so no callback reaches a detached view.
 */
package vn.lordarel.cashiers.ui.cloud.overall

import android.content.Context

import androidx.appcompat.widget.SearchView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.GroupOrder
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertToDate

@ConfigPersistent
class CloudOverallPresenter @Inject constructor(private val mDataManager: DataManager, private val mPreferencesHelper: PreferencesHelper, @ApplicationContext private val mContext: Context) : CloudOverallContract.Presenter(){


    /**
     * Record count of the latest loaded list or upload batch, shown in the title bar; both loading
     * and uploading overwrite it.
     */
    private var count:Int = 0

    /**
     * Holds load and upload subscriptions; cleared by detachView and at the start of each online
     * upload.
     */
    private val mDisposables by lazy {
        CompositeDisposable()
    }

    /**
     * Kept apart from mDisposables so that the clear in uploadPaymentData leaves the live search
     * subscribed.
     */
    private val mSearchDisposables by lazy {
        CompositeDisposable()
    }



    /**
     * clear() disposes the current subscriptions but leaves both containers usable, so the
     * presenter can subscribe again after the next attach.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
        mSearchDisposables.clear()
    }

    /**
     * isLoadMore suppresses the progress indicator for paging loads; isLoadFirst is passed through
     * to every view call.
     */
    override fun loadPaymentData(isLoadFirst: Boolean, isLoadMore: Boolean, offset: Int, keySearch: String?) {
        if(!isLoadMore)
            view.displayProgress(isLoadFirst, true)

        // take(1) keeps only the first emitted list, so the chain completes and onComplete hides
        // the progress indicator.
        val observable = mDataManager.getOfflinePayData(offset, keySearch)
                .take(1)
                .map { t -> t.reversed() }
                .map { data ->

                    count = data.count()

                    // mutableMapOf keeps insertion order, so days appear in the order their first
                    // record shows up after the reversal. Records with no order or date, or whose
                    // date fails to convert, share the "" key.
                    val map = mutableMapOf<String, MutableList<PaymentData>>()
                    for (item in data) {

                        val purchaseDate = item.order?.purchaseDate ?: ""
                        val date = if(purchaseDate.isNotEmpty())
                            purchaseDate.convertTimeZoneToDateString() ?: ""
                        else ""
                        // Creates the day's list on first sight of a date so later records on that
                        // day append to it.
                        if(map[date]==null) {
                            map[date] = mutableListOf()
                        }
                        map[date]?.add(item)
                    }

                    return@map map
                }//group by purchase date
                .map { map ->

                    val pd : MutableList<Any> = mutableListOf()
                    // Records dated A, A, B become [GroupOrder(A, 2, totalA), a1, a2,
                    // GroupOrder(B, 1, totalB), b1]. A record with no order adds 0.0 to its day's
                    // total.
                    map.forEach { (date, arrOrder) ->
                        val convertToDate= date.convertToDate()
                        pd.add(GroupOrder(convertToDate, arrOrder.size, arrOrder.sumByDouble { it.order?.total ?: 0.0 }))
                        pd.addAll(arrOrder)
                    }

                    return@map pd
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // subscribeOn applies to the whole chain wherever it sits, so the query and grouping run
        // on the io scheduler and the callbacks run on the main thread.
        mDisposables.add(observable.subscribeBy(

                // get error
                onError = {
                    it.printStackTrace()
                    Timber.e("loadPaymentData onError ${Unit}")
                    if(!isLoadMore)
                        view.displayProgress(isLoadFirst, false)
                },
                // get response data here
                onNext = {
                    Timber.e("loadPaymentData onNext $it")
                    val isEmpty = it.isEmpty()
                    if (isEmpty)
                        view.showPaymentDataEmpty(isLoadFirst)
                    else {
                        // Passes a mutable copy, so the view can change it without touching the
                        // emitted list.
                        view.showPaymentData(it.toMutableList(), isLoadFirst)
                    }
                    view.updateUiByResult(isEmpty, isLoadFirst)
                    view.updateTitleBar(count)
                },
                // call when complete
                onComplete = {
                    Timber.e("loadPaymentData onComplete")
                    if(!isLoadMore)
                        view.displayProgress(isLoadFirst, false)
                }
        ))
    }

    /**
     * The progress indicator stays up until onComplete, onError, or the offline branch hides it.
     */
    override fun uploadPaymentData() {
        view.displayProgress(true, true)

        // Without a connection no upload is tried; the user sees the offline toast instead.
        if((mContext.applicationContext as CashierApplication).isOnline()) {
            var countTrue = 0
            var countFail = 0
            // Clears running load and upload subscriptions; a live search started by searchOrders
            // is kept separately and keeps reacting.
            mDisposables.clear()
            // fromArray wraps the one stored-data observable, and flatMap unwraps it.
            // flatMapIterable then emits each record of that single snapshot as its own item.
            val observable =
                    Observable.fromArray(mDataManager.getOfflinePayDataAll().take(1))
                            .flatMap { it }
                            .flatMapIterable { t ->
                                count = t.count()
                                return@flatMapIterable t
                            }
                            .flatMap { paymentData ->
                                paymentData.qrCodeEnable=false
                                // flatMap can run several payment requests at once, so results may
                                // arrive in any order. onErrorReturn keeps a single failed request
                                // from ending the whole batch.
                                mDataManager.paymentAction(paymentData)
                                        .onErrorReturn {

                                            // The match ignores case. A conflict response becomes
                                            // a non-empty "Duplicate" code, so the record counts
                                            // as uploaded rather than failed.
                                            val code = if((it.localizedMessage ?: "").indexOf("HTTP 409", 0, false)>=0){
                                                PayResult("Duplicate", orderId = paymentData.id)
                                            }else{
                                                // Any other failure returns an empty code, so the
                                                // record is counted as a failure and kept.
                                                PayResult("")
                                            }

                                            return@onErrorReturn code
                                        }
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())
                    mDisposables.add(
                            observable.subscribeBy(

                                    // get error
                                    onError = {
                                        it.printStackTrace()
                                        Timber.e("uploadPaymentData onError ${Unit}")
                                        view.showToastNotConnectInternet()
                                        view.displayProgress(true, false)
                                    },
                                    // get response data here
                                    onNext = {
                                        Timber.e("uploadPaymentData onNext $it")
                                        if (it.code.isNullOrEmpty()) {
                                            // Reached when an upload fails for a reason other
                                            // than HTTP 409, or paymentAction emits an empty code.
                                            countFail++
                                        } else {
                                            // The result's code is the key passed to
                                            // deletePayData.
                                            countTrue++

                                            val del = mDataManager.deletePayData(it.code!!)
                                            if(del)
                                                // Each successful deletion starts a fresh first-page
                                                // load, and its subscription joins mDisposables.
                                                loadPaymentData(true, false,0, null)
                                        }

                                    },
                                    // call when complete
                                    onComplete = {
                                        Timber.e("uploadPaymentData onComplete")
                                        view.showToastSyncSuccess(countTrue, countFail)
                                        view.displayProgress(true, false)
                                    }
                            ))
        }else {
            // Hides the progress indicator that was shown at the start of this method.
            view.showToastNotConnectInternet()
            view.displayProgress(true, false)
        }
    }

    /**
     * Typing "abc" quickly emits one query 300 ms after the last key. Cleared text is dropped, so
     * emptying the box does not reload, and repeating the same query is skipped.
     */
    override fun searchOrders(searchView: androidx.appcompat.widget.SearchView) {
        val observable = RxSearchObservable.fromView(searchView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter { it.isNotEmpty() }
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Each query starts a first-page load with the typed text as the key; the search
        // subscription itself stays alive until detachView.
        mSearchDisposables.add(observable.subscribeBy(

                // get error
                onError = {
                    it.printStackTrace()
                    Timber.e("searchVoucher onError ${Unit}")
                },
                // get response data here
                onNext = {
                    Timber.e("searchVoucher onNext $it")
                    loadPaymentData(true, false, 0, it)
                },
                // call when complete
                onComplete = {
                }
        ))
    }
}
