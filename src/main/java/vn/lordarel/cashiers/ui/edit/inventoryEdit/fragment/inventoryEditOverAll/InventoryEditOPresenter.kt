/*
 * Keeps an in-memory list of inventory detail rows for the inventory count being edited and hands
 * it back through insertOrUpdateInventory. The rows come from the data manager in four ways: by
 * inventory id, by a single product, by a category, or by a product-to-count map. Each load runs
 * on the io scheduler, delivers on the main thread, and is added to one CompositeDisposable that
 * detachView clears. listInventoryDetailResult is the shared state: loaders replace or extend it,
 * the item-change methods edit it by position, and postOnServer sends it whole. postOnServer
 * reuses the id, code and date of the inventoryResult that loadInventoryDetail stored; without
 * that load it sends id 0 and an empty code.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.InsertOrUpdateInventory
import vn.lordarel.cashiers.data.model.InventoryCount
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class InventoryEditOPresenter @Inject constructor(
    private val mDatamanager: DataManager
) : InventoryEditOContract.Presenter() {

    /**
     * Row positions from the view index straight into this list, so the view's order must match
     * the list's order.
     */
    var listInventoryDetailResult: MutableList<InventoryDetailResult> = mutableListOf()
    /**
     * Starts as a default instance until loadInventoryDetail stores a real one; postOnServer reads
     * its id, code and adjustmentDate.
     */
    var inventoryResult : InventoryResult = InventoryResult()

    /**
     * Created on first use; because detachView only clears it, later subscriptions can still be
     * added to the same container.
     */
    private val mDisposables by lazy {
        CompositeDisposable()
    }

    override fun detachView() {
        super.detachView()
        // clear disposes every running subscription, including the endless timer, but leaves the
        // container usable if the view attaches again.
        mDisposables?.clear()
    }

    override fun getCurrentTimeDynamic() {
        // A one-second timer that repeats gives a tick every second until detach. On each tick,
        // while the parent's chosen date still has year 0, the view is told to show an empty
        // adjustment date.
        mDisposables.add(Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).repeat().observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (view.getPresenterParent().timeDateModifier.year == 0) view.showAdjustmentDate("")})
    }


    override fun loadInventoryDetail(inventoryResult: InventoryResult) {
        // Ids of zero or below are rejected before any state changes or progress is shown.
        if (inventoryResult.id <= 0) return
        this.inventoryResult = inventoryResult
        onStartLoad()
        mDisposables.add(
            mDatamanager.getListDetailInventory(inventoryResult.id, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.d("getListDetailInventory onError: $it")
                        onCompleteLoad()
                        view.showUpdateData(false, false)
                    }, onComplete = {
                        Timber.d("getListDetailInventory onComplete")
                        onCompleteLoad() }
                    , onNext = {
                        if (it != null && it.results.size > 0) {
                            // The first row of each non-empty emission is dropped before display,
                            // so a result of 5 rows shows 4.
                            it.results.removeAt(0)
                            onNextLoad(it.results)
                            // Assigned after display, so the list now refers to the emitted
                            // results and any rows added before are dropped.
                            listInventoryDetailResult = it.results
                        }
                    }
                )
        )
    }

    /**
     * Pushes the current list to the view again without fetching, through the same onNextLoad path
     * that a fresh load uses.
     */
    override fun reloadInventoryDetail() {
        mDisposables.add(
            Observable.just(listInventoryDetailResult).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { onCompleteLoad() },
                    onComplete = { onCompleteLoad() },
                    onNext = {
                        onNextLoad(it)
                    }
                )
        )
    }

    /**
     * product.id!! throws before anything is subscribed if the id is null.
     */
    override fun addInventoryDetail(product: Product) {
        onStartLoad()
        mDisposables.add(
            mDatamanager.getCurrentOnHand(product.id!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map {
                    // The row's productId comes from CurrentOnHand rather than Product, and the
                    // duplicate filter compares that value. When the product is already listed,
                    // nothing is emitted and only onComplete runs, which hides the progress. On
                    // error, the parent drops the product id.
                    mapToInventoryDetailResult(product, it)
                }
                .filter { data ->
                    return@filter listInventoryDetailResult.none { it.productId == data.productId }
                }.subscribeBy(onError = {
                    Timber.e("getCurrentOnHand onError: $it")
                    view.getPresenterParent().deleteItem(product.id!!)
                    onCompleteLoad()
                    view.showUpdateData(false, false)
                },
                    onComplete = {onCompleteLoad() ; Timber.e("getCurrentOnHand onComplete")}, onNext = {
                        listInventoryDetailResult.add(it)
                        view.addInventoryDetail(mutableListOf(it))
                        view.updateUiByResult(false)
                        onCompleteLoad()
                    })
        )
    }


    /**
     * The map pairs a product id with its counted quantity. Each key is looked up as a product,
     * and the first product returned is used. That product's on-hand data is fetched with
     * blockingFirst, which blocks the io thread. Progress is hidden at the start rather than
     * shown.
     */
    override fun loadRepeatInventoryDetail(list: HashMap<Int, Double>) {
        val listInventoryDetailResultEmpty = mutableListOf<InventoryDetailResult>()
        onCompleteLoad()
        mDisposables.add(
            Observable.just(list).subscribeOn(Schedulers.io())
                .flatMapIterable { return@flatMapIterable it.keys }
                .flatMap { return@flatMap mDatamanager.getProduct(it) }
                .map { listProduct -> return@map listProduct[0] }
                .map { product ->
                    mapToInventoryDetailResult(
                        product,
                        mDatamanager.getCurrentOnHand(product.safeId).blockingFirst()
                    )
                }
                .map { inventoryDetailResult ->
                    inventoryDetailResult.actualCount = list[inventoryDetailResult.productId] ?: 0.0
                    // For example, the map {7: 3.0} yields a row for product 7 with actualCount
                    // 3.0, and a missing key gives 0.0. Each onNext appends to a fresh list and
                    // makes it the current list. After an error, the list keeps only the rows
                    // added so far.
                    return@map inventoryDetailResult
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Timber.e("loadRepeatInventoryDetail onError $it")
                    view.showUpdateData(false, false)
                },
                    onComplete = {
                        listInventoryDetailResult = listInventoryDetailResultEmpty
                        view.reNewFragment(listInventoryDetailResult)
                        Timber.e("loadRepeatInventoryDetail Complete")
                    },
                    onNext = {
                        listInventoryDetailResultEmpty.add(it)
                        listInventoryDetailResult = listInventoryDetailResultEmpty
                        view.addInventoryDetail(mutableListOf(it))
                        view.reNewFragment(listInventoryDetailResult)
                            Timber.e("loadRepeatInventoryDetail onNext")
                    })

        )
    }


    /**
     * An id of -1 is ignored. Rows whose product is already listed are skipped, and so are product
     * types 2 and 3. The rest are collected with toList, so one Single emits even when nothing
     * passes the filters; in that case handleDataSuccess runs with an empty list.
     */
    override fun addInventoryDetail(categorie: Categorie) {
        if (categorie.id == -1) return
        onStartLoad()
        mDisposables.add(
            mDatamanager.getInventoryResultDetailByCategory(categorie.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap { return@flatMap Observable.fromIterable(it) }
                .filter { data ->
                   return@filter !listInventoryDetailResult.any { it.productId == data.productId }
                    }
                .filter {
                    return@filter  (it.productType != 2)
                }
                .filter { return@filter (it.productType != 3) }
                .map { return@map it.mapToInventoryDetailResult() }
                .toList()
                .map {
                    // Each newly added category row starts with an actual count of 1.0.
                    it.forEach { data ->
                        data.actualCount = 1.0
                    }
                    return@map it
                }
                .subscribeBy(
                    onError = ::handleDataError,
                    onSuccess = ::handleDataSuccess
                )
        )
    }

    /**
     * Takes onHand, cost and productId from the current-on-hand record and the variation from the
     * product's conversionValue.
     */
    private fun mapToInventoryDetailResult(product: Product, currentOnHand: CurrentOnHand): InventoryDetailResult {
        return InventoryDetailResult(
            onHand = currentOnHand.onHand,
            variation = product.conversionValue,
            cost = currentOnHand.cost,
            productId = currentOnHand.productId,
            product = product
        )
    }

    override fun postOnServer(status: Int, description: String) {
        // The date sent is the parent's chosen date when its year is not 0, otherwise the stored
        // adjustmentDate, otherwise an empty string.
        view.getParent().showProcessDialog(true)
        val timeDateModifier = view.getPresenterParent().timeDateModifier
        var timeText = if (timeDateModifier.year != 0) timeDateModifier.timeGMT
            else if (inventoryResult.adjustmentDate.isNotBlank()) inventoryResult.adjustmentDate
            else ""
        // Ids of zero or below are sent as 0.
        val id = if (inventoryResult.id > 0) inventoryResult.id else 0
        val code = if (inventoryResult.code.isNotBlank()) inventoryResult.code else ""
        // The whole current list is sent, including every edit made through actualCountItemChange
        // and costItemChange.
        val inventoryNew = InventoryCount(id, listInventoryDetailResult, false, status, description, code, mDatamanager.getPartitionKey(), timeText)
        mDisposables.add(
            mDatamanager.insertOrUpdateInventory(InsertOrUpdateInventory(inventoryNew)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeBy(
                onError = {
                    Timber.e("postOnServer onError $it")
                    view.getParent().showProcessDialog(false)
                    val errorCode = it.message
                    if (errorCode != null && errorCode.isNotEmpty()) {
                        // Any error message containing "400" is reported as too fast (wait and
                        // retry). Every other failure shows the generic error.
                        if (errorCode.contains("400")) {
                            view.showUpdateData(false, isTooFast = true)
                            return@subscribeBy
                        }
                    }
                    view.showUpdateData(false, false)
                },
                onComplete = {
                    Timber.e("postOnServer onComlete")
                    view.getPresenterParent().isUpdate = true
                    view.getPresenterParent().inventoryResult.adjustmentDate = timeText
                    view.getParent().showProcessDialog(false)
                    view.showUpdateData(true,true)
                }
            )
            )
    }

    /**
     * Appends the category rows to both the list and the view; the view's empty state is turned
     * off even when the batch is empty.
     */
    private fun handleDataSuccess(lInventoryDetailResult: MutableList<InventoryDetailResult>) {
        listInventoryDetailResult.addAll(lInventoryDetailResult)
        view.addInventoryDetail(lInventoryDetailResult)
        view.updateUiByResult(false)
        onCompleteLoad()
        Timber.e("getInventoryResultDetailByCategory onSuccess $lInventoryDetailResult")

    }

    private fun handleDataError(error : Throwable) {
        onCompleteLoad()
        view.showUpdateData(false, false)
        Timber.e("getInventoryResultDetailByCategory onError $error")

    }

    private fun onStartLoad() {
        view.displayProgress(true)
    }

    /**
     * The empty flag is read before the view gets the list, so updateUiByResult reflects exactly
     * the rows shown.
     */
    private fun onNextLoad(list: MutableList<InventoryDetailResult>) {
        val isEmpty = list.isEmpty()
        setListProductId(list)
        view.showInventoryDetail(list)
        view.updateUiByResult(isEmpty)
    }

    private fun onCompleteLoad() {
        view.displayProgress(false)
    }

    /**
     * The parent's map is cleared first, so products from an earlier load do not linger. With
     * duplicate productIds, the last row's product quantity wins.
     */
    private fun setListProductId(list: MutableList<InventoryDetailResult>) {
       view.getPresenterParent().listProductID.clear()
       list.forEach {
           view.getPresenterParent().listProductID[it.productId] = it.product.quantity
       }
    }

    /**
     * position must be a valid index into the current list, or an IndexOutOfBoundsException is
     * thrown; the same holds for costItemChange.
     */
    override fun actualCountItemChange(position: Int, value: Double) {
        listInventoryDetailResult[position].actualCount = value
    }

    override fun costItemChange(position: Int, value: Double) {
        listInventoryDetailResult[position].cost = value
    }
}
