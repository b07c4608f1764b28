/*
 * Loads pages of stock orders from DataManager off the main thread and hands them to the list view
 * on the main thread. When ordering by document date, each page becomes a mixed list of date
 * headers, each followed by its orders. Otherwise the raw results are passed through. Search feeds
 * SearchView text through a debounce into a fresh first-page load with a code filter, and supplier
 * lookup passes its results to a caller's callback. Every subscription goes into one
 * CompositeDisposable that detachView clears, while totalItem and countLoaded record paging
 * progress after each load.
 */
package vn.lordarel.cashiers.ui.orderstockv2.fragment.overall

import android.content.Context

import androidx.appcompat.widget.SearchView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.GroupOrderStock
import vn.lordarel.cashiers.data.model.OrderStock
import vn.lordarel.cashiers.data.model.OrderStockAny
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertToDate
import vn.lordarel.cashiers.util.extension.getMessageError

class OrderStockListPresenter @Inject constructor(private val mDataManager: DataManager, @ApplicationContext private val mContext: Context) : OrderStockListContract.Presenter() {

    /**
     * clear() in detachView disposes the subscriptions but leaves the container usable, so loads
     * started after a later attach are still tracked.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    var totalItem = 0
    /**
     * Set to offset plus the size of the raw result page; for example, offset 20 with 20 results
     * gives 40.
     */
    var countLoaded = 0
    var listSupplier: MutableList<SupplierResult> = ArrayList()
    /**
     * Holds the last raw response; it is written inside map on the io thread and read in onNext to
     * compute countLoaded.
     */
    var orderStock: OrderStock = OrderStock()
    private var orderStockAny = OrderStockAny()
    private var searchDisposable: Disposable? = null

