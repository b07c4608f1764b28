/*
 * Drives the price book detail screen: it loads a price list's products page by page into a cached
 * PriceBookProduct, shows that cache again on request, and sends add, delete, price-update and
 * add-by-category calls through DataManager. Every call subscribes on the io scheduler, delivers
 * on the main thread and is kept in one CompositeDisposable that detachView clears. Attaching a
 * view also loads the category filter into listCategory. Writes that succeed ask the view to
 * filterWhenReload, so the screen reloads instead of patching its list, while failures go either
 * to a toast or to showUpdateData.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail

import android.widget.Toast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.CategoryPriceBook
import vn.lordarel.cashiers.data.model.FlattenCategory
import vn.lordarel.cashiers.data.model.PriceBookProduct
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.data.model.UpdateProductOfPriceBook
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class PriceBookDetailPresenter @Inject constructor(private val mDataManager: DataManager) : PriceBookDetailContact.Presenter() {

    /**
     * Created on first use; detachView only clears it, so the same container still accepts
     * subscriptions when a view attaches again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Pages loaded so far for the current price list: results.size is where the next page starts,
     * and count is the total taken from the first page's response.
     */
    var mProductOfPriceList: PriceBookProduct = PriceBookProduct()
    var listProductUpdate = HashMap<Int, PriceBookProductResult>()
    /**
     * Category filter choices, empty until getCategoryFilter delivers; when loaded, the first
     * entry is the "all" entry with id 0.
     */
    var listCategory = listOf<FlattenCategory>()

    override fun attachView(view: PriceBookDetailContact.View) {
        // Called before getCategoryFilter because that method reads view.parent for the "all"
        // label.
        super.attachView(view)
        getCategoryFilter()
    }

    override fun saveListAfterChange(price: Double, priceLargeUnit: Double, priceBookProductResult: PriceBookProductResult) {
    }

    /**
     * The page start sent to DataManager is the number of cached results, not offset: with 20
     * results cached the request starts at 20.
     */
    override fun loadListProduct(offset: Int, isFirst: Boolean, priceListId: Int) {
        // Shows the progress indicator only for a first load; for a next page this hides it.
        view.displayProgress(isFirst)
        if (isFirst) {
            mProductOfPriceList = PriceBookProduct().apply { }
        }
        val s = Observable.just(priceListId)
            .flatMap { position -> mDataManager.getListProductOfPriceListGroup(mProductOfPriceList.results.size, position, true) }
            .map {
                // While count is 0 the whole response becomes the cache, total included; after
                // that each page's results are appended to the cached results.
                if (mProductOfPriceList.count == 0) {
                    mProductOfPriceList = it
                } else {
                    mProductOfPriceList.results = mProductOfPriceList.results + it.results
                }
                // Only the new page goes downstream, so the view receives one page at a time,
                // together with the cached total count.
                it.results

            }
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        mDisposables.add(s.subscribeBy(
            onNext = {
                onNextLoad(it, mProductOfPriceList.count, isFirst)
                if (isFirst) {
                    view.displayProgress(false)
                }
                view.displayRefreshing(false)
                Timber.e("loadAllProduct onNext")
            },
            onError = {
                Timber.e("loadAllProduct onError: $it")
                view.displayProgress(false)
                view.displayRefreshing(false)
                // A next page that failed drops its load-more row, as a short page does.
                if (!isFirst) view.showProductView(listOf(), mProductOfPriceList.count, false)
                view.parent.showToast(it.getMessageError(view.parent), true, Toast.LENGTH_LONG)
            },
            onComplete = {
            })
        )
    }

    override fun reloadListProduct(offset: Int, isFirst: Boolean) {
        // Makes no network call: it re-emits the cached pages with their total as one first-style
        // load, then onComplete resets progress and refreshing.
        val s = Observable.just(mProductOfPriceList)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        mDisposables.add(s.subscribeBy(
            onNext = {
                Timber.e("reloadListProduct onNext")
                onNextLoad(it.results, it.count, isFirst)

            },
            onError = { Timber.e("reloadListProduct onError: $it") },
            onComplete = {
                view.displayProgress(false)
                Timber.e("reloadListProduct onComplete")
                onCompleteLoad()
            })
        )
    }

    /**
     * A success only triggers a reload; an error whose message contains "400" calls
     * showUpdateData(false, true), and any other error, including one with a null message, calls
     * showUpdateData(false, false).
     */
    override fun deletePriceBookDetailId(priceBookProductResult: PriceBookProductResult) {
        val s = mDataManager.deletePricebookId(priceBookProductResult.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        mDisposables.add(s.subscribeBy(
            onComplete = {
                Timber.e("DeletePricebookDetail onComplete ${priceBookProductResult}")
                view.filterWhenReload()
            },
            onError = {
                Timber.e("DeletePricebookDetail onError $it")
                val message = it.message

                if (message != null && message.isNotEmpty() && message.contains("400")) {
                    view.showUpdateData(false, true)
                } else {
                    view.showUpdateData(false, false)
                }
            }
        ))
    }

    /**
     * Errors are split on "400" the same way as for deletes; a success both reloads the list and
     * reports showUpdateData(true, true).
     */
    override fun updatePriceOfProduct(updateProductOfPriceBook: UpdateProductOfPriceBook) {
        val s = mDataManager.updateProductOfPriceBook(updateProductOfPriceBook)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        mDisposables.add(s.subscribeBy(
            onError = {
                Timber.e("UpdateProductOfPriceBook onError $it")
                val message = it.message

                if (message != null && message.isNotEmpty() && message.contains("400")) {
                    view.showUpdateData(false, true)
                } else {
                    view.showUpdateData(false, false)
                }
            },
            onComplete = {
                view.filterWhenReload()
                Timber.e("UpdateProductOfPriceBook onComplete")
                view.showUpdateData(true, true)
            }
        ))
    }

    /**
     * Runs every add and then every remove one at a time with blockingAwait on the io thread. The
     * first failure stops the loop and goes to onError, calls already made stay applied, and
     * action runs only after all of them succeed.
     */
    override fun insertAndRemoveAfterSearch(treeView: TreeView, listAdd: List<PriceBookProductResult>, listRemove: List<PriceBookProductResult>, action: () -> Unit) {
        val producer = Observable.just(treeView.id).map { treeViewId ->
            listAdd.forEach {
                // The tree view's id is used as the price book id.
                val updateProductOfPriceBook = UpdateProductOfPriceBook(priceBookId = treeViewId, productId = it.productId)
                mDataManager.addProductOfPriceBook(updateProductOfPriceBook).blockingAwait()
            }
            listRemove.forEach {
                mDataManager.deletePricebookId(it.id).blockingAwait()
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        mDisposables.add(producer
            .subscribeBy(
                onNext = {
                    Timber.e("UpdateProductOfPriceBook onNext ")
                },
                onError = {
                    Timber.e("UpdateProductOfPriceBook onError $it")
                    val message = it.message

                    if (message != null && message.isNotEmpty() && message.contains("400")) {
                        view.showUpdateData(false, true)
                    } else {
                        view.showUpdateData(false, false)
                    }
                },
                onComplete = {
                    view.filterWhenReload()
                    Timber.e("UpdateProductOfPriceBook onComplete ")
                    view.showUpdateData(true, true)
                    action()
                }
            ))
    }

    override fun searchProduct(keySearch: String, offset: Int, action: (List<Product>) -> Unit) {
        // Matches reach the caller through action on the main thread; errors are only logged, so
        // action is not called at all.
        val disposable = mDataManager.getProduct(0, keySearch, offset).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mDisposables.add(disposable.subscribeBy(
            onNext = {
                Timber.e("searchProduct onNext")
                action(it)
            },
            onError = { Timber.e("searchProduct onNext ${it.message}") },
            onComplete = {
            }
        ))
    }

    override fun addProductPriceBook(treeView: TreeView, product: Product) {
        // The product is referenced by safeId.
        val updateProductOfPriceBook = UpdateProductOfPriceBook(priceBookId = treeView.id, productId = product.safeId)
        val disposable = mDataManager.addProductOfPriceBook(updateProductOfPriceBook)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mDisposables.add(disposable.subscribeBy(
            onComplete = {
                Timber.e("addProductPriceBook onComplete")
                view.filterWhenReload()
            },
            onError = {
                Timber.e("addProductPriceBook onError $it")
                view.parent.showToast(it.getMessageError(view.parent), true, Toast.LENGTH_LONG)
            }
        ))
    }

    private fun getCategoryFilter() {
        // Its result is only stored in listCategory; nothing in this class tells the view.
        val disposable = mDataManager.getFlattenCategory()
            .map {
                // Puts the "all" entry in front: three categories from DataManager give a list of
                // four, with id 0 first.
                val listOf = mutableListOf(FlattenCategory(id = 0, text = view.parent.getString(R.string.tat_ca)))
                listOf.addAll(it)
                listOf
            }
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mDisposables.add(disposable.subscribeBy(
            onNext = {
                Timber.e("getCategoryFilter onNext $it")
                listCategory = it.toList()
            },
            onError = { Timber.e("getCategoryFilter onError ${it.message}") },
            onComplete = {
            }
        ))

    }

    override fun addProductPriceBookByCateGory(treeView: TreeView, flattenCategory: FlattenCategory) {
        // The "all" entry (id 0) is sent as -1
        val categoryPriceBook = CategoryPriceBook(categoryId = if (flattenCategory.id == 0) -1 else flattenCategory.id, priceBookId = treeView.id)
        // Success reloads the list; an error shows a long toast.
        val disposable = mDataManager.postCategoryPriceBook(categoryPriceBook).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mDisposables.add(disposable.subscribeBy(
            onComplete = {
                Timber.e("addProductPriceBookByCateGory onComplete")
                view.filterWhenReload()
            },
            onError = {
                Timber.e("addProductPriceBookByCateGory onError ${it.message}")
                view.parent.showToast(it.getMessageError(view.parent), true, Toast.LENGTH_LONG)
            }
        ))
    }

    /**
     * isEmpty describes only the list passed in, which for paged loads is the latest page, not the
     * whole cache.
     */
    private fun onNextLoad(list: List<PriceBookProductResult>, count: Int, isFirst: Boolean) {
        val isEmpty = list.isEmpty()
        view.showProductView(list, count, isFirst)
        view.updateUiByResult(isEmpty, isFirst)
    }

    /**
     * Used only when reloadListProduct completes; it hides both indicators and tells the parent to
     * update its search-product state.
     */
    private fun onCompleteLoad() {
        view.displayProgress(false)
        view.displayRefreshing(false)
        view.parent.updateCurrentStateInListSearchProduct()
    }

    override fun detachView() {
        // Disposing before super.detachView stops pending callbacks, which all use view, from
        // running once the view is gone.
        mDisposables.clear()
        super.detachView()

    }

}
