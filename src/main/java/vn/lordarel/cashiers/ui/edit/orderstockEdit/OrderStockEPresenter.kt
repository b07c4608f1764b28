/*
 * Backs the screen for editing a stock order, keeping a map from product id to ordered quantity.
 * setOrderStockDetailResult fills the map from the order's detail lines, getData reads it to set
 * quantities on each product page, and deleteItem removes entries. Product pages come either from
 * the cached first page or from the data manager, and products of type 2 and 3 are dropped. A
 * barcode lookup passes a found product to the view or shows a toast. Every subscription goes into
 * one CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TimeDate
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class OrderStockEPresenter @Inject constructor(
        private val mDataManager: DataManager,
        private val mPreferencesHelper: PreferencesHelper,
        @ApplicationContext private val mContext: Context) : OrderStockEContract.Presenter() {
    /**
     * Product id to ordered quantity. A product with no entry is shown with quantity 0.0.
     */
    var listProductID = HashMap<Int, Double>()
    var orderStockResult = OrderStockResult()
    var timeDateDocument: TimeDate = TimeDate()
    /**
     * Created on first use. It holds every subscription started here so that detachView can stop
     * pending results from reaching the view.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    var isUpdate: Boolean = false

    override fun detachView() {
        super.detachView()
        // clear, not dispose, so the same container still accepts subscriptions if a view attaches
        // again.
        mDisposables.clear()
    }

    override fun setOrderStockDetailResult(orderStockResult: OrderStockResult, list: List<OrderStockListDetailResult>) {
        // Entries are added or overwritten but never removed here. For example, two lines for
        // product 5 with 2.0 and then 3.0 leave 5=3.0.
        list.forEach {
            listProductID[it.productId] = it.quantity
        }
        this.orderStockResult = orderStockResult
        view.goOrderStockActivityEditOverAllFragment(orderStockResult, list)
    }


    /**
     * The page is split into single products, filtered, and gathered back into one list. Each
     * product then takes its quantity from the map: with {7=4.0}, product 7 gets 4.0 and any other
     * product gets 0.0. On error, showRoomData is not called.
     */
    override fun getData(categorie: Categorie, offset: Int, isFirst: Boolean, showRoomData: (List<Product>) -> Unit) {
        getOfflineData(categorie, offset).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .flatMap { Observable.fromIterable(it) }
                .filter { item -> (item.productType != 2 && item.productType != 3) }
                .toList().also { single ->
                    mDisposables.add(single.subscribeBy(
                            onSuccess = {
                                it.forEach { item ->
                                    item.quantity = listProductID[item.id] ?: 0.0
                                }
                                showRoomData(it)
                                Timber.e("getData onSuccess $showRoomData")
                            },
                            onError = {
                            }
                    ))
                }
    }

    override fun chooseMoreProduct(productID: Int) {
        getCurrantOnHand(productID) {

        }
    }

    override fun deleteItem(productID: Int) {
        // After removal, a later getData shows this product with 0.0.
        listProductID.remove(productID)
        view.unSelectItem(productID)
    }

    /**
     * doAction runs on the main thread for each emitted value. Errors are only logged, so doAction
     * is never called for them.
     */
    override fun getCurrantOnHand(productID: Int, doAction: (CurrentOnHand) -> Unit) {
        mDisposables.add(mDataManager.getCurrentOnHand(productID).

                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

                .subscribeBy(onNext = {
                    doAction(it)
                }, onComplete = {
                }, onError = {
                    it.printStackTrace()
                    Timber.e(it, "getCurrantOnHand onError")
                }))
    }

    override fun getOfflineData(categorie: Categorie, offset: Int): Observable<List<Product>> {
        // The unfiltered first page is served from the cached product list
        return if (categorie.id == 0 && categorie.keyword.isNullOrEmpty() && offset == 0) {
            // Each product is copied, so quantities that getData sets do not change the cached
            // first page.
            Observable.fromArray(mDataManager.firstPageProduct).map { data -> data.map { it.copy() }.toMutableList() }
        } else {
            // take(1) ends the stream after the first list, which lets toList in getData complete.
            // A null keyword is sent as an empty string. For example, category 0 with offset 20
            // comes here, not from the cache.
            mDataManager.getProduct(categorie.id, categorie.keyword
                    ?: "", offset).take(1)
        }
    }

    override fun searchProductFollow(barcode: String) {
        // take(1) keeps only the first product emitted for the barcode.
        mDisposables.add(mDataManager.getOneProduct(barcode).map {
            val product = if (it.productType != 1) {
                // A product that is not of stock type loses its id
                it.copy(id = null)
            } else it
            // Only a stock type product keeps its id and is passed to the view; it joins the order
            // with quantity 1 and without its pictures.
            product.copy(quantity = 1.0, productImages = emptyList())
        }.take(1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            Timber.e("searchProductFollow onNext $it")
                            if (it.id != null) {
                                view.addProductfromBarCode(it)
                            } else {
                                view.showToast(R.string.ma_vach_khong_ton_tai)
                            }
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("searchProductFollow onError $Unit")
                        },
                        onComplete = {
                        }
                ))
    }
}
