/*
 * Presenter for a product search and selection screen: it turns search-box text into a category
 * list, loads product pages by category or keyword, and tracks what the user has picked in
 * `chooseSession`. `getMapChooseSession` collapses that session into one remaining quantity per
 * product, and every load or page swipe copies those quantities back onto the displayed `Product`
 * objects. Background work is kept in three groups of subscriptions that `detachView` cancels.
 * `searchView` must be assigned before `loadCategories`, and `attachView` must run before any load
 * that calls the view.
 */
package vn.lordarel.cashiers.ui.searchself

import android.content.Context
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.ui.searchself.fragment.SearchSelfPageFragment

@ConfigPersistent
class SearchSelfPresenter @Inject
constructor(private val mDataManager: DataManager, @ApplicationContext private val mContext: Context) :
    SearchSelfContract.Presenter() {
    // Set by `detachView` and cleared by `attachView`; while it is true, `loadProducts` returns
    // without doing anything.
    private var isDetachView = false
    private val mPublishSubject: PublishSubject<Unit> by lazy {
        PublishSubject
            .create<Unit>()
    }
    // Holds product loads and item-state updates. It is cleared on detach, and also whenever a
    // keyword search starts so that an older page load cannot deliver late results.
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    // Holds subscriptions that belong to one attach; they are rebuilt in `attachView`.
    private val mViewDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    // Only one category stream exists at a time, because `loadCategories` disposes the previous
    // one before subscribing again.
    private var mCategoriesDisposable: Disposable? = null
    var isZinClick = true
    lateinit var searchView: SearchView
    lateinit var editSearch: EditText
    // Selected entries, with the newest first because additions go to index 0. A split product can
    // appear several times, and `processed` records quantity already handled, which is subtracted
    // in `getMapChooseSession`.
    var chooseSession: MutableList<Product> = ArrayList()
    override fun attachView(view: SearchSelfContract.View) {
        super.attachView(view)
        isDetachView = false

        // Subscribes again on every attach, because `detachView` clears `mViewDisposables`. The
        // subject emits after 300 ms with no new `onNext` from `loadDelayDataDebounce`.
        mViewDisposables.add(
        mPublishSubject
            .debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    Timber.e("mPublishSubject - onNext")
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("mPublishSubject - onError ${Unit}")
                },
                onComplete = {
                    Timber.e("mPublishSubject - onCompleted")
                }
            )
        )
    }

    override fun detachView() {
        super.detachView()
        isDetachView = true
        mDisposables.clear()
        mViewDisposables.clear()
        mCategoriesDisposable?.dispose()
    }

    override fun loadCategories() {
        // Works from the live query text of `searchView`, so that field must already be set.
        val fragment = RxSearchObservable.fromView(searchView)
        mCategoriesDisposable?.dispose()
        // Empty text yields the full category list, and each count is filled by blocking on
        // `getCountProduct`. Any other text yields one synthetic category (id 0, parentId -1,
        // already chosen) that carries the text as its keyword. `distinctUntilChanged` skips
        // repeated text, and `switchMap` drops any older result.
        mCategoriesDisposable = fragment.debounce(100L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap { if (it.isEmpty()) Observable.fromArray(mDataManager.getFullCategory().onEach { categorie -> categorie.countProduct = mDataManager.getCountProduct(categorie.id).blockingFirst().toInt() }) else Observable.fromArray(mutableListOf(Categorie(id = 0, name = mContext.getString(R.string.tim_kiem), parentId = -1, isChooseState = true, keyword = it))) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    Timber.e("loadCategories: onNext")
                    view.showCategories(it)
                },
                onError = { Timber.e("loadCategories: onError $it") },
                onComplete = { })

    }

    override fun loadProducts(
        page: SearchSelfPageFragment,
        categoriesId: Int,
        keySearch: String,
        offset: Int,
        tableId: Int, tableType: String
    ) {
        // Skipped after detach so that a late caller cannot reach a view that is gone.
        if (isDetachView) {
            return
        }
        view.updateUISearchAction(keySearch.isNotEmpty())
        // A keyword search cancels every pending product load and state update before the new
        // request starts.
        keySearch.takeIf { it.isNotEmpty() }?.apply { mDisposables.clear() }
        // Only the first emission from `getProductToday` is used. Because `observeOn` comes before
        // `map`, the session merge runs on the main thread. An offset of 0 or less counts as the
        // first page, for example to choose the empty-state variant.
        mDisposables.add(
            mDataManager
                .getProductToday(categoriesId, keySearch, offset).take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .map { mergeStateItemWhenSearchSearch(getMapChooseSession(), it) }
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = { dataItems ->
                        Timber.e("loadProducts onNext")
                        val isEmpty = dataItems.isEmpty()
                        val isFirstPage = offset <= 0
                        if (isEmpty) view.showProductsEmpty(page, isFirstPage)
                        else view.showProducts(page, dataItems)
                        view.updateUISearchResult(page, isEmpty, isFirstPage)
                        view.updateMenuTotalCountInSessionSearch()
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("loadProducts onError: ${Unit}")
                    },
                    onComplete = {
                    }
                )
        )
    }


    override fun loadProductsByCategoriesId(
        page: SearchSelfPageFragment,
        categoriesId: Int,
        offset: Int,
        tableId: Int, tableType: String
    ) {
        // Category browsing sends an empty keyword, so it never cancels other loads.
        loadProducts(
            page, categoriesId, "", offset, tableId = tableId
            , tableType = tableType
        )
    }

    override fun loadProductsByKeyword(
        page: SearchSelfPageFragment,
        keySearch: String,
        offset: Int,
        tableId: Int, tableType: String
    ) {
        // Keyword search uses category id 0, the id of the synthetic search category built in
        // `loadCategories`.
        loadProducts(
            page, 0, keySearch, offset, tableId,
            tableType
        )
    }

    // Sums the quantity of every product in the map and sends it to the view; for example,
    // quantities 2.0 and 1.5 give 3.5. An empty map gives 0.0.
    override fun updateTotalCountProduct(products: Map<Int, Product>) {
        mDisposables.add(
            Observable.fromArray(products.toList())
                .flatMap { Observable.fromIterable(it) }
                .map { it.second }
                .toList()
                .map { it.sumByDouble { it.quantity } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onSuccess = {
                        Timber.e("updateTotalCountProduct onSuccess: $it")
                        view.updateMenuTotalCount(it)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("onError: ${Unit}")
                    }
                )
        )
    }


    override fun updateStateChooseItemProduct(
        page: SearchSelfPageFragment,
        products: MutableList<in Any>,
        sessionProducts: Map<Int, ServeEntities>
    ) {
        // Changes the matching `Product` objects in place and then asks the view to redraw the
        // page. Every element must be a `Product`; otherwise the cast throws, only `onError` runs,
        // and no redraw happens.
        mDisposables.add(
            Observable.fromArray(products.toList())
                .flatMap { Observable.fromIterable(it) }
                .map { it as Product }
                .filter { sessionProducts.get(it.id) != null }
                .map {
                    sessionProducts.get(it.id)?.let { map ->
                        it.quantity = map.quantity
                        // A quantity of exactly 0.0 marks the item as not chosen.
                        it.isChoose = map.quantity > 0.0
                    }
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onSuccess = {
                        Timber.e("onSuccess")
                        view.updateStateItemInList(page)

                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("onError: ${Unit}")
                    }
                )
        )
    }


    override fun mergeStateItemWhenSearchSearch(
        sessionProducts: Map<Int, Product>,
        dataSearch: @JvmSuppressWildcards List<Product>
    ): List<Product> {
        // Changes and returns the same list instance. Items with no session entry keep their
        // current state.
        return dataSearch.onEach {
            sessionProducts[it.id]?.let { search ->
                it.apply {
                    quantity = search.quantity
                    isChoose = search.quantity > 0.0
                }
            }
        }
    }

    override fun updateStateItemWhenSwipePager(
        page: SearchSelfPageFragment,
        products: MutableList<in Any>
    ) {
        // Unlike `updateStateChooseItemProduct`, this skips elements that are not `Product`s and
        // copies only the quantity, not `isChoose`. The session map is rebuilt for each check.
        mDisposables.add(
            Observable.fromArray(products.toList())
                .flatMapIterable { it }
                .filter { it is Product }
                .map { it as Product }
                .filter { getMapChooseSession()[it.id] != null }
                .map {
                    getMapChooseSession()[it.id]?.let { search ->
                        it.quantity = search.quantity
                    }
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onSuccess = {
                        Timber.e("onSuccess")
                        view.updateStateItemInList(page)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("onError: ${Unit}")
                    }
                )
        )
    }

    // `action` runs at once; the subject emission only starts the 300 ms debounce set up in
    // `attachView`.
    override fun loadDelayDataDebounce(action: () -> Unit) {
        action()
        mPublishSubject.onNext(Unit)
    }

    // Runs `action` on the main thread 300 ms later. Detaching first cancels the timer, and then
    // `action` never runs.
    override fun loadDelayData(action: () -> Unit) {
        mViewDisposables.add(
        Observable.timer(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                },
                onError = {
                },
                onComplete = {
                    action()
                }
            )
        )
    }

    override fun getMapChooseSession(): HashMap<Int, Product> {
        // One entry per product id, holding the quantity not yet processed
        val playerGroupedList = chooseSession.asSequence().groupBy { it.safeId }.map {
            // The copy keeps the fields of the group's first entry, which is the newest. For
            // example, entries of one id with quantities 2 and 3 and processed values 1 and 0 give
            // quantity 4.
            it.value.first().copy(
                quantity = it.value.sumByDouble { it.quantity } - it.value.sumByDouble { it.processed },
                processed = 0.0
            )
        }
        // The `LinkedHashMap` keeps groups in the order their first entries appear, so the newest
        // come first.
        return playerGroupedList.map { it.safeId to it }.toMap(LinkedHashMap())
    }

    override fun handlerChangeData(product: Product) {
        if (product.quantity > 0.0) {
            if (product.isSplit) {
                // The difference between the requested quantity and what the session holds now.
                // For example, a request of 5 against 2 in the session gives +3, which adds three
                // copies.
                val oldValue =
                    product.quantity - (getMapChooseSession()[product.id]?.quantity
                        ?: 0.0)
                if (oldValue != 0.0) {
                    // Timer products add or remove one copy whatever the size of the difference.
                    addNewProductSplit(
                        product,
                        if (product.isTimer) (if (oldValue > 0) 1.0 else -1.0) else oldValue
                    )
                }
            } else {
                // Non-split products keep one entry per id, and that entry's quantity is
                // overwritten.
                addNewProductNotSplit(product)
            }
        } else {
            // A quantity of zero or less removes every session entry for this id.
            deleteProductInChooseSession(product)
        }
        view.updateMenuTotalCountInSessionSearch()
    }

    override fun deleteProductInChooseSession(product: Product) {
        // Does nothing for a positive quantity, so the call only clears products that were set to
        // zero.
        if (product.quantity <= 0.0) {
            // Replaces the list with a new one. Entries of other products whose quantity is
            // already 0 are dropped too.
            chooseSession = chooseSession.asSequence()
                .map {
                    if (it.id == product.id) it.quantity = 0.0
                    it
                }
                .filter { it.quantity > 0.0 }
                .toMutableList()
        }
    }

    override fun addNewProductNotSplit(product: Product) {
        if (product.isSplit.not()) {
            // If several entries share this id, the one nearest the end of the list is updated.
            val index = chooseSession
                .indexOfLast { it.id == product.id }
            if (index >= 0)
                // Adds `processed` back so the remaining quantity matches the request. For
                // example, with processed 2 and a request of 3 it stores 5, which the map reports
                // as 3.
                chooseSession[index].quantity = product.quantity + chooseSession[index].processed
            else
                chooseSession.add(0, product)
        }
    }

    override fun addNewProductSplit(product: Product, diff: Double) {
        // A positive difference is cut down to a whole number (2.7 adds two entries), and each new
        // entry gets `quantityWhenChooseProduct` instead of the difference. A difference of zero
        // takes the removal path and removes nothing.
        if (product.isSplit) if (diff > 0.0) {
            repeat(diff.toInt()) {
                chooseSession.add(
                    0,
                    product.copy(quantity = product.quantityWhenChooseProduct)
                )
            }
        } else {
            // Spread the negative difference over the matching items, dropping the ones that reach zero
            var quantity = diff
            chooseSession = chooseSession.asSequence().map {
                if (quantity < 0.0 && it.id == product.id) {
                    // Worked example: a difference of -3 over two entries of quantity 2 gives -1
                    // after the first, so it is zeroed, then 1 after the second, which keeps 1.
                    quantity += it.quantity
                    if (quantity > 0.0) {
                        it.quantity = quantity
                        quantity = 0.0
                    } else it.quantity = 0.0
                }
                it
            }.filter { it.quantity != 0.0 }.toMutableList()
        }
    }

}
