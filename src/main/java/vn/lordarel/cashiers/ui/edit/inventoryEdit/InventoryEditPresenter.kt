/*
 * Loads products for the inventory edit screen from DataManager and keeps a map from selected
 * product ids to their counted quantities. setListInventoryDetail seeds that map, getData reads it
 * to mark each loaded product as selected or not, and deleteItem removes entries from it. Every
 * RxJava subscription is held in one CompositeDisposable. detachView clears it, so results that
 * arrive after detach are dropped.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit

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
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TimeDate
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class InventoryEditPresenter @Inject constructor(private val mDataManager: DataManager,
                                                 private val mPreferencesHelper: PreferencesHelper,
                                                 @param:ApplicationContext private val mContext: Context) : InventoryEditContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Keys are product ids and values are each detail's actualCount. getData reads only whether a
     * key is present, to decide if a product is selected.
     */
    var listProductID = HashMap<Int, Double>()
    var inventoryResult: InventoryResult = InventoryResult()
    var isUpdate: Boolean = false
    var timeDateModifier = TimeDate()//ngay thang

    override fun detachView() {
        super.detachView()
        // Clearing disposes pending subscriptions so their callbacks never reach a detached view.
        // The disposable stays usable for later adds.
        mDisposables.clear()
    }

    /**
     * Entries are added to the existing map. An id seen again takes the later actualCount, and
     * earlier ids are not removed.
     */
    override fun setListInventoryDetail(inventoryResult: InventoryResult, listInventoryDetail: List<InventoryDetailResult>) {
        listInventoryDetail.forEach {
            listProductID.put(it.productId,it.actualCount)
        }
        this.inventoryResult = inventoryResult
        view.goInventoryEditOverAllFragment(inventoryResult, listInventoryDetail)
    }


    override fun getOfflineData(categorie: Categorie, offset: Int): Observable<MutableList<Product>> {
        val result: Observable<MutableList<Product>>
        // Any filter or later page goes to getProduct, where take(1) keeps the first emitted list.
        // For example, id 0 with a null keyword and offset 0 uses the first page. Id 0 with
        // keyword "milk", or offset 20, queries getProduct.
        if (categorie.id != 0 || !categorie.keyword.isNullOrEmpty() || offset != 0) {
            result = mDataManager.getProduct(categorie.id, categorie.keyword
                    ?: "", offset).take(1)
        } else {
            // Each product is copied, so getData's quantity writes change the copies and not the
            // objects returned by getFirstPageProduct.
            result = Observable.fromArray(mDataManager.getFirstPageProduct()).map { list ->
                list.map { product ->
                    product.copy()
                }.toMutableList()
            }
        }
        return result
    }

    /**
     * Products with productType 2 or 3 are dropped and the rest are collected into one list.
     * Quantity is set to 1.0 when the product's id is in listProductID and 0.0 otherwise. For
     * example, with key 5 present, product 5 gets 1.0 and product 7 gets 0.0. Errors are only
     * logged, so showRoomData is not called on failure.
     */
    override fun getData(categorie: Categorie, offset: Int, isFirst: Boolean, showRoomData: (products: MutableList<Product>) -> Unit) {
        mDisposables.add(getOfflineData(categorie, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap { result -> Observable.fromIterable(result) }
                .filter { product ->
                    product.productType != 2 && product.productType != 3
                }
                .toList()
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("initCategorie onError $it")
                        },
                        onSuccess = {
                            it.forEach { product ->
                                product.quantity = if (listProductID.get(product.id) == null) 0.0 else 1.0
                            }
                            showRoomData(it)
                        }
                ))
    }


    /**
     * The id leaves the selection map first, so a later getData gives that product quantity 0.0.
     * The view is then told to unselect it.
     */
    override fun deleteItem(productId: Int) {
        listProductID.remove(productId)
        view.unSelectedItem(productId)
    }

    override fun chooseMoreProduct(productId: Int) {
        getCurrentOnHand(productId) { currentOnHand: CurrentOnHand ->
        }
    }

    /**
     * doAction runs on the main thread for every value that getCurrentOnHand emits. On error the
     * failure is only logged and doAction is not called.
     */
    override fun getCurrentOnHand(productId: Int, doAction: (currentOnHand: CurrentOnHand) -> Unit) {
        mDisposables.add(mDataManager.getCurrentOnHand(productId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                onNext = { result ->
                    Timber.e("getCurrentOnHand onNext")
                    doAction(result)
                },
                onError = {
                    Timber.e("getCurrentOnHand onError $it")
                },
                onComplete = {
                }
        ))
    }

    /**
     * Only the first product emitted for the barcode is used. Its null or non-null id decides the
     * outcome: a non-null id is added to the view, and a null id shows the missing-barcode toast.
     */
    override fun searchProductFollow(barcode: String) {
        mDisposables.add(mDataManager.getOneProduct(barcode).map { product ->
            // only plain products can be added from a barcode; others lose their id
            if (product.productType != 1) {
                product.copy(id = null)
            } else {
                // Type 1 products arrive with quantity 1.0 and an empty image list, so the view
                // adds one unit.
                product.copy(productImages = emptyList(), quantity = 1.0)
            }
        }.take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = { item ->
                    Timber.e("searchProductFollow onNext $item")
                    if (item.id != null) {
                        view.addProductFromBarcode(item)
                    } else {
                        view.showToast(R.string.ma_vach_khong_ton_tai)
                    }
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("searchProductFollow onError $it")
                },
                onComplete = {
                }
        ))

    }

}
