/*
 * Presents one stock order's detail screen: it pages in the order's line items from the
 * DataManager, deletes the order, and prints it. Each network action first checks the
 * application's online state, and when offline it asks the parent activity to show its
 * connectivity message instead. Detail pages are folded into listAny, which keeps product rows
 * followed by the order header as its final element. attachView empties that list, so a first-page
 * load must come before later pages. Load and print subscriptions go into mDisposables, which
 * loadDataPrinter and detachView clear, and results reach the UI through the contract View and its
 * parent activity.
 */
package vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview

import android.content.Context
import android.widget.Toast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.OrderStockListDetail
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class OrderStockDetailPresenter @Inject constructor(
        private val mDataManager: DataManager,
        internal val mPreferencesHelper: PreferencesHelper,
        @ApplicationContext private val mContext: Context)
    : OrderStockDetailContract.Presenter() {
    /**
     * Holds the detail-load and print subscriptions so that detachView and loadDataPrinter can
     * cancel them; it is created on first use.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Totals row split off the latest detail page; it is reset to a default object when a page has
     * no such row.
     */
    var summaryItem = OrderStockListDetailResult()
    /**
     * The latest page response, with its totals row already removed.
     */
    var orderStockDetail = OrderStockListDetail()
    /**
     * Built up by loadDataPrinter's onNext and read by its onComplete to fill the print template.
     */
    var orderStockListDetailPrint = OrderStockListDetail()
    /**
     * Rows for the view: the product rows of every loaded page, then the OrderStockResult header
     * as the last element.
     */
    private val listAny: MutableList<Any> = ArrayList()


    public override fun attachView(view: OrderStockDetailContract.View) {
        super.attachView(view)
        // A newly attached view starts from an empty list, so its first request must pass isFirst
        // = true.
        listAny.clear()
    }

    /**
     * get data order stock details
     */
    override fun getOrderStockDetail(orderStockResult: OrderStockResult, skip: Int, isFirst: Boolean) {
        if ((mContext as CashierApplication).isOnline()) {
            // Only the first page shows the spinner; later pages load silently, though onError and
            // onComplete hide it either way.
            if (isFirst) view.showLoadingProgress(true)
            // Both maps run on the io scheduler, because subscribeOn applies to the whole chain
            // wherever it is placed; only the subscriber callbacks run on the main thread.
            val observable = mDataManager.getDetailOrderStock(orderStockResult.id, skip).map {
                // the row with a non-positive id holds the totals, not a product
                val sumItem = it.results.firstOrNull { item ->
                    item.id <= 0
                }
                // For results with ids 0, 5 and 7, summaryItem becomes the id 0 row, and the
                // remove on the next line leaves 5 and 7 as products.
                summaryItem = sumItem ?: OrderStockListDetailResult()
                it.results.remove(summaryItem)
                orderStockDetail = it
                return@map it
            }.map {
                // A first page replaces the list: 20 products give 21 entries, with the header at
                // index 20. A later page of 10 is then inserted at index 20, which pushes the
                // header to index 30.
                if (isFirst) {
                    listAny.clear()
                    listAny.addAll(it.results)
                    listAny.add(orderStockResult)
                } else {
                    // insert before the order header, which stays the last item
                    listAny.addAll(listAny.size - 1, it.results)
                }
                // The same mutable list instance is emitted for every page, so the view receives
                // the whole accumulated list, and isFirst tells it whether to replace or append.
                return@map listAny
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

            // Tracked in mDisposables, so detachView or a print request cancels a page that is
            // still in flight.
            mDisposables.add(observable.subscribeBy(
                    onError = {
                        Timber.e("getOrderStockDetail onError " + it.message)
                        view.showLoadingProgress(false)

                    },
                    onComplete = {
                        Timber.e("getOrderStockDetail onComplete")
                        view.showLoadingProgress(false)
                    },
                    onNext = {
                        Timber.e("getOrderStockDetail onNext")
                        view.showProductList(it, isFirst)
                        view.updateUiByResult(if (isFirst) it.isEmpty() else false)
                    }
            ))
        } else {
            // When offline, no request is made and the presenter's state is left unchanged.
            view.getParent().showMessageCheckInternet()
        }
    }

    /**
     * Deletes the order. On success the view runs the same follow-up as a complete delete; on
     * failure the error text goes to a long toast.
     */
    override fun deleteOrderStock(orderStockId: Int) {
        if ((mContext as CashierApplication).isOnline()) {
            val observable = mDataManager.deleteOrderStockAction(orderStockId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // This subscription is not added to mDisposables, so detachView and loadDataPrinter do
            // not cancel it.
            observable.subscribeBy(
                    onError = {
                        Timber.e("deleteOrderStock onError $it")
                        view.getParent().showToast(it.getMessageError(view.getParent() as Context), false, Toast.LENGTH_LONG)
                    },
                    onComplete = {
                        Timber.e("deleteOrderStock onComplete")
                        view.actionDeleteCompletely()
                    }
            )
        } else {
            view.getParent().showMessageCheckInternet()
        }
    }

    /**
     * Same flow as deleteOrderStock, but it calls the DataManager's complete-delete request;
     * success and error handling are identical, including the log tags.
     */
    override fun deleteCompletelyOrderStock(orderStockId: Int) {
        if ((mContext as CashierApplication).isOnline()) {
            val observable = mDataManager.deleteCompletelyOrderStock(orderStockId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            observable.subscribeBy(
                    onError = {
                        Timber.e("deleteOrderStock onError $it")
                        view.getParent().showToast(it.getMessageError(view.getParent() as Context), false, Toast.LENGTH_LONG)
                    },
                    onComplete = {
                        Timber.e("deleteOrderStock onComplete")
                        view.actionDeleteCompletely()
                    }
            )
        } else {
            view.getParent().showMessageCheckInternet()
        }
    }

    override fun loadDataPrinter(activity: BaseActivity, orderStockResult: OrderStockResult, typeHtml: String) {
        // Orders with a non-positive id are ignored, with no message and no request.
        if (orderStockResult.id <= 0) return
        if ((mContext as CashierApplication).isOnline()) {
            // Clearing first cancels any detail page or earlier print load still running, so only
            // this print fetch stays active.
            mDisposables.clear()
            val observable = mDataManager.getListDetailOrderStockForEdit(orderStockResult.id)
                    .map {
                        // Copies each product's price into cost before the rows are converted for
                        // printing.
                        it.forEach { product -> product.cost = product.price }
                        return@map it
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            // Emissions accumulate into orderStockListDetailPrint, and printing happens only in
            // onComplete, after all of them have arrived.
            mDisposables.add(observable.subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("loadDataPrinter onError: $it")
                        view.getParent().showToast(it.getMessageError(view.getParent() as Context), false, Toast.LENGTH_LONG)
                    },
                    onComplete = {
                        Timber.e("loadDataPrinter onComplete")

                        when (typeHtml) {
                            "\n                    <!DOCTYPE html>\n<html>\n<head>\n    <title>Nh\u1eadp h\u00e0ng</title>\n</head>\n<body style=\"word-wrap: break-word;margin: auto;width: 76mm\">\n    <img width=\"100%\" height=\"100%\" src=\"{Logo_Full_Check}\" title=\"LOGO cua hang\">\n    <div><small><b>{Ten_Cua_Hang}</b></small></div>\n    <div><small>{Dia_Chi_Cua_Hang}</small></div>\n    <div><small>{Dien_Thoai_Cua_Hang}</small></div>\n    <div style=\"text-align: center;\"><h1>Phi\u1ebfu nh\u1eadp h\u00e0ng</h1></div>\n    <div style=\"text-align: center;\">{Ma_Chung_Tu} ({Ngay_Giao_Dich})</div>\n    <div><b>Nh\u00e0 cung c\u1ea5p</b> : {Nha_Cung_Cap}</div>\n    <div>\u0110\u1ecba ch\u1ec9 : {Dia_Chi_Nha_Cung_Cap}</div>\n    <div>\u0110i\u1ec7n tho\u1ea1i : {Dien_Thoai_Nha_Cung_Cap}</div>\n    <table width=\"100%\" border=\"1\" style=\"border-collapse: collapse;\">\n        <tr>\n            <th>STT</th>\n            <th>M\u00e3 h\u00e0ng</th>\n            <th>T\u00ean h\u00e0ng h\u00f3a</th>\n            <th>S\u1ed1 l\u01b0\u1ee3ng</th>\n            <th>Gi\u00e1 nh\u1eadp</th>\n            <th>Th\u00e0nh ti\u1ec1n</th>\n        </tr>\n        <!--Body Table-->\n    </table>\n    <div style=\"text-align: right;\"><b>C\u1ed9ng ti\u1ec1n h\u00e0ng: {Tong_Truoc_Chiet_Khau}<b></div>\n    <div style=\"text-align: right;\"><b>Chi\u1ebft kh\u1ea5u h\u00f3a \u0111\u01a1n: {Chiet_Khau}<b></div>\n    <div style=\"text-align: right;\"><b>T\u1ed5ng c\u1ed9ng: {Tong_Cong}</b></div>\n    <div style=\"text-align: right;\"><strong>\u0110\u00e3 tr\u1ea3: </strong> {Da_Tra} <strong>C\u00f2n l\u1ea1i: </strong>{Du_No}</div>\n    <table width=\"100%\">\n        <tr>\n            <th>Nh\u00e0 cung c\u1ea5p</th>\n            <th>\u0110\u1ea1i di\u1ec7n c\u00f4ng ty</th>\n        </tr>\n        <tr>\n            <td></td>\n            <td></td>\n        </tr>\n        <tr>\n            <td></td>\n            <td></td>\n        </tr>\n    </table>\n    <br>\n    <br>\n    <div style=\"text-align: center;\">----cashdesk----</div>\n    <br>\n    <br>\n    <br>\n</body>\n</html>\n                " -> {
                                // typeHtml is matched by exact content against two template
                                // strings. This branch builds the import document, and a value
                                // matching neither template prints nothing.
                                val contentHtml = PrintService.getHtmlPrintOrderStockImport(mPreferencesHelper, orderStockResult, orderStockListDetailPrint, typeHtml)
                                view.getParent().getPrintServ().startActionPrintProvisional(view.getParent() as Context, contentHtml)
                            }
                            "\n                    <!DOCTYPE html>\n<html>\n<head>\n    <title>Nh\u1eadn h\u00e0ng</title>\n</head>\n<body style=\"word-wrap: break-word;margin: auto;width: 76mm\">\n    <img width=\"100%\" height=\"100%\" src=\"{Logo_Full_Check}\" title=\"LOGO cua hang\">\n    <div><small><b>{Ten_Cua_Hang}</b></small></div>\n    <div><small>{Dia_Chi_Cua_Hang}</small></div>\n    <div><small>{Dien_Thoai_Cua_Hang}</small></div>\n    <div style=\"text-align: center;\"><h1>Phi\u1ebfu nh\u1eadn h\u00e0ng</h1></div>\n    <div style=\"text-align: center;\">{Ma_Chung_Tu} ({Ngay_Giao_Dich})</div>\n    <div><b>Nh\u00e0 cung c\u1ea5p</b>: {Nha_Cung_Cap}</div>\n    <div>\u0110\u1ecba ch\u1ec9 : {Dia_Chi_Nha_Cung_Cap}</div>\n    <div>\u0110i\u1ec7n tho\u1ea1i : {Dien_Thoai_Nha_Cung_Cap}</div>\n    <table width=\"100%\" border=\"1\" style=\"border-collapse: collapse;\">\n        <tr>\n            <th>STT</th>\n            <th>M\u00e3 h\u00e0ng</th>\n            <th>T\u00ean h\u00e0ng h\u00f3a</th>\n            <th>S\u1ed1 l\u01b0\u1ee3ng \u0111\u1eb7t</th>\n            <th>S\u1ed1 l\u01b0\u1ee3ng nh\u1eadn</th>\n            <th>Ghi ch\u00fa</th>\n        </tr>\n        <!--Body Table-->\n    </table>\n    <table width=\"100%\">\n        <tr>\n            <th>Nh\u00e0 cung c\u1ea5p</th>\n            <th>\u0110\u1ea1i di\u1ec7n c\u00f4ng ty</th>\n            <th>An ninh/ b\u1ea3o v\u1ec7</th>\n            <th>\u0110\u1ea1i di\u1ec7n ng\u00e0nh h\u00e0ng</th>\n        </tr>\n        <tr>\n            <td></td>\n            <td></td>\n            <td></td>\n            <td></td>\n        </tr>\n        <tr>\n            <td></td>\n            <td></td>\n            <td></td>\n            <td></td>\n        </tr>\n    </table>\n    <br>\n    <br>\n    <div style=\"text-align: center;\">----cashdesk----</div>\n    <br>\n    <br>\n    <br>\n</body>\n</html>\n                " -> {
                                // The other template builds the receipt document from the same
                                // data and sends it through the same provisional print action.
                                val contentHtml = PrintService.getHtmlPrintOrderStockReceipt(mPreferencesHelper, orderStockResult, orderStockListDetailPrint, typeHtml)
                                view.getParent().getPrintServ().startActionPrintProvisional(view.getParent() as Context, contentHtml)
                            }
                        }

                    },
                    onNext = {
                        Timber.e("loadDataPrinter onNext")
                        orderStockListDetailPrint = orderStockListDetailPrint.convertFromSearch(it)
                    }
            ))
        } else {
            view.getParent().showMessageCheckInternet()
        }
    }

    override fun detachView() {
        super.detachView()
        // Cancels tracked loads and prints after the base detach; listAny and the cached results
        // stay until the next attachView.
        mDisposables.clear()
    }

}
