/*
 * Loads pages of order stock records from DataManager on an IO thread and hands them to the view
 * on the main thread. It keeps the last page so it can be shown again without a new request. In
 * loadOrderStock, onNext stores the page, the total and the loaded count, then onComplete reports
 * them through onCompleteLoad. reloadOrderStock replays the cached page through the same helpers.
 * detachView clears every subscription so that no callback reaches a detached view.
 */
package vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.OrderStock
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class OrderStockListPresenter @Inject constructor(private val mdatamanager: DataManager, @ApplicationContext private val mContext: Context) : OrderStockListContract.Presenter() {
    /**
     * Created on first use. clear() in detachView disposes the current subscriptions but leaves
     * the container usable for loads made after the view is attached again.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    /**
     * Replaced, not merged, by each successful page, so reloadOrderStock re-emits only the most
     * recent page.
     */
    var mOrderStock = OrderStock()
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun loadOrderStock(offset: Int, isFirst: Boolean, filter: String) {
        // Passes isFirst straight through, so only a first load asks the view to show progress.
        view.displayProgress(isFirst)
        mDisposables.add(mdatamanager.getListOrderStock(SearchPage(offset = offset, filter = filter), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { error ->
                            view.displayProgress(false)
                            view.displayRefreshing(false)
                            when (error.localizedMessage?.contains("HTTP 404") == true) {
                                // A 404 is treated as no data: no message is shown and it is
                                // handled as an empty page, as onNextLoad does.
                                true -> {
                                    view.updateUiByResult(empty = true, isFirstLoad = true)
                                }
                                else -> {
                                    // When localizedMessage is null, the ?. call yields null,
                                    // which is not == true, so errors without a message also end
                                    // up here.
                                    view.parent.showMessageCheckInternet()
                                }
                            }
                        },
                        onComplete = {
                            onCompleteLoad(countLoaded)
                        },
                        onNext = { result ->
                            view.showTotalItem(result.count)
                            onNextLoad(result, true)
                            mOrderStock = result
                            totalItem = result.count
                            countLoaded = offset + result.results.size
                        }))

    }

    /**
     * Re-renders the cached mOrderStock without a request. It always passes true as the first-load
     * flag and reports the countLoaded left by the last real load.
     */
    override fun reloadOrderStock() {
        mDisposables.add(Observable.just(mOrderStock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { error ->
                            when (error.localizedMessage.contains("HTTP 404")) {
                                true -> {

                                }
                                else -> {
                                    view.parent.showMessageCheckInternet()
                                }
                            }
                        },
                        onComplete = {
                            onCompleteLoad(countLoaded)
                        },
                        onNext = { result ->
                            onNextLoad(result, true)
                        }))
    }

    /**
     * Index just past the last loaded row: offset plus page size. For example, offset 20 with 10
     * results gives 30. onCompleteLoad passes it to updateCount together with totalItem, which
     * holds the server-reported count from the latest page.
     */
    var countLoaded: Int = 0
    var totalItem: Int = 0


    /**
     * Shows the page's results and tells the view whether they are empty. An empty results list
     * leads to the same empty state that the 404 path requests.
     */
    private fun onNextLoad(item: OrderStock, isFirst: Boolean) {
        val isEmptyList = item.results.isEmpty()
        view.showOrderStockList(item.results)
        view.updateUiByResult(empty = isEmptyList, isFirstLoad = isFirst)
    }

    /**
     * Runs only on success; loadOrderStock clears the progress and refresh indicators itself on error.
     */
    private fun onCompleteLoad(countLoaded: Int) {
        view.displayProgress(false)
        view.displayRefreshing(false)
        view.updateCount(countLoaded, totalItem)
    }
}
