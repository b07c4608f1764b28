/*
 * Backs an editing screen for an order-stock document. It keeps the document header
 * (orderStockResult) and an in-memory list of detail lines, fills that list from the DataManager,
 * and sends it back as a PurchaseOrderOrderStock. Lines enter the list in four ways: loading an
 * existing document, adding one product with its current on-hand record, adding a whole category,
 * or rebuilding from a productId-to-quantity map. Position-based edits then change quantity and
 * price in place. Data work runs on the io scheduler and view calls on the Android main thread,
 * with the subscriptions held in one CompositeDisposable.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.InsertOrUpdateOrderStock
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.PurchaseOrderDetail
import vn.lordarel.cashiers.data.model.PurchaseOrderOrderStock
import vn.lordarel.cashiers.injection.ConfigPersistent
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@ConfigPersistent
class OrderStockEditOPresenter @Inject constructor(private val mDatamanager: DataManager) : OrderStockEditOContract.Presenter() {
    /**
     * Holds every subscription this presenter adds, so all of them stop together when the view
     * detaches.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Working list of detail lines. Full loads replace it, the add methods append to it, the
     * change methods edit it by index, and postOnServer reads it to build the request.
     */
    var listOrderStockDetailResult = mutableListOf<OrderStockListDetailResult>()
    /**
     * Header of the document being edited. It stays a default instance until loadOrderStockDetail
     * receives a positive id, so postOnServer then sends id 0 and a blank code.
     */
    var orderStockResult = OrderStockResult()

    override fun detachView() {
        super.detachView()
        // Cleared, not disposed, so the container stays usable if a view attaches again.
        mDisposables.clear()
    }

    override fun loadOrderStockDetail(orderStockResult: OrderStockResult) {
        // A non-positive id means there is no stored document to fetch, so the view is left
        // untouched.
        if (orderStockResult.id <= 0) return
        this.orderStockResult = orderStockResult
        view.displayProgress(true)
        val mObservable = mDatamanager.getDetailOrderStock(orderStockResult.id, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // An empty or null response leaves both the working list and the view as they were,
        // because onNext does nothing in that case.
        mDisposables.add(mObservable.subscribeBy(
                onError = {
                    Timber.d("getListDetailOrderStock onError: ${it}")
                    onCompleteLoad()
                    view.showUpdateData(false, false)
                },
                onComplete = { onCompleteLoad() },
                onNext = {
                    if (it != null && it.results.size > 0) {
                        // The totals row (an id of zero or below), wherever it stands, is dropped
                        // before display; every product line is kept.
                        it.results.removeAll { item -> item.id <= 0 }
                        // The view receives the filtered list before it becomes the working list.
                        // Both then share one object, so later index edits apply to the rows
                        // shown.
                        onNextLoad(it.results)
                        listOrderStockDetailResult = it.results
                    }
                }
        ))
    }

    /**
     * If the response held only the totals row, this receives an empty list, so
     * updateUiByResult(true) puts the view in its empty state.
     */
    private fun onNextLoad(list: List<OrderStockListDetailResult>) {

        val isEmpty = list.isEmpty()
        setListProductId(list)
        view.showOrderStockDetail(list)
        view.updateUiByResult(isEmpty)
    }

    /**
     * The parent's map is rebuilt from scratch each time. If two lines share a productId, the
     * later line's quantity overwrites the earlier one.
     */
    private fun setListProductId(list: List<OrderStockListDetailResult>) {
        view.presenterParent.listProductID.clear()
        list.forEach {
            view.presenterParent.listProductID.put(it.productId, it.quantity)
        }
    }

    private fun onCompleteLoad() {
        view.displayProgress(false)

    }

    /**
     * Replays the list already in memory through onNextLoad without a fetch, which also rebuilds
     * the parent's listProductID.
     */
    override fun reloadOrderStockDetail() {

        val mObservable = Observable.just(listOrderStockDetailResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        mObservable.subscribeBy(
                onError = { onCompleteLoad() },
                onComplete = { onCompleteLoad() },
                onNext = { onNextLoad(it) }
        )
    }


    /**
     * product.id must be non-null, since the !! operator throws otherwise. Because observeOn comes
     * before map and filter, both run on the main thread, the same thread that mutates the working
     * list.
     */
    override fun addOrderStockDetail(product: Product) {
        view.displayProgress(false)
        val mObservable = mDatamanager.getCurrentOnHand(product.id!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map { mapToOrderStockDetailResult(product, it) }
                // Products already in the existing list are skipped
                .filter { orderStockDetailResult -> listOrderStockDetailResult.none { it.productId == orderStockDetailResult.productId } }

        // On error the product is removed from the parent through deleteItem, so the parent does
        // not keep a product this list never received.
        mDisposables.add(mObservable.subscribeBy(
                onError = {
                    Timber.e("getCurrentOnHand onError: ${it}")
                    view.presenterParent.deleteItem(product.id!!)
                    view.displayProgress(false)
                    view.showUpdateData(false, false)

                },
                onComplete = {
                    view.displayProgress(false)
                },
                onNext = {
                    listOrderStockDetailResult.add(it)
                    view.addOrderStockDetail(listOf(it))
                    view.updateUiByResult(false)
                }
        ))
    }

    /**
     * The map's keys are product ids and its values are quantities. Each key fetches the product,
     * takes its first element, and blocks on the io thread for its on-hand record. An empty
     * product result throws, which ends the stream in onError.
     */
    override fun loadRepeatOrderStockDetail(list: HashMap<Int, Double>) {
        val listOrderStockDetailResultEmpty = mutableListOf<OrderStockListDetailResult>()
        view.displayProgress(false)
        val mObservable = Observable.just(list)
                .subscribeOn(Schedulers.io())
                .flatMapIterable { it.keys }
                .flatMap { mDatamanager.getProduct(it) }
                .map { it[0] }
                .map {
                    // The mapper copies quantity from the product, so the next map overwrites it
                    // with the map's value, or 0.0 if absent. For example, {5: 2.0} gives product
                    // 5 a quantity of 2.0.
                    mapToOrderStockDetailResult(it, mDatamanager.getCurrentOnHand(it.safeId).blockingFirst())
                }
                .map { it.quantity = list[it.productId] ?: 0.0; it }
                .observeOn(AndroidSchedulers.mainThread())

        // Each emitted line is appended to a fresh list that becomes the working list, and the
        // fragment is renewed after every item and again on completion. After an error, the lines
        // gathered so far stay as the working list. Row order follows emission order, not the
        // HashMap's order.
        mDisposables.add(mObservable.subscribeBy(
                onError = {
                    Timber.e("loadRepeatOrderStockDetail onError ${it}")
                    view.showUpdateData(false, false)
                },
                onComplete = {
                    listOrderStockDetailResult = listOrderStockDetailResultEmpty
                    view.reNewFragment(listOrderStockDetailResult)
                    Timber.e("loadRepeatOrderStockDetail Complete")
                },
                onNext = {
                    listOrderStockDetailResultEmpty.add(it)
                    listOrderStockDetailResult = listOrderStockDetailResultEmpty
                    view.reNewFragment(listOrderStockDetailResult)
                }
        ))
    }


    /**
     * productId and cost come from the on-hand record and every other field comes from the
     * product. The duplicate filter in addOrderStockDetail therefore compares the on-hand
     * productId.
     */
    private fun mapToOrderStockDetailResult(product: Product, onHand: CurrentOnHand): OrderStockListDetailResult {
        return OrderStockListDetailResult(
                expirationDate = product.conversionValue,
                productId = onHand.productId,
                cost = onHand.cost,
                product = product,
                quantity = product.quantity,
                price = product.price,
                isLargeUnit = product.isLargeUnit
        )
    }

    /**
     * An id of -1 returns at once. The remaining items are gathered by toList into a single
     * emission, so onSuccess appends them all in one call, each with a quantity of 1.0.
     */
    override fun addOrderStockDetail(categorie: Categorie) {
        if(categorie.id == -1) return
        view.displayProgress(true)
        // The duplicate check compares each fetched item's id with the productId of the existing
        // lines only. Repeats inside one category response are not removed.
        val mObservable = mDatamanager.getOrderStockDetailResultByCategory(categorie.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap { Observable.fromIterable(it) }
                .filter { orderstockDetailGet -> listOrderStockDetailResult.forEach { if (it.productId == orderstockDetailGet.id) return@filter false }; return@filter true }
                .filter { it.productType != 2 }
                .filter { it.productType != 3 }
                .map { it.mapToOrderStockByCategories() }
                .toList()
                .map { it -> it.forEach { it.quantity = 1.0 }; it }

        mDisposables.add(mObservable.subscribeBy(
                onError = {
                    view.displayProgress(false)
                    view.showUpdateData(false, false)
                    Timber.e("addOrderStockDetail onError $it")
                },
                onSuccess = {
                    listOrderStockDetailResult.addAll(it)
                    view.addOrderStockDetail(it)
                    view.updateUiByResult(false)
                    view.displayProgress(false)
                    Timber.e("addOrderStockDetail onSuccess $it")
                }
        ))
    }

    /**
     * Ticks once a second for as long as the disposables are not cleared. detachView is the only
     * place that stops it.
     */
    override fun getCurrentTimeDynamic() {
        mDisposables.add(Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                }
        )

    }




    /**
     * position indexes the working list, so it must match the view's row order. An index outside
     * the list throws IndexOutOfBoundsException.
     */
    override fun actualCountItemChange(position: Int, value: Double) {
        listOrderStockDetailResult[position].quantity = value
    }

    /**
     * The edited value is stored as the line's price, which postOnServer multiplies by quantity to
     * get the totals.
     */
    override fun costItemChange(position: Int, value: Double) {
        listOrderStockDetailResult[position].price = value
    }


    override fun postOnServer(status: Int, description: String) {
        view.parent.showProcessDialog(true)
        val timeDate = view.presenterParent.timeDateDocument
        // The date the parent chose wins when its year is not 0. Otherwise the existing document
        // date is used if it is not blank, and otherwise an empty string.
        val documentDate = if (timeDate.year != 0)  timeDate.timeGMT else if(orderStockResult.documentDate.isNotBlank()) orderStockResult.documentDate else ""

        val orderStockOrder = PurchaseOrderOrderStock(
                id = if (orderStockResult.id > 0 ) orderStockResult.id else 0,
                code =  if (orderStockResult.code.isNotBlank()) orderStockResult.code else "",
                branchId = orderStockResult.branchId,
                purchaseOrderDetails = listOrderStockDetailResult.map { PurchaseOrderDetail.mapFromOrderStockDetailResult(it) }.toMutableList(),
                documentDate = documentDate,
                description = orderStockResult.description,

                status = status,
                createdBy = orderStockResult.createdBy,
                calculateCogs =

                listOrderStockDetailResult.map { PurchaseOrderDetail.mapFromOrderStockDetailResult(it) }.run {
                    // calculateCogs and totalAmount both sum quantity times price over the mapped
                    // details. For example, lines of 3 × 10 and 1.5 × 4 give 36 for each.
                    this.sumByDouble { it -> it.quantity * it.price }
                }
                ,
                totalAmount = listOrderStockDetailResult.map { PurchaseOrderDetail.mapFromOrderStockDetailResult(it) }.run {
                    this.sumByDouble { it -> it.quantity * it.price }
                }
        )

        val order = InsertOrUpdateOrderStock(false, orderStockOrder)
        val mObservable = mDatamanager.insertOrUpdateOrderStock(order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        // An error message containing "400" calls showUpdateData(false, true). A null, empty or
        // any other message calls showUpdateData(false, false).
        mDisposables.add(mObservable.subscribeBy(
                onError = {
                    Timber.e("postOnServer onError ${it.message}")
                    view.parent.showProcessDialog(false)
                    if(it.message != null && it.message!!.isNotEmpty()){
                        // return@subscribeBy leaves only this onError lambda, so the generic
                        // showUpdateData call below is skipped.
                        if(it.message!!.contains("400")){
                            view.showUpdateData(false, true)
                            return@subscribeBy
                        }
                    }
                    view.showUpdateData(false, false)
                },
                onComplete = {
                    Timber.e("postOnServer onComlete")
                    view.presenterParent.isUpdate = true
                    view.presenterParent.orderStockResult.documentDate = documentDate
                    view.parent.showProcessDialog(false)
                    view.showUpdateData(true, true)
                }
        ))

    }

}
