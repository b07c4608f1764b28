/*
 * Drives a product-picking search screen: it turns search-view text into a category list, loads
 * product pages from DataManager and shows them to the view, and keeps a running selection in
 * chooseSession. Product lists shown to the view are first merged with the selection through
 * getMapChooseSession, so each row's quantity matches what has already been chosen. Quantity
 * changes come in through handlerChangeData, which adds, trims or removes selection entries; split
 * products are held as several entries per id, and other products as one. Rx work is done on the
 * io scheduler and its results are delivered on the main thread. Subscriptions are tracked between
 * attachView and detachView and released on detach.
 */
package vn.lordarel.cashiers.ui.searchoneproduct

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
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct

/**
 * Presenter that owns the selection list and the Rx subscriptions for the view. searchView must be
 * assigned before loadCategories runs, because reading an unassigned lateinit property throws.
 */
@ConfigPersistent
class SearchOneProductPresenter @Inject constructor(private val mDataManager: DataManager,
                                                    @ApplicationContext  private val mContext: Context) : SearchOneProductContract.Presenter() {

    lateinit var editSearch: EditText
    lateinit var searchView: SearchView
    /**
     * Set by detachView and cleared by attachView; loadProducts checks it so that no new query is
     * started while no view is attached.
     */
    private var isDetachView: Boolean = false
    /**
     * Selected products, newest first. A split product can appear once per unit taken, so one id
     * may map to several entries; read it through getMapChooseSession to get one merged entry per
     * product.
     */
    var chooseSession = mutableListOf<Product>()
    /**
     * Holds the product, total-count and item-state subscriptions, so a new keyword search or a
     * detach can cancel them together.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private val mPublishSubject: PublishSubject<Unit> by lazy {
        PublishSubject.create<Unit>()
    }
    private var mDebounceDisposable: Disposable? = null
    private var mCategoriesDisposable: Disposable? = null

    var isZinClick : Boolean = true

    override fun attachView(view: SearchOneProductContract.View) {
        super.attachView(view)
        isDetachView = false
        // Each attach subscribes again to the same lazily created subject, replacing the
        // subscription of the previous attach.
        mDebounceDisposable?.dispose()
        mDebounceDisposable = mPublishSubject.debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            Timber.e("mPublishSubject - onNext")
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("mPublishSubject - onError $Unit")
                        },
                        onComplete = {
                            Timber.e("mPublishSubject - onComplete")
                        }
                )
    }

    override fun detachView() {
        super.detachView()
        isDetachView = true
        // clear disposes the tracked subscriptions but keeps the container usable for the next
        // attach. The category and debounce subscriptions are held separately and disposed here;
        // the timer subscription is not tracked.
        mDisposables.clear()
        mDebounceDisposable?.dispose()
        mCategoriesDisposable?.dispose()
    }

    /**
     * switchMap drops the result of an older text once newer text arrives, and
     * distinctUntilChanged skips repeats of the same query after the 100 ms debounce.
     */
    override fun loadCategories() {
        mCategoriesDisposable?.dispose()
        mCategoriesDisposable = RxSearchObservable.fromView(searchView)
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap<MutableList<Categorie>> { text: String ->
                    if (text.isEmpty()) {
                        // Empty text restores the full category list from DataManager.
                        Observable.fromArray( mDataManager.getFullCategory())
                    } else {
                        val mTitleSearch = mContext.getString(R.string.tim_kiem)
                        // Any other text yields a single category with id 0 and the localized
                        // search title, which carries the typed text as its last argument.
                        Observable.fromArray(mutableListOf(Categorie(0, mTitleSearch, -1, true, text)))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = { list: MutableList<Categorie> ->
                            Timber.e("loadCategories: onNext")
                            view.showCategories(list)

                        },
                        onError = {
                            Timber.e("loadCategories: onError $it")
                        },
                        onComplete = {
                            Timber.e("loadCategories: onComplete")
                        }
                )
    }

    /**
     * Skips the load while detached. A non-empty keyword first cancels earlier tracked work, so
     * results from an older query cannot reach the view after the new one.
     */
    override fun loadProducts( page: SearchPageFragmentOneProduct, categoriesId: Int, keySearch: String, offset: Int, getAllProduct: Boolean) {
        if(isDetachView){
            return
        }
        val hasKeySearch = keySearch.isNotEmpty()
        view.updateUISearchAction(hasKeySearch)
        if (hasKeySearch) {
            mDisposables.clear()
        }
        // getAllProduct chooses between the two DataManager overloads. The other overload takes an
        // extra fixed argument of 1.
        val observable = if (getAllProduct) {
            mDataManager.getProduct(categoriesId, keySearch, offset)
        } else {
            mDataManager.getProduct(categoriesId, 1, keySearch, offset)
        }

        // Each emitted page has the current selection merged in on the io thread.
        // distinctUntilChanged then suppresses a page equal to the one before it.
        val productDatabase = observable
                .map { sources: MutableList<Product> ->
                    mergeStateItemWhenSearchSearch(getMapChooseSession(), sources)
                }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        // Example: offset 0 with an empty list calls showProductsEmpty(page, true) and then
        // updateUISearchResult(page, true, true). Offset 20 with results calls showProducts and
        // passes false as isFirstPage.
        mDisposables.add(productDatabase.subscribeBy(
                onNext = { list ->
                    Timber.e("loadProducts onNext $list")
                    val isFirstPage = offset <= 0
                    val isEmpty = list.isEmpty()
                    if (isEmpty) {
                        view.showProductsEmpty(page, isFirstPage)
                    } else {
                        view.showProducts(page, list)
                    }
                    view.updateUISearchResult(page, isEmpty, isFirstPage)
                    view.updateMenuTotalCountInSessionSearch()
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("loadProducts onError: $Unit")
                },
                onComplete = {
                    Timber.e("loadProducts onComplete: ")
                }
        ))

    }

    override fun loadProductsByCategoriesId(page: SearchPageFragmentOneProduct, categoriesId: Int, offset: Int, getAllProduct: Boolean) {
        loadProducts(page, categoriesId,  "", offset, getAllProduct)
    }

    override fun loadProductsByKeyword(page: SearchPageFragmentOneProduct, keySearch: String, offset: Int, getAllProduct: Boolean) {
        loadProducts(page, 0, keySearch, offset, getAllProduct)
    }

    override fun updateTotalCountProduct(products: Map<Int, Product>) {

        // Sums the quantity of every value in the map on the io thread; an empty map reports 0.0.
        // For example, quantities 2.0 and 1.5 report 3.5.
        val subscriber = Observable.fromArray(products.toList())
                .flatMap { Observable.fromIterable(it) }
                .map { it.second }
                .toList()
                .map {
                    var totalCount = 0.0
                    for (item in it) {
                        totalCount += item.quantity
                    }
                    totalCount
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        mDisposables.add(subscriber.subscribeBy(
                onSuccess = {
                    Timber.e("updateTotalCountProduct onSuccess: $it")
                    view.updateMenuTotalCount(it)
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("onError: $Unit")
                }
        ))
    }

    override fun updateStateChooseItemProduct(page: SearchPageFragmentOneProduct, products: List<Any>, sessionProducts: Map<Int, ServeEntities>) {

        // Every element is cast to Product, so a non-Product element ends in onError. Only
        // products with a session entry get updated. The list that is collected is only a
        // completion signal, because the items are changed in place.
        val subscriber = Observable.fromArray(products.toList())
                .flatMap { Observable.fromIterable(it) }
                .map { it as Product }
                .filter { sessionProducts[it.id] != null }
                .map {
                    val productSession = sessionProducts[it.id]
                    if (productSession != null) {
                        it.quantity = productSession.quantity
                        it.isChoose = productSession.quantity > 0
                    }
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        mDisposables.add(subscriber.subscribeBy(
                onSuccess = {
                    Timber.e("onSuccess")
                    view.updateStateItemInList(page)
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("onError: $Unit")
                }
        ))
    }

    /**
     * Changes the given items in place and returns the same list. Items with no session entry keep
     * their own values, and isChoose is true only when the session quantity is above zero.
     */
    override fun mergeStateItemWhenSearchSearch(sessionProducts: Map<Int, Product>, dataSearch: MutableList<Product>): MutableList<Product> {

        for (item in dataSearch) {
            val productSession = sessionProducts[item.id]
            if (productSession != null) {
                item.quantity = productSession.quantity
                item.isChoose = productSession.quantity > 0
            }
        }

        return dataSearch
    }

    override fun updateStateItemWhenSwipePager(page: SearchPageFragmentOneProduct, products: List<Any>) {
        // Skips elements that are not Products and copies only the quantity, not isChoose.
        // getMapChooseSession is rebuilt twice for each matching item, once in the filter and once
        // in the map.
        val subscriber = Observable.fromArray(products.toList())
                .flatMapIterable({ it })
                .filter { it is Product }
                .map { it as Product }
                .filter { getMapChooseSession()[it.id ] != null }
                .map {
                    val productSession = getMapChooseSession()[it.id ]
                    if (productSession != null) {
                        it.quantity = productSession.quantity
                    }
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        mDisposables.add(subscriber.subscribeBy(
                onSuccess = {
                    Timber.e("onSuccess")
                    view.updateStateItemInList(page)
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("onError: $Unit")
                }
        ))
    }

    /**
     * The action runs right away on the caller's thread. The emission only feeds the 300 ms
     * debounced subscriber set up in attachView, which just logs.
     */
    override fun loadDelayDataDebounce(action: () -> Unit) {
        mPublishSubject.apply {
            action.invoke()
            onNext(Unit)
        }
    }

    /**
     * Runs the action on the main thread once the 300 ms timer completes. The onNext and onError
     * handlers do nothing.
     */
    override fun loadDelayData(action: () -> Unit){
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {

                        },
                        onError = {
                        },
                        onComplete = {
                            action.invoke()
                        }
                )
    }

    /**
     * Merges entries that share a safeId into one copy of the first entry, whose quantity is the
     * summed quantity minus the summed processed amount. Example: two entries with quantity 1.0
     * each and processed 0.5 and 0.0 give quantity 1.5 with processed 0.0. An empty selection
     * gives an empty map.
     */
    override fun getMapChooseSession(): HashMap<Int, Product> {
        return chooseSession
                .groupBy { it.safeId }
                .map { entry ->
                    var quantity = 0.0
                    entry.value.forEach { product ->
                        quantity += product.quantity
                    }
                    var processed = 0.0
                    entry.value.forEach { product ->
                        processed += product.processed
                    }
                    val first = entry.value.first()
                    val product = first.copy(quantity = quantity - processed, processed = 0.0)
                    product

                }
                .associateBy{
                    // associateBy builds a LinkedHashMap, which is a HashMap, so this cast
                    // succeeds.
                    it.safeId } as HashMap<Int, Product>
    }

    /**
     * Positive quantities go to the split or non-split add path. Zero or negative quantities
     * remove the product, and the view's session count is refreshed in every case.
     */
    override fun handlerChangeData(product: Product) {

        if(product.quantity > 0){
            if(product.isSplit){
                val quantityWhenChooseProduct = product.quantity
                // The old quantity is the merged net quantity for this id, or 0.0 when the product
                // is not yet selected.
                val quantityOld = (getMapChooseSession()[product.id])?.quantity ?: 0.0

                // handle item update with the new quantity > old quantity will add else -> remove
                val quantity = (quantityWhenChooseProduct - quantityOld)

                if(quantity != 0.0){
                    // Timer products move by one unit per change in either direction. Example: new
                    // 3.0 against old 1.0 gives 2.0 for other products but 1.0 for timer products.
                    val quantityUpdate : Double = if(product.isTimer){
                        if (quantity > 0) 1.0 else -1.0
                    }else{
                        quantity
                    }

                    addNewProductSplit(product, quantityUpdate)
                }

            }else{
                addNewProductNotSplit(product)
            }

        }else{
            deleteProductInChooseSession(product)
        }

        view.updateMenuTotalCountInSessionSearch()
    }

    /**
     * Acts only when the given quantity is zero or less. Every entry with this id is zeroed, and
     * then any entry whose quantity is not above zero is dropped. chooseSession is replaced by a
     * new list rather than changed in place.
     */
    override fun deleteProductInChooseSession(product: Product) {
        if(product.quantity <= 0){
            chooseSession = chooseSession
                    .asSequence()
                    .map {
                        if(it.id == product.id)
                            it.copy(quantity = 0.0)
                        else
                            it
                    }
                    .filter {
                        (it.quantity ?: 0.0) > 0
                    }
                    .toMutableList()
        }
    }

    /**
     * Updates the last entry with the same id so that its processed amount is kept on top of the
     * new quantity. Example: processed 1.0 and new quantity 2.0 store 3.0. With no match, the
     * passed object itself is put at the front.
     */
    override fun addNewProductNotSplit(product: Product) {
        if(!product.isSplit){
            val indexOfFind = chooseSession.indexOfLast { it.id == product.id }
            if(indexOfFind >= 0){
                chooseSession[indexOfFind].quantity = chooseSession[indexOfFind].processed + product.quantity
            }else{
                chooseSession.add(0, product)
            }
        }

    }

    /**
     * A positive diff adds diff.toInt() copies at the front, so 2.0 adds two entries and 0.5 adds
     * none. Each copy takes quantityWhenChooseProduct as its quantity.
     */
    override fun addNewProductSplit(product: Product, diff: Double) {
        if(product.isSplit){
            if(diff > 0){
                // Add list item to session
                // diff use to insert the number of item
                (0 until diff.toInt()).forEach {_ ->
                    chooseSession.add(0, product.copy(quantity = product.quantityWhenChooseProduct))
                }
            }else{
                // remove list item to session
                // diff use to remove the number of item
                var diff2 = diff
                // Walks the entries from newest to oldest and takes the negative diff out of
                // entries with this id, changing those Product objects in place. Example: diff
                // -1.5 over two entries of 1.0 zeroes the first and leaves 0.5 on the second.
                // Entries at 0.0 are then filtered out.
                chooseSession = chooseSession
                        .asSequence()
                        .map {
                            if(diff2 < 0){
                                if(it.id == product.id){
                                    diff2 += it.quantity
                                    if(diff2 > 0){
                                        it.quantity = diff2
                                        diff2 = 0.0
                                    }else{
                                        it.quantity = 0.0
                                    }

                                }

                            }
                            it
                        }
                        .filter {
                            (it.quantity ?: 0.0) != 0.0
                        }
                        .toMutableList()
            }

        }

    }


}