    override fun loadOrderStock(offset: Int, isFirst: Boolean, productCode: String?, filter: String, orderbyDocumentDate:Boolean) {
        // The spinner is shown only for a first load; later pages rely on onCompleteLoad to hide
        // any indicator.
        this.view.showProgress(isFirst)

        if ((mContext as CashierApplication).isOnline()) {
            val searchPage = SearchPage(offset = offset, filter = filter)
            // The sort expression is sent only in date mode; null leaves ordering to the server.
            val observable = mDataManager.getListOrderStock(searchPage,
                    productCode,
                    if (orderbyDocumentDate) "DocumentDate desc " else null)
                    .map {
                        orderStock = it
                        if(orderbyDocumentDate)
                        {
                            // groupBy keeps keys in first-seen order, so headers follow the
                            // server's descending date order.
                            val list = it.results?.groupBy (
                                    {
                                         // Items with no document date share the empty key, and
                                         // grouping uses documentDate; the empty key later yields a
                                         // header with a null date.
                                         if(it?.documentDate.isNullOrEmpty()) "" else (it.documentDate!!.convertTimeZoneToDateString())
                                    }
                                    )
                            val arrayList = arrayListOf<Any>()
                            // Each group adds a GroupOrderStock header carrying its size, followed
                            // by its orders; three orders on two dates give header(2), o1, o2,
                            // header(1), o3, which is five items.
                            list?.entries?.forEach { entry ->
                                    arrayList.add(GroupOrderStock(date = if (entry.key.isEmpty()) null else  entry.key.toString().convertToDate(), count = entry.value.size))
                                    arrayList.addAll(entry.value)
                            }
                            it.cloneToOrderStockAny(arrayAny = arrayList)
                        }
                        else{
                            // In flat mode the result list is passed on as the mixed list, with no
                            // headers.
                            it.cloneToOrderStockAny(arrayAny = it.results as MutableList<Any>)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // onNext replaces or extends the view's list according to isFirst and updates the
            // paging counters. An error hides the indicators and the add-new control; a message
            // naming the payment site opens the license dialog, and any other error shows a toast.
            // On completion the indicators are hidden and add-new is shown.
            mDisposables.add(observable.subscribeBy(
                    onNext = { result ->
                        Timber.e("loadOrderStock onNext")
                        onNextLoad(result, isFirst)
                        orderStockAny = result
                        totalItem = result.count
                        countLoaded = offset + orderStock.results.size
                    },

                    onError = {
                        onCompleteLoad()
                        view.showAddNewView(false)
                        Timber.e("loadOrderStock onError: ${it.message}")
                        val msgError = it.getMessageError(view.parent as Context).trim()
                        if (msgError.contains("https://pay.lordarel.vn"))
                            view.parent.showDialogActiveLicense()
                        else
                            (view.parent as ActivityView).showToast(msgError, true, 1)
                    },

                    onComplete = {
                        Timber.e("loadOrderStock onComplete")
                        onCompleteLoad()
                        view.showAddNewView(true)
                    }))
        } else {
            // When offline, no request is made and only the connection message is shown.
            view.parent.showMessageCheckInternet()
        }

    }

    override fun searchOrderStock(searchView: SearchView) {

        // The debounce waits for 600 ms of typing pause, and distinctUntilChanged drops a query
        // equal to the previous one.
        val observable = RxSearchObservable.fromView(searchView)
                .debounce(600, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // This subscription replaces any earlier search subscription and is added to mDisposables.
        searchDisposable?.let { mDisposables.remove(it) }
        // Each query reloads from offset 0 as a first load, so the shown list is replaced by
        // matches whose Code contains the text.
        val disposable = observable.subscribeBy(
                onError = {
                    Timber.e("searchOrderStock onError ${it.message}")
                },
                onNext = { query ->
                    Timber.e("searchOrderStock onNext")
                    // single quotes are doubled to stay inside the filter's string literal
                    var mDrFilter = "substringof('${query.replace("'", "''")}',Code)"
                    loadOrderStock(0, true, null, mDrFilter)

                },
                onComplete = {
                    Timber.e("searchOrderStock onComplete")
                }
        )
        // This disposable is kept so that the next call can remove it, which also disposes it.
        searchDisposable = disposable
        mDisposables.add(disposable)
    }

    override fun loadSupplierList(keySearch: String, offset: Int, actionDone: (List<SupplierResult>) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            // single quotes are doubled to stay inside the filter's string literals
            val safeKeySearch = keySearch.replace("'", "''")
            // A blank key sends an empty filter; otherwise a supplier matches when its Code, Name
            // or Phone contains the key, with the terms joined by +or+.
            val mFilter = if (keySearch != "") {
                "substringof('$safeKeySearch',Code)+" +
                        "or+substringof('$safeKeySearch',Name)+" +
                        "or+substringof('$safeKeySearch',Phone)"
            } else {
                ""
            }
            val searchPage = SearchPage(offset = offset, filter = mFilter)
            val observable = mDataManager.getSupplierList(searchPage, 2, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // Results are given to actionDone on the main thread; errors show a toast, and this
            // path shows no progress indicator.
            mDisposables.add(observable.subscribeBy(
                    onNext = { result ->
                        Timber.e("onNext getSupplier")
                        actionDone.invoke(result.supplierResult)
                    },
                    onError = {
                        Timber.e("onError getSupplier ${it.message}")
                        (view.parent as ActivityView).showToast(it.getMessageError(view.parent as Context), false, 1)
                    },
                    onComplete = {
                        Timber.e("onComplete getSupplier")
                    }
            ))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    /**
     * isClear is the load's isFirst flag. In date mode, isEmpty also counts header rows.
     */
    private fun onNextLoad(items: OrderStockAny, isClear: Boolean) {
        val isEmpty = items.result.isEmpty()
        this.view.showOrderStockList(items.result, isClear)
        this.view.updateUiByResult(isEmpty, isClear)
    }

    /**
     * Called on both completion and error, so both the spinner and the pull-to-refresh indicator
     * are reset whichever way a load ends.
     */
    private fun onCompleteLoad() {
        this.view.showProgress(false)
        this.view.showRefreshing(false)
    }

    override fun detachView() {
        super.detachView()
        // Stops the search subscription and pending loads when the screen is closed.
        mDisposables.clear()
    }
}
