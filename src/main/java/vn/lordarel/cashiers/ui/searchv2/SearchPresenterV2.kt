/*
 * Backs a product search screen: it turns the search view's text into a category list, loads
 * product pages online with a local fallback, and keeps a choose session of picked products whose
 * quantities are copied onto any product list the view shows. Work tied to one attach lives in
 * mViewDisposables, while product loads and state updates live in mDisposables, which a keyword
 * search also clears. attachView must run before queued debounced actions can fire, and searchView
 * must be set before loadCategories is called. All view callbacks are delivered on the main
 * thread.
 */
package vn.lordarel.cashiers.ui.searchv2

import android.content.Context
import android.widget.EditText

import androidx.appcompat.widget.SearchView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.OnlinePageProduct
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2

@ConfigPersistent
class SearchPresenterV2 @Inject constructor(private val mDataManager: DataManager, @ApplicationContext private val mContext: Context) : SearchContractV2.Presenter() {
    /**
     * Set by detachView and cleared by attachView; loadProducts returns at once while it is true.
     */
    private var isDetachView = false
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val mViewDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds only the newest debounced action, so a later call replaces one that has not run yet.
     */
    private var mPendingAction: (() -> Unit)? = null
    var isZinClick = true
    /**
     * An entry's quantity includes its processed amount, and more than one entry may share an id;
     * getMapChooseSession merges them and subtracts processed.
     */
    var chooseSession: MutableList<Product> = mutableListOf()

    private val mPublishSubject: PublishSubject<Unit> by lazy {
        PublishSubject.create<Unit>()
    }

    lateinit var searchView: SearchView
    lateinit var editSearch: EditText


