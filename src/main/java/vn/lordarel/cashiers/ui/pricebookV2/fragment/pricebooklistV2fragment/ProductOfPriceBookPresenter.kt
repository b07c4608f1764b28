/*
 * Presenter for a price book screen that loads the book's detail, saves edits, pages through its
 * products with an optional name filter, loads partner groups with local counts, and drives
 * product reloads from a debounced search box. Each stream does its work on the io scheduler,
 * delivers on the main thread and is added to one shared CompositeDisposable. Results are kept in
 * public fields (priceBookResponse, mProductOfPriceList, listPartnerGroup) for later reads.
 * editText and treeView must be set before searchProductOfPriceBook runs, because each search
 * reloads from offset 0 for treeView's id.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment

import android.content.Context
import android.widget.EditText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PriceBook
import vn.lordarel.cashiers.data.model.PriceBookProduct
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.data.model.PriceBookResponse
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class ProductOfPriceBookPresenter @Inject constructor(
        @ApplicationContext val mContext: Context, private val mDataManager: DataManager,
        private val mDatabaseHelper: DatabaseHelper
) : ProductOfPriceBookContact.Presenter() {

    /**
     * Must be assigned before searchProductOfPriceBook is called, or reading this lateinit
     * property throws.
     */
    lateinit var editText: EditText
    var treeViewId = 0
    /**
     * Created lazily on the first add, so a presenter that never subscribes never builds it.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Holds the current search subscription so a repeat call can remove it from mDisposables,
     * which also disposes it, leaving one live search stream.
     */
    private var mSearchDisposable: Disposable? = null
    var listPartnerGroup: List<PartnerGroup> = emptyList()
    var partnerGroup = PartnerGroup()
    var mProductOfPriceList = PriceBookProduct()
    var treeView = TreeView(0, "", "")
    var priceBookResponse = PriceBookResponse()

    /**
     * The view is shown the detail before the field is cached; errors are only logged and leave
     * priceBookResponse unchanged.
     */
    override fun getPriceBookDetail(id: Int) {

        mDisposables.add(mDataManager.getPriceBookDetail(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { Timber.e("getPriceBookDetail onError $it") }, onComplete = { }
                        , onNext = {
                    Timber.e("getPriceBookDetail onNext")
                    view.showPriceBookDetail(it)
                    priceBookResponse = it
                }))

    }

    override fun updatePriceBook(priceBook: PriceBook, actionDone: () -> Unit) {

        // Requires the injected application context to be a CashierApplication; when offline no
        // request is made and only the check-internet message appears.
        if ((mContext as CashierApplication).isOnline()) {
            // The saved book is converted to a TreeView and written locally through flatMap, so
            // actionDone runs only after the local update emits; a failure in either step shows a
            // toast instead.
            mDisposables.add(mDataManager.addPriceBook(priceBook)
                    .flatMap { mDataManager.updatePriceBookLocal(it.toTreeView()) }
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribeBy(onError = { Timber.e("updatePriceBook onError ${it.message}") ; (view.getParent() as ActivityView).showToast(it.getMessageError(mContext), true, 1) }, onComplete = { }
                            , onNext = {
                        Timber.e("updatePriceBook onNext $it")
                        actionDone()
                    }))
        } else {
            view.getParent().showMessageCheckInternet()
        }

    }

    /**
     * The progress indicator is requested before the fetch; the boolean passed tells the data
     * manager whether a search key is present.
     */
    override fun loadListProduct(offset: Int, isFirst: Boolean, priceListId: Int, keySearch: String) {
        view.displayProgress(isFirst)
        mDisposables.add(mDataManager.getListProductOfPriceListGroup(offset, priceListId,keySearch.length>0)
                .map {
                    // With an empty key the results pass through untouched; otherwise a product is
                    // kept only if its converted name contains the converted key, and contains is
                    // case-sensitive.
                    if (keySearch.length > 0) {
                        val list = ArrayList<PriceBookProductResult>()
                        for (i in it.results) {
                            if (i.name.convertUTF8ToLatin().contains(keySearch.convertUTF8ToLatin()))
                                list.add(i)
                        }
                        it.results = list
                    }
                    it
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeBy(onError = { Timber.e("loadPriceList onError: $it"); onCompleteLoad(); (view.getParent() as ActivityView).showToast(it.getMessageError(mContext), true, 1) }, onComplete = { Timber.e("loadPriceList onComplete"); onCompleteLoad() }
                        , onNext = {
                    Timber.e("loadPriceList onNext $treeViewId")
                    mProductOfPriceList = it
                    onNextLoad(it, isFirst)
                }))
    }

    /**
     * Re-emits the cached page without fetching; onNext only logs, so the list is not redrawn and
     * only completion clears the progress and refresh indicators.
     */
    override fun reloadListProduct() {
        mDisposables.add(Observable.just(mProductOfPriceList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    val str = "${it.localizedMessage}"
                    if(!str.contains("HTTP 404")){
                        view.parent.showMessageCheckInternet()
                    }

                }, onComplete = {
                    onCompleteLoad()
                }, onNext = {
                    Timber.e("loadPriceList onNext")
                }))

    }

    private fun onNextLoad(item: PriceBookProduct, isFirst: Boolean) {
        // An empty page sets over to true, which updateUiByResult receives as the end-of-list
        // signal.
        val over: Boolean = (item.results?.isEmpty()) as Boolean
        view.showProductView(item.results, isFirst)
        view.updateUiByResult(over, isFirst)
    }

    /**
     * Called on both completion and error so the spinner and pull-to-refresh stop either way.
     */
    private fun onCompleteLoad() {
        view.displayProgress(false)
        view.displayRefreshing(false)
    }

    override fun loadPartnerGroupList(type: Int?) {
        // The map runs on the io thread, where blockingFirst waits for each group's partner count;
        // a null id is counted as 0.
        mDisposables.add(mDataManager.getPartnerGroup(1)
                .map {
                    for (i in it) {
                        i.countPartner = mDatabaseHelper.countPartner(i.id ?: 0).blockingFirst()
                    }
                    return@map it
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { Timber.e("loadPartnerGroup onError ${it.message}") }, onComplete = { }, onNext = {
                    Timber.e("loadPartnerGroup onNext")
                    listPartnerGroup = it
                    view.showPartnerGroup(it)
                }))

    }

    override fun searchProductOfPriceBook() {
        mSearchDisposable?.let { mDisposables.remove(it) }
        // Debounce waits 600 ms after the last change, and distinctUntilChanged drops a repeated
        // query: typing "ab" then pausing triggers one load for "ab", and settling on "ab" again
        // triggers none.
        mSearchDisposable = RxSearchObservable.fromEditText(editText).debounce(600, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                    Timber.e("SearchProduct onError ${it.printStackTrace()}")
                }, onComplete = {
                }, onNext = {
                    Timber.e("SearchProduct onNext $it")
                    loadListProduct(0, true, treeView?.id
                    ?: 0,it)
                }).also { mDisposables.add(it) }
    }

}
