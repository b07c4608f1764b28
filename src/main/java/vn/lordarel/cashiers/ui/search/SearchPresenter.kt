/*
 * Runs a product search screen for a cashier. A text field drives the category list, product pages
 * load from DataManager on the io scheduler, and each page shows the quantities the cashier has
 * already chosen. Chosen items live in chooseSession, where one product can fill several rows;
 * getMapChooseSession folds these into one net entry per product, and loads, pager swipes and
 * handlerChangeData all read that map. handlerChangeData routes a quantity change to
 * addNewProductNotSplit, addNewProductSplit or deleteProductInChooseSession. attachView comes
 * before loads; detachView cancels subscriptions and makes loadProducts return early.
 */
package vn.lordarel.cashiers.ui.search

import android.annotation.SuppressLint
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
import kotlin.collections.mutableListOf
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment

@SuppressLint("CheckResult")
@ConfigPersistent
class SearchPresenter @Inject constructor(
    private val mDataManager: DataManager,
    @ApplicationContext private val mContext: Context
) : SearchContract.Presenter() {
    /**
     * Must be assigned before loadCategories runs, because reading an unset lateinit property
     * throws. The JvmName annotations rename the generated accessors so they do not clash with
     * getEditSearch and setEditSearch below.
     */
    lateinit var editSearch: EditText
        @JvmName("editSearchField") get
        @JvmName("editSearchField") set
    /**
     * Set by detachView and cleared by attachView; loadProducts checks it so no load starts while
     * the view is detached.
     */
    private var isDetachView = false
    lateinit var searchView: SearchView
        @JvmName("searchViewField") get
        @JvmName("searchViewField") set
    /**
     * Tracks the product-load and choose-state subscriptions; loadProducts clears it for keyword
     * searches, and detachView clears it.
     */
    private val mDisposables by lazy { CompositeDisposable() }
    private var mSearchEventDisposable: Disposable? = null
    private var mCategoriesDisposable: Disposable? = null
    /**
     * Source of the Unit events that attachView debounces.
     */
    private val mPublishSubject by lazy {
        PublishSubject.create<Unit>()
    }

    var isZinClick = true

    fun getEditSearch(): EditText = editSearch
    fun setEditSearch(editText: EditText) {
        editSearch = editText
    }

    fun getSearchView(): SearchView = searchView
    fun setSearchView(view: SearchView) {
        searchView = view
    }
    /**
     * The same product id may appear in several rows, for split items or rows with topping or
     * description, and new rows are inserted at index 0.
     */
    var chooseSession: MutableList<Product> = mutableListOf()


    override fun attachView(view: SearchContract.View) {
        super.attachView(view)
        this.isDetachView = false
        // Debounce emits only after 300 ms with no new event, so a burst of events yields one
        // onNext.
        val observeSearchEvent = mPublishSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        // Disposing first keeps a repeated attachView from leaving two subscribers.
        mSearchEventDisposable?.dispose()
        mSearchEventDisposable = observeSearchEvent.subscribeBy(
            onError = {
                Timber.e("mPublishSubject - onError ${it.printStackTrace()}")
            },
            onComplete = { },
            onNext = {
                Timber.e("mPublishSubject - onNext")
            }
        )
    }

    override fun detachView() {
        super.detachView()
        isDetachView = true
        // clear disposes the tracked subscriptions but keeps the container usable after the next
        // attach.
        mDisposables.clear()
        mSearchEventDisposable?.dispose()
        mCategoriesDisposable?.dispose()
    }


    override fun loadCategories() {
        // Empty text yields every category with its product count; non-empty text yields one
        // search entry carrying the text.
        val observeSearchEvent = RxSearchObservable.fromEditText(editSearch)
            .debounce(100, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap<MutableList<Categorie>> {
                Observable.fromArray(
                    if (it.isEmpty()) {
                        // Counts come from blockingFirst once per category, which runs on the io
                        // scheduler set below.
                        mDataManager.getFullCategory(true).onEach { categorie -> categorie.countProduct = mDataManager.getCountProduct(categorie.id).blockingFirst().toInt() }
                    } else {
                        // One category with id 0 and the localized search title; the typed text
                        // goes in its last argument.
                        mutableListOf(
                            Categorie(
                                0,
                                mContext.getString(R.string.tim_kiem),
                                -1,
                                true,
                                it
                            )
                        )
                    }
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        // Only one text watcher stays subscribed across repeated calls.
        mCategoriesDisposable?.dispose()
        mCategoriesDisposable = observeSearchEvent.subscribeBy(
            onError = { Timber.e("loadCategories: onError ${it}") },
            onComplete = {},
            onNext = {
                Timber.e("loadCategories: onNext")
                view.showCategories(it)
            }
        )
    }


    override fun loadProducts(
        page: SearchPageFragment,
        categoriesId: Int,
        keySearch: String,
        offset: Int,
        tableId: Int,
        tableType: String,
        priceBookId: Int
    ) {
        if (isDetachView) return
        val isSearchAction = keySearch.isNotEmpty()
        // An empty keyword counts as a category browse, a non-empty one as a search.
        view.updateUISearchAction(isSearchAction)
        if (isSearchAction) {
            // Cancels pending loads for an earlier keyword, so a slow older query cannot overwrite
            // newer results; category loads leave earlier loads running.
            mDisposables.clear()
        }
        // Category 0 with no keyword at offset 0 uses getFirstPageProduct, and each item is copied
        // so the merge below writes quantity and isChoose onto the copies.
        val shouldLoadFirstPage = categoriesId == 0 && keySearch.isEmpty() && offset == 0
        val productObservable = if (shouldLoadFirstPage) {
            Observable.fromArray(mDataManager.getFirstPageProduct())
                .map { products ->
                    products.map { product -> product.copy() }.toMutableList()
                }
        } else {
            // take(1) uses only the first emission.
            mDataManager
                .getProduct(categoriesId, keySearch, offset)
                .take(1)
        }
        // Built once per call, so choices made while the query is running are not merged into this
        // result.
        val chooseSessionMap = this.getMapChooseSession()
        val productsObservable = productObservable.map { productList ->
            mergeStateItemWhenSearchSearch(
                chooseSessionMap,
                productList
            )
        }.map { mergedList ->
            if (priceBookId != 0) {
                // A non-zero priceBookId replaces each price from the matching productId entry,
                // and unmatched products keep their own price. Example: a price-book entry of
                // 20000 for product 5 turns its 25000 into 20000, and product 6 stays unchanged.
                val listPriceDatabase = mDataManager.selectPriceList(priceBookId).blockingFirst()
                if (listPriceDatabase.isNotEmpty()) {
                    mergedList.forEach {
                        val fixPrice = listPriceDatabase.firstOrNull { e ->
                            e.productId == it.id
                        }?.price ?: it?.price as Double
                        it?.price = fixPrice
                    }
                }

            }
            mergedList
        }.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        mDisposables.add(
            productsObservable.subscribeBy(
                onError = {
                    Timber.e("loadProducts onError: ${it.printStackTrace()}")
                },
                onComplete = {
                    Timber.e("loadProducts onComplete")
                },
                onNext = { products ->
                    val isFirstPage = offset <= 0
                    val hasProduct = products.isEmpty()
                    if (hasProduct) {
                        view.showProductsEmpty(page, isFirstPage)
                    } else {
                        view.showProducts(page, products)
                    }

                    view.updateUISearchResult(page, hasProduct, isFirstPage)
                    view.updateMenuTotalCountInSessionSearch()
                }
            )
        )
    }

    override fun loadProductsByCategoriesId(
        page: SearchPageFragment,
        categoriesId: Int,
        offset: Int,
        tableId: Int,
        tableType: String,
        priceBookId: Int
    ) {
        // Passes an empty keyword, so a category load never clears mDisposables.
        this.loadProducts(page, categoriesId, "", offset, tableId, tableType, priceBookId)
    }

    override fun loadProductsByKeyword(
        page: SearchPageFragment,
        keySearch: String,
        offset: Int,
        tableId: Int,
        tableType: String,
        priceBookId: Int
    ) {
        // Category 0 with a keyword, so the load takes the search path.
        this.loadProducts(page, 0, keySearch, offset, tableId, tableType, priceBookId)
    }


    override fun updateStateChooseItemProduct(
        page: SearchPageFragment,
        products: List<Any>,
        sessionProducts: MutableMap<Int, ServeEntities>
    ) {
        // Every item is cast to Product, and only products found in sessionProducts are updated;
        // isChoose is true only for a quantity above 0.
        val setChooseSession = Observable.fromArray(products.toList())
            .flatMap {
                Observable.fromIterable(it)
            }
            .map { it as Product }
            .filter {
                sessionProducts[it.id] != null
            }
            .map {
                sessionProducts[it.id]?.let { sessionProduct ->
                    it.quantity = sessionProduct.quantity
                    it.isChoose = sessionProduct.quantity > 0.0
                }
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        // After every product is processed, the view refreshes the page on the main thread.
        mDisposables.add(setChooseSession.subscribeBy(
            onError = {
                Timber.e("onError: ${it.printStackTrace()}")
            },
            onSuccess = {
                Timber.e("onSuccess")
                this.view.updateStateItemInList(page)
            }))
    }

    /**
     * Mutates the given items in place and returns the same list; products absent from the map
     * keep their state.
     */
    override fun mergeStateItemWhenSearchSearch(
        sessionProducts: Map<Int, Product>,
        dataSearch: MutableList<Product>
    ): MutableList<Product> {
        dataSearch.forEach { item ->
            val itemExist = sessionProducts[item.id]
            if (itemExist != null) {
                item.quantity = itemExist.quantity
                item.isChoose = itemExist.quantity > 0.0
            }
        }
        return dataSearch
    }

    override fun updateStateItemWhenSwipePager(
        page: SearchPageFragment,
        products: List<Any>
    ) {
        // Same flow as updateStateChooseItemProduct, but it skips non-Product items, reads the net
        // map from chooseSession, and sets only quantity.
        val setChooseSession = Observable.fromArray(products.toList())
            .flatMapIterable {
                return@flatMapIterable it
            }
            .filter {
                it is Product
            }
            .map { it as Product }
            .filter {
                getMapChooseSession()[it.id] != null
            }
            .map {
                getMapChooseSession()[it.id]?.let { item ->
                    it.quantity = item.quantity
                }
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        mDisposables.add(setChooseSession.subscribeBy(
            onError = {
                Timber.e("onError: ${it.printStackTrace()}")
            },
            onSuccess = {
                Timber.e("onSuccess")
                this.view.updateStateItemInList(page)
            }))
    }

    override fun loadDelayDataDebounce(action: () -> Unit) {
        // action runs at once on the caller's thread, and its Unit result is pushed into
        // mPublishSubject.
        mPublishSubject.onNext(action())
    }

    override fun loadDelayData(action: () -> Unit) {
        // action runs on the main thread after 300 ms; this subscription is not in mDisposables,
        // so detachView does not cancel it.
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onComplete = {
                    action()
                },
                onNext = {}
            )
    }

    // One entry per product, with the quantity net of what has already been processed
    override fun getMapChooseSession(): HashMap<Int, Product> {
        // Example: rows for product 7 with quantities 2 and 3 and processed 1 and 0 yield one
        // entry with quantity 4 and processed 0.
        val groups = this.chooseSession.groupBy { it.safeId }
        val data = groups.map {
            val countProduct = it.value.sumOf { item ->
                item.quantity
            }
            val countProductProcessed = it.value.sumOf { item ->
                item.processed
            }

            val quantity = countProduct - countProductProcessed

            // The first row, the newest since rows are inserted at index 0, supplies the other
            // fields; copying leaves chooseSession rows unchanged.
            val item = it.value.first()
            item.copy(quantity = quantity, processed = 0.0)
        }


        // associateBy builds a LinkedHashMap, a HashMap subclass, so the cast succeeds.
        return data.associateBy {
            (
                    it).safeId
        } as HashMap<Int, Product>

    }

    override fun handlerChangeData(product: Product) {
        // Only the first row with this id is checked for a topping or description.
        val checkProductInSessionHaveTopping = this.chooseSession.firstOrNull {
            it.id == product.id
        }?.let {
            it.topping.isNullOrEmpty().not() || it.description.isNullOrEmpty().not()
        } ?: false


        if (product.quantity > 0.0) {
            // diff is the change from the net chosen quantity. Example: net 2 and a new quantity
            // of 5 give diff 3.
            val backupProduct = getMapChooseSession()[product.id]?.quantity ?: 0.0
            val diff = product.quantity - backupProduct
            // A plain product that is not split and has no topping or description grows through
            // one row; a decrease trims rows instead.
            if (product.isSplit.not() && checkProductInSessionHaveTopping.not()) {
                if (diff > 0) {
                    addNewProductNotSplit(product)

                } else {
                    // For timer products the row step is one row: a lower quantity removes one, and
                    // a zero difference still adds one.
                    val diffValue = if (product.isTimer) (if (diff < 0) -1.0 else 1.0) else diff
                    this.addNewProductSplit(
                        product,
                        diffValue
                    )
                }
            } else {
                // Split or topped products add or remove whole rows, and new rows carry no topping
                // or description; a zero change does nothing.
                if (diff != 0.0) {

                    this.addNewProductSplit(
                        product.copy(
                            topping = "",
                            description = ""
                        ),
                        if (product.isTimer) (if (diff > 0) 1.0 else -1.0) else diff
                    )
                }
            }
        } else {
            // A quantity of 0 or less removes every row of this product.
            this.deleteProductInChooseSession(product)
        }


        view.updateMenuTotalCountInSessionSearch()
    }

    override fun deleteProductInChooseSession(product: Product) {
        if (product.quantity <= 0) {
            // Matching rows are set to 0, then the filter drops every row at 0.
            this.chooseSession = this.chooseSession.map {
                if (it.id == product.id) {
                    it.quantity = 0.0
                }
                it
            }.filter {
                it.quantity > 0.0
            }.toMutableList()
        }
    }

    override fun addNewProductNotSplit(product: Product) {
        // Quantity already held in rows of this product that carry a topping or description.
        var productSessionPreQuantityTemp = this.chooseSession.filter {
            it.id == product.id && (it.description.isNullOrEmpty().not() || it.topping.isNullOrEmpty()
                .not())
        }.sumOf { it.quantity }
        val indexExistProduct =
            this.chooseSession.indexOfFirst { it.id == product.id }
        if (indexExistProduct >= 0) {
            // The row quantity becomes processed plus the requested total minus the topped
            // quantity. Example: requested 5, topped rows 2 and processed 0 give 3.
            val sl =
                this.chooseSession.get(indexExistProduct).processed + product.quantity - productSessionPreQuantityTemp
            this.chooseSession.get(indexExistProduct).quantity = sl
        } else {
            // The first choice of a product becomes the newest row.
            this.chooseSession.add(0, product)
        }
    }

    override fun addNewProductSplit(product: Product, diff: Double) {
        if (diff > 0.0) {
            // toInt truncates, so a diff of 2.5 adds 2 rows, each holding
            // quantityWhenChooseProduct rather than a share of diff.
            repeat(diff.toInt()) {
                this.chooseSession.add(
                    0,
                    product.copy(
                        quantity = product.quantityWhenChooseProduct
                    )
                )
            }
        } else {
            // Rows are consumed from the front, newest first, until the negative amount is
            // absorbed. Example: diff -3 over rows of 2 and 4 sets the first to 0 and the second
            // to 3, then rows at 0 are dropped.
            var differ = diff
            this.chooseSession = this.chooseSession.map {
                if (differ < 0.0 && it.id == product.id) {
                    differ += it.quantity
                    if (differ > 0) {
                        it.quantity = differ
                        differ = 0.0
                    } else {
                        it.quantity = 0.0
                    }
                    it
                } else {
                    it
                }
            }.filter { it.quantity != 0.0 }.toMutableList()
        }
    }


}