    override fun attachView(view: SearchContractV2.View) {
        super.attachView(view)
        isDetachView = false
        // The action is taken and cleared before it runs, so an action it queues itself is kept
        // for the next signal rather than wiped.
        mViewDisposables.add(mPublishSubject.debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("mPublishSubject - onError ${Unit}")
                        },
                        onComplete = {
                            Timber.e("mPublishSubject - onComplete")
                        },
                        onNext = {
                            Timber.e("mPublishSubject - onNext")
                            val action = mPendingAction
                            mPendingAction = null
                            action?.invoke()
                        }
                ))
    }

    override fun detachView() {
        super.detachView()
        isDetachView = true
        // clear rather than dispose leaves both sets usable after the next attachView.
        mDisposables?.clear()
        mViewDisposables.clear()

    }

    override fun loadCategories() {
        // Touching the lateinit searchView here throws if it was never assigned; switchMap drops
        // the result for an older key once a newer key arrives.
        val observable = RxSearchObservable.fromView(searchView)
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap { key ->
                    if (key.isEmpty()) {
                        // An empty key lists every category, blocking on each category's product
                        // count before the list is emitted.
                        Observable.fromArray(mDataManager.getFullCategory().onEach { categorie -> categorie.countProduct = mDataManager.getCountProduct(categorie.id).blockingFirst().toInt() })
                    } else {
                        // Any other key yields a one-item list holding a placeholder category
                        // built from the search string resource and the key itself.
                        Observable.fromArray(mutableListOf(Categorie(
                                0,
                                mContext.getString(R.string.tim_kiem),
                                -1,
                                true,
                                key
                        )))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        // This subscription is kept in mViewDisposables, so a keyword search does not end it.
        mViewDisposables.add(observable.subscribeBy(
                onError = {
                    Timber.e("loadCategories: onError $it")
                },
                onComplete = {
                },
                onNext = {
                    Timber.e("loadCategories: onNext")
                    view.showCategories(it)
                }
        ))

    }

    override fun loadProducts(page: SearchPageFragmentV2, categoriesId: Int, keySearch: String, offset: Int, getAllProduct: Boolean) {
        if (isDetachView) return
        // A keyword search clears mDisposables first, cancelling earlier product loads and any
        // state or count updates still in flight.
        val isSearch = keySearch.isNotEmpty()
        view.updateUISearchAction(isSearch)
        if (isSearch) {
            mDisposables?.clear()
        }
        // getAllProduct chooses which local query overload is used; this observable is only
        // subscribed if the online request fails.
        var getProductLocal = if (getAllProduct) mDataManager.getProduct(categoriesId, keySearch, offset, true) else mDataManager.getProduct(categoriesId, 1, keySearch, offset, true)
         // Online results come first, the local query replaces them on error, then session
         // quantities are written onto the items; distinctUntilChanged drops an emission equal to
         // the previous list. isCategoryIdAll depends on offset, not categoriesId: it is true when
         // offset is 0 or less.
         mDisposables?.add(getProductOnline(categoriesId, offset, keySearch)
                .map { it.results.toMutableList() }
                .onErrorResumeNext(getProductLocal)
                .map { mergeStateItemWhenSearchSearch(getMapChooseSession(), it) }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("getProduct onError " + it.message)
                        },
                        onComplete = {
                            Timber.e("getProduct onComplete")
                        },
                        onNext = {
                            Timber.e("loadProducts onNext $it")
                            val isEmpty = it.isEmpty()
                            val isCategoryIdAll = offset <= 0
                            if (isEmpty)
                                view.showProductsEmpty(page, isCategoryIdAll)
                            else
                                view.showProducts(page, it)
                            view.updateUISearchResult(page, isEmpty, isCategoryIdAll)
                            view.updateMenuTotalCountInSessionSearch()
                        })
        )
    }

    private fun getProductOnline(categoryId: Int, offset: Int, filter: String): Observable<OnlinePageProduct> {
        // Passes fixed 0 and 20 together with the caller's offset and filter.
        return mDataManager.getProductOnline(categoryId, 0, 20, offset, filter)
    }

    override fun loadProductsByCategoriesId(page: SearchPageFragmentV2, categoriesId: Int, offset: Int, getAllProduct: Boolean) {
        // An empty key means mDisposables is not cleared, so loads for several categories can run
        // side by side.
        loadProducts(page, categoriesId, "", offset, getAllProduct)
    }

    override fun loadProductsByKeyword(page: SearchPageFragmentV2, keySearch: String, offset: Int, getAllProduct: Boolean) {
        // Category 0 is passed with the keyword, and the non-empty key clears pending work.
        loadProducts(page, 0, keySearch, offset, getAllProduct)
    }

    override fun updateTotalCountProduct(products: Map<Int, Product>) {
        // The map's values are flattened and summed into one double; for quantities 2.0 and 1.5
        // the view gets 3.5, and an empty map gives 0.0.
        mDisposables?.add(Observable.fromArray(products.toList())
                .flatMap { Observable.fromIterable(it) }
                .map { it.second }
                .toList()
                .map {
                    var sum = 0.0
                    it.forEach { product ->
                        sum += product.quantity
                    }
                    return@map sum
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("updateTotalCountProduct onError: $Unit")
                        },
                        onSuccess = {
                            Timber.e("updateTotalCountProduct onSuccess: $it")
                            view.updateMenuTotalCount(it)
                        }
                ))
    }

    override fun updateStateChooseItemProduct(page: SearchPageFragmentV2, products: MutableList<in Any>, sessionProducts: Map<Int, ServeEntities>) {
        // Products are updated in place; the collected list holds only Unit results and is used
        // just to signal the view to redraw the page.
        mDisposables?.add(Observable.fromArray(products.toList())
                .flatMap { Observable.fromIterable(it) }
                .map { x -> x as Product }
                .filter { product -> sessionProducts[product.id] != null }
                .map {
                    // A session quantity of 0 sets quantity to 0 and isChoose to false; products
                    // absent from the session are left as they are.
                    val singleProduct = sessionProducts[it.id]
                    singleProduct?.let { entities ->
                        it.quantity = entities.quantity
                        it.isChoose = entities.quantity > 0
                    }
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("onError: $Unit")
                        },
                        onSuccess = {
                            Timber.e("onSuccess")
                            view.updateStateItemInList(page)
                        }
                ))
    }

    override fun mergeStateItemWhenSearchSearch(sessionProducts: Map<Int, Product>, dataSearch: List<Product>): List<Product> {
        // Mutates the given items and returns the same list, so callers see the change in their
        // own references; items with no session entry keep their earlier isChoose.
        dataSearch.forEach {
            sessionProducts[it.id]?.let { productSession ->
                it.apply {
                    quantity = productSession.quantity
                    isChoose = quantity > 0
                }
            }
        }
        return dataSearch
    }

    override fun updateStateItemWhenSwipePager(page: SearchPageFragmentV2, products: MutableList<in Any>) {
        // Non-Product elements are skipped; unlike updateStateChooseItemProduct only quantity is
        // copied and isChoose is not touched.
        mDisposables?.add(Observable.fromArray(products.toList())
                .flatMapIterable { p -> p }
                .filter { it is Product }
                .map { it as Product }
                .filter { getMapChooseSession()[it.id] != null }
                .map {
                    getMapChooseSession()[it.id]?.let { forUpdate ->
                        it.quantity = forUpdate.quantity
                    }
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("onError: $Unit")
                        },
                        onSuccess = {
                            Timber.e("onSuccess")
                            view.updateStateItemInList(page)
                        }
                ))

    }

    override fun loadDelayDataDebounce(action: () -> Unit) {
        mPublishSubject.apply {
            // The latest action runs once the signal has been quiet for 300 ms.
            mPendingAction = action
            // Emitting does nothing between detachView and the next attachView, since no
            // subscriber is listening then.
            onNext(Unit)
        }
    }

    override fun loadDelayData(action: () -> Unit) {
        // The timer is not added to either disposable set, so detachView does not cancel it and
        // the action still runs after 300 ms.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {

                        },
                        onComplete = {
                            action()
                        },
                        onNext = {

                        }
                )
    }

    // One entry per product, holding the quantity that is not yet processed
    override fun getMapChooseSession(): HashMap<Int, Product> {
        // For two entries with id 5, quantities 3 and 2 and processed 1 and 0, the result is one
        // copy of the first entry with quantity 4 and processed 0.
        return  chooseSession.asSequence()
                .groupBy {
                    it.safeId
                }
                .map { entries ->
                    val quantity = entries.value.map { it.quantity }.sum()
                    val processed = entries.value.map { it.processed }.sum()
                    val quantityActual = quantity - processed
                    // copy leaves the stored session entries unchanged.
                    val product = entries.value.first().copy(quantity = quantityActual, processed = 0.0)
                  return@map product
                }
                .associateBy { it.safeId } as HashMap<Int, Product>
    }

    override fun handlerChangeData(product: Product) {
        // A positive quantity adds or updates the entry; zero or less removes it, and the menu
        // count refreshes either way.
        if (product.quantity > 0)
            addNewProduct(product)
        else
            deleteProductInChooseSession(product)
        view.updateMenuTotalCountInSessionSearch()
    }


    override fun deleteProductInChooseSession(product: Product) {
        if (product.quantity <= 0) {
            // Matching entries take the new quantity, then every entry at 0 or below is dropped,
            // not only the matching ones; chooseSession is replaced by a new list.
            chooseSession = chooseSession
                    .asSequence()
                    .map {
                        if (it.id == product.id) it.quantity = product.quantity
                        it
                    }
                    .filter { it.quantity > 0 }
                    .toMutableList()
        }
    }

    override fun addNewProduct(product: Product) {
        // withIndex does not change the positions, so this is the list index of the last entry
        // with that id, or -1.
        val index = chooseSession.withIndex().indexOfLast { it.value.id == product.id }
        if (index >= 0) {
            val processed = chooseSession[index].processed
            // Adding processed back keeps the merged view equal to the new quantity: with
            // processed 2 and a new quantity of 3 the entry stores 5, and getMapChooseSession
            // reports 3.
            chooseSession[index].quantity = product.quantity + processed
        } else {
            // New products go to the front, and the passed object itself is stored, not a copy.
            chooseSession.add(0, product)
        }
    }

}
