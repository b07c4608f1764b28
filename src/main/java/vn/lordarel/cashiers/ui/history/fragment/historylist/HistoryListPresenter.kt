/*
 * Drives the returned-product history list. It loads pages from DataManager, fills in each item's
 * product images with a blocking per-product lookup, and pushes results, totals, progress and
 * counts to the view. A debounced search box resolves the typed text to its first matching
 * product, then reloads page zero filtered by that product's id. Paging state is kept between
 * loads in mHistoryResult, countItem and totalProduct. Every subscription goes into one
 * CompositeDisposable, which detachView clears; the callbacks call into view, so they rely on a
 * view being attached.
 */
package vn.lordarel.cashiers.ui.history.fragment.historylist

import android.content.Context
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.HistoryReturnProduct
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin
import vn.lordarel.cashiers.util.extension.filterProductId
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class HistoryListPresenter
@Inject constructor(   @ApplicationContext private val context: Context, private val mDataManager: DataManager)
    : HistoryListContract.Presenter() {

    // detachView clears this container rather than disposing it, so it still accepts new
    // subscriptions after the view attaches again.
    private val mDisposables by lazy { CompositeDisposable() }
    // Kept so that a repeated searchHistory call can take the old search subscription out of
    // mDisposables; CompositeDisposable.remove also disposes it.
    private var mSearchDisposable: Disposable? = null

    // Holds the results of all loaded pages. A first-page load replaces it with a new object, and
    // later pages are appended to it.
    var mHistoryResult: HistoryReturnProduct = HistoryReturnProduct()
    var textSearch: String = ""

    // Set to the load's offset plus the size of the returned page, e.g. offset 20 with 15 results
    // gives 35.
    var countItem: Int = 0
    // Set to the count the server reports for the whole query, not the size of the current page.
    var totalProduct: Int = 0


    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    // Builds one filter key from the search key and the filter, fetches the page at offset and
    // hands it to the view; isFirst decides whether the list is replaced or extended.
    override fun loadHistoryProductReturnList(offset: Int, isFirst: Boolean, keySearch: String, filter:String) {
        view.displayProgress(isFirst)
        var key = ""

        // Two non-empty parts join as keySearch+and+filter, e.g. "a" and "b" give "a+and+b". If
        // both are empty, key stays "".
        if (keySearch != "" && filter != "") {
            key =  keySearch + "+and+" + filter
        }
        else if (keySearch != "" && filter == "") {
            key = keySearch
        }
        else if (keySearch == "" && filter != "") {
            key = filter
        }

        val mCompositeDisposable =
                mDataManager.getDataReturnProduct(SearchPage(offset = offset, filter = key))
                        .flatMap {
                            // Each response from the first request starts the same request again,
                            // and only the second response continues down the chain.
                            mDataManager.getDataReturnProduct(SearchPage(offset = offset, filter = key))
                        }
                        .map {
                            val results = it.results
                            results.forEach { item ->
                                val product = item.product
                                // Runs on the io thread, one lookup per item in turn. An empty
                                // product list leaves the product with no images. A lookup that
                                // fails, or completes without emitting, throws here and ends in
                                // onError.
                                product.productImages = mDataManager.getProduct(item.productId).blockingFirst().firstOrNull()?.productImages ?: listOf()
                            }
                            it
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())


        mDisposables.add(mCompositeDisposable.subscribeBy(
                onNext = {
                    Timber.e("loadHistoryProductReturnList onNext $it")
                    totalProduct = it.count
                    countItem = offset + it.results.size
                    onNextLoad(it, isFirst)
                    if (isFirst) {
                        // The reset happens after onNextLoad has already shown the page, so a
                        // first load starts the accumulated list from just this page.
                        mHistoryResult = HistoryReturnProduct()
                    }
                    mHistoryResult.results.addAll(it.results)
                },
                onError = {
                    Timber.e("loadHistoryProductReturnList onError: ${it.message}")
                    view.displayProgress(false)
                    view.displayRefreshing(false)
                    // A failed next page takes its LoadMore row away, as an empty page would.
                    if (!isFirst) view.showHistoryProductList(listOf(), false)
                    view.parent.showUpdateData(false)
                    (view.parent as ActivityView).showToast(getMessageError(it, context)
                            , true, 1)
                },
                onComplete = {
                    Timber.e("loadHistoryProductReturnList onComplete")
                    view.displayProgress(false)
                    view.displayRefreshing(false)
                    onCompleteLoad(countItems = countItem)
                }
        ))
    }


    // Each settled change to the search text swaps in a new product lookup; switchMap drops any
    // lookup still running for older text.
    override fun searchHistory(searchView: SearchView, filter: String) {
        val mCompositeDisposable =
                RxSearchObservable.fromView(searchView)
                        .debounce(600, TimeUnit.MILLISECONDS) // default Scheduler is Computation
                        .distinctUntilChanged()
                        .switchMap {
                            // Blank text emits an empty list. The map below turns that into
                            // Product(0), which clears textSearch and reloads the unfiltered list.
                            if (it.isNotBlank()) {
                                // Lookup errors are logged and turned into an empty stream, so one
                                // failed lookup does not end the search subscription.
                                mDataManager.getProduct(0, it, 0)
                                        .doOnError { e -> Timber.e("SearchHistory lookup onError $e") }
                                        .onErrorResumeNext(Observable.empty())

                            } else {
                                Observable.fromArray(listOf<Product>())
                            }
                        }
                        .map {
                            // Only the first matching product is used. An empty result becomes
                            // Product(0), whose id of 0 is treated as no match.
                            if (it.isNotEmpty())
                                it[0]
                            else
                                Product(0)
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

        // This subscription is added to mDisposables, so detachView clears it; a new call replaces the previous one.
        mSearchDisposable?.let { mDisposables.remove(it) }
        mSearchDisposable = mCompositeDisposable.subscribeBy(
                onNext = {
                    Timber.e("SearchHistory onNext")
                    val id = it.id
                    textSearch =
                        if(id == 0){
                            ""
                        }else{
                            // The reload below always starts at offset 0 as a first page,
                            // whichever branch set textSearch.
                            it.safeId.filterProductId()
                        }

                    loadHistoryProductReturnList(offset =  0, isFirst = true, keySearch = textSearch, filter = filter)
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("SearchHistory onError $it")
                },
                onComplete = {

                }
        ).also { mDisposables.add(it) }

    }

    // Keeps users whose name contains keySearch after both go through convertUTF8ToLatin, then
    // passes the matches to action on the main thread.
    override fun searchUser(listUser: List<UserVendorSession>, keySearch: String, action: (List<UserVendorSession>) -> Unit) {

        val mCompositeDisposable =
                Observable
                        .fromArray(listUser)
                        .map {
                            it.filter {
                                // A user with a null name makes !! throw. The error is only
                                // logged, and action is not called.
                                it.name!!.convertUTF8ToLatin().contains(keySearch.convertUTF8ToLatin())
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())

        mDisposables.add(
                mCompositeDisposable.subscribeBy(
                        onNext = {
                            Timber.e("searchUser onNext")
                            action(it.toMutableList())
                        },
                        onError = {
                            Timber.e("searchUser onError $it")
                        },
                        onComplete = {}
                )
        )

    }

    // Passes the products found for keySearch at offset to action on the main thread. Errors are
    // only logged, so action is not called on failure.
    override fun searchProduct(keySearch: String, offset: Int, action: (products: List<Product>) -> Unit) {
        val mCompositeDisposable =
            mDataManager.getProduct(0, keySearch, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        mDisposables.add(
            mCompositeDisposable.subscribeBy(
                onNext = {
                    Timber.e("searchProduct onNext")
                    action(it)
                },
                onError = {
                    Timber.e("searchProduct onNext ${it.message}")
                },
                onComplete = {}
            )
        )
    }

    private fun onNextLoad(item: HistoryReturnProduct, isFirst: Boolean) {
        // An empty page makes updateUiByResult show the no-result state for this load.
        val isEmpty = item.results.isEmpty()
        view.showHistoryProductList(item.results, isFirst)
        view.updateUiByResult(isNotResult = isEmpty, isFirst = isFirst)
        view.displayTotal(item.count)
    }

    // Runs once per load, after onNext, and reports countItem against totalProduct; e.g. 35 of
    // 120.
    private fun onCompleteLoad(countItems: Int) {
        view.displayProgress(false)
        view.displayRefreshing(false)
        view.updateCount(current = countItems, total = totalProduct)
    }
}
