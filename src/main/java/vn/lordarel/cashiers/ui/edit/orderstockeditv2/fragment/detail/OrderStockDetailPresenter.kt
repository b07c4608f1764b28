/*
 * Presenter for the order-stock detail screen. It loads the line items of a saved stock order, or
 * the products of a purchase order opened for editing, and pushes them to the view. It also
 * searches suppliers, sends the order back to the server and records a read permission in canRead.
 * Each load swaps out summaryItem, listProduct and orderStockListDetail. postOrderStock builds its
 * details from orderStockListDetail as it stands at call time, so a load should finish first.
 * Requests run on io threads, their callbacks run on the main thread, and every subscription is
 * held in one CompositeDisposable that detachView clears.
 */
package vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail

import android.content.Context
import android.text.Html
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.InsertOrUpdateOrderStock
import vn.lordarel.cashiers.data.model.OrderStockListDetail
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.PartnerPurchaseDetail
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.PurchaseOrderDetail
import vn.lordarel.cashiers.data.model.PurchaseOrderOrderStock
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.getMessageError

class OrderStockDetailPresenter @Inject constructor(
        private val mDataManager: DataManager,
        private val mPreferencesHelper: PreferencesHelper,
        @ApplicationContext private val mContext: Context
) : OrderStockDetailContract.Presenter() {

    /**
     * Created on first use. clear() in detachView cancels pending requests but leaves the
     * container usable, so the presenter can be attached again.
     */
    private val mDisposables : CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * The totals row split off by getOrderStockDetail; its quantity is shown as the total
     * quantity. It falls back to a fresh instance when the response has no row with id <= 0.
     */
    var summaryItem = OrderStockListDetailResult()
    /**
     * Rows currently shown, and the source postOrderStock maps into purchase order details. Each
     * successful load replaces it.
     */
    var orderStockListDetail = OrderStockListDetail()
    /**
     * Assigned inside map operators, which run on the io scheduler, so it changes off the main
     * thread.
     */
    var listProduct = mutableListOf<Product>()
    /**
     * true: cho check quyen tren user
     */
    var canRead = true

    /**
     * Does nothing for a non-positive id. When offline, the parent shows its connection message
     * and no request is made.
     */
    override fun getOrderStockDetail(orderStockResult: OrderStockResult) {
        if (orderStockResult.id <= 0) {
            return
        }

        if ((mContext as CashierApplication).isOnline()){
            val observable = mDataManager.getDetailOrderStock(orderStockResult.id, 0)
                    .map {
                        // the row without a real id holds the totals
                        summaryItem = it.results.firstOrNull { x->x.id <= 0 } ?: OrderStockListDetailResult()
                        // Taking the totals row out keeps it off the product list and out of the
                        // details sent by postOrderStock.
                        it.results.remove(summaryItem)
                        listProduct = it.results.map { x-> x.convertToProductSearch() }.toMutableList()
                        return@map it
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // Both onError and onComplete hide the loading progress, so the spinner stops whether
            // or not data arrived.
            mDisposables.add(observable.subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("getOrderStockDetail onError: ${it.message}")
                        onCompleteLoad()
                    },
                    onComplete = {
                        Timber.e("getOrderStockDetail onComplete")
                        onCompleteLoad()
                    },
                    onNext = { result: OrderStockListDetail ->
                        Timber.e("getOrderStockDetail onNext")
                        onNextLoad(result.results)
                        this.orderStockListDetail = result
                        this.orderStockListDetail.results.forEach {x->
                            x.product.quantity = x.quantity
                            // Copies the line's quantity and price onto its nested product, so
                            // each product carries the figures of this order.
                            x.product.cost = x.price
                        }
                        this.view.showTotalProduct(result.count)
                        this.view.showQuantityProduct(summaryItem.quantity)
                    }
            ))
        }else{
            this.view.parent.showMessageCheckInternet()
        }
    }

    /**
     * Edit path. The server returns products directly, and each product's price is copied into
     * cost before any conversion.
     */
    override fun getOrderStockDetailForEdit(purchaseOrderId: Int) {
        if (purchaseOrderId <= 0) {
            return
        }

        if ((mContext as CashierApplication).isOnline()){
            val observable = mDataManager.getListDetailOrderStockForEdit(purchaseOrderId)
                    .map {
                        it.forEach { x->
                            x.cost = x.price
                        }
                        listProduct = it
                        return@map it
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            mDisposables.add(observable.subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("getOrderStockDetailForEdit onError: ${it.message}")
                        onCompleteLoad()
                    },
                    onComplete = {
                        Timber.e("getOrderStockDetailForEdit onComplete")
                        onCompleteLoad()
                    },
                    onNext = { listProduct: MutableList<Product> ->
                        Timber.e("getOrderStockDetailForEdit onNext")
                        orderStockListDetail = orderStockListDetail.convertFromSearch(listProduct)
                        onNextLoad(orderStockListDetail.results)
                        this.view.showTotalProduct(listProduct.size)
                        this.view.showQuantityProduct(listProduct.sumByDouble { x-> x.quantity })
                    }
            ))
        }else{
            this.view.parent.showMessageCheckInternet()
        }
    }

    /**
     * An empty keySearch sends an empty filter. Otherwise Code, Name and Phone are matched with
     * substringof joined by "or"; "O'Hara" becomes substringof('O''Hara',Code) and so on. On error
     * a toast is shown and action is never called.
     */
    override fun getSupplierList(keySearch: String, offset: Int, action: (List<SupplierResult>) -> Unit) {
        if ((mContext as CashierApplication).isOnline()){
            val filter = if (keySearch != "") {
                // single quotes are doubled to stay inside the OData string literal
                val key = keySearch.replace("'", "''")
                "substringof('$key',Code)+or+substringof('$key',Name)+or+substringof('$key',Phone)"
            } else {
                ""
            }

            val observable = mDataManager.getSupplierList(SearchPage(0, offset, filter), 2, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // Unlike the load methods, nothing here touches the loading progress.
            mDisposables.add(observable.subscribeBy(
                    onError = {
                        Timber.e("onError getSupplier ${it.message}")
                        (this.view.parent as ActivityView).showToast(it.getMessageError(this.view.parent as Context), false, 1)
                    },
                    onComplete = {
                        Timber.e("onComplete getSupplier")
                    },
                    onNext = {
                        Timber.e("onNext getSupplier")
                        action(it.supplierResult)
                    }
            ))
        }else{
            this.view.parent.showMessageCheckInternet()
        }
    }

    /**
     * Offline or on error, onFail runs. action runs only when the server call completes.
     */
    override fun postOrderStock(orderStockResult: OrderStockResult, onFail: () -> Unit, action:()-> Unit) {
        if ((mContext as CashierApplication).isOnline()){
            // Mapped when the method is called, so only rows loaded earlier are sent.
            val orderDetails = this.orderStockListDetail.results.map { PurchaseOrderDetail.mapFromOrderStockDetailResult(it) }

            val poParams = PurchaseOrderOrderStock(
                    accountId = when {
                        // A non-positive accountId is sent as null rather than as 0 or a negative
                        // number.
                        orderStockResult.accountId > 0 -> orderStockResult.accountId
                        else -> null
                    },
                    branchId = orderStockResult.branchId,
                    code = orderStockResult.code,
                    createdBy = orderStockResult.createdBy,
                    createdDate = orderStockResult.createdDate,
                    deliveryDate = when {
                        // An empty deliveryDate is sent as null.
                        orderStockResult.deliveryDate != "" -> orderStockResult.deliveryDate
                        else -> null
                    },
                    description = orderStockResult.description,
                    discount = orderStockResult.discount,
                    documentDate = orderStockResult.documentDate,
                    id = when {
                        // A non-positive id is normalised to 0.
                        orderStockResult.id > 0 -> orderStockResult.id
                        else -> 0
                    },
                    modifiedDate = Date().convertToStringDateFormat(),
                    partner = when {
                        // The partner object and partnerId are both sent only when partnerId is
                        // positive; otherwise both are null.
                        orderStockResult.partnerId > 0 -> PartnerPurchaseDetail.mapFromOrderStockDetailResult(orderStockResult.partner)
                        else -> null
                    },
                    partnerId = when {
                        orderStockResult.partnerId > 0 -> orderStockResult.partnerId
                        else -> null
                    },
                    purchaseOrderDetails = orderDetails.toMutableList(),
                    retailerId = orderStockResult.retailerId,
                    status = orderStockResult.status,
                    total = orderStockResult.total,
                    totalPayment = orderStockResult.totalPayment,
                    vat = orderStockResult.VAT
            )

            val orderInsertOrUpdateParam = InsertOrUpdateOrderStock(
                    purchaseOrder = poParams
            )

            // subscribeOn still moves the request onto io even though it comes after observeOn, so
            // the callbacks stay on the main thread.
            val observable = mDataManager.insertOrUpdateOrderStock(orderInsertOrUpdateParam)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            mDisposables.add(observable.subscribeBy(
                    onError = {
                        Timber.e("postOnServer onError ${it.message}")
                        val strError = Html.fromHtml((it.getMessageError(this.view.parent as Context)).trim()).toString()
                        (this.view.parent as ActivityView).showToast(strError, false, 1)
                        onFail()
                    },
                    onComplete = {
                        Timber.e("postOnServer onComplete")
                        action()
                    }
            ))
        }else{
            this.view.parent.showMessageCheckInternet()
            // onFail also runs offline, so the caller can reset its own state the same way as
            // after a server error.
            onFail()
        }
    }

    /**
     * The empty flag tells the view to switch to its empty-result state when no rows came back.
     */
    private fun onNextLoad(result: List<OrderStockListDetailResult>) {
        val isEmptyList = result.isEmpty()
        this.view.showProductList(result)
        this.view.updateUiByResult(isEmptyList)
    }

    private fun onCompleteLoad() {
        this.view.showLoadingProgress(false)
    }

    override fun detachView() {
        // Clears pending requests so their callbacks cannot reach a view that is gone.
        super.detachView()
        mDisposables.clear()
    }

    /**
     * check theo flow group tren user neu flag isadmin == false
     */
    override fun isReadPermissionFlowGroup(permissionName:String) {
        // Admins leave canRead at its current value. Other users get false unless the group check
        // grants the named permission.
        if (!mPreferencesHelper.currentUser.isAdmin){
            canRead = false
            if (mDataManager.isReadPermissionFollowGroup(permissionName)){
                canRead = true
            }
        }
    }
}
