/*
 * Keeps the position map and runs each data call on the IO scheduler, delivering results on the
 * main thread. getListPosition fills the map and then calls getCategory, whose first result goes
 * to the view, and getListMenu sends one category's products. changePositionProduct edits the map
 * in memory only. saveListPosition and resetProductPosition are the only calls here that post
 * positions.
 */
package vn.lordarel.cashiers.ui.cashiersetting

import android.content.Context
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

/**
 * The menu order the cashier screen shows: the shop's product positions (product id to place),
 * changed by moving products within a category and saved to the server as the "ProductPositions"
 * setting; the session keeps the saved order.
 */
@ConfigPersistent
class CashierSettingPresenter @Inject constructor(
    @ApplicationContext val context: Context,
    var mDataManager: DataManager
) : CashierSettingContract.Presenter() {

    /**
     * Holds every subscription. detachView clears it, which disposes them but leaves the container
     * usable if a view attaches again.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Maps product id to a 1-based place across all categories. getListPosition loads it,
     * changePositionProduct renumbers one category at a time, and saveListPosition sends it whole.
     */
    private val positions = HashMap<Int, Int>()

    override fun getListPosition() {
        // Each emission replaces the whole map before the category load starts, so categories are
        // requested only after the map is updated.
        mDisposables.add(mDataManager.getProductPosition()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = CashierSettingPresenterGetListPositionOnError, onNext = {
                positions.clear()
                positions.putAll(it)
                getCategory()
            }))
    }

    override fun getCategory() {
        // take(1) keeps only the first emission, so the view gets the category list once per call.
        mDisposables.add(mDataManager.getCategory()
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = CashierSettingPresenterGetCategoryOnError, onNext = {
                view.showCategoryList(it)
            }))
    }

    override fun getListMenu(categoryID: Int) {
        mDisposables.add(mDataManager.getProduct(categoryID, "", 0, true)
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = CashierSettingPresenterGetListMenuOnError, onNext = {
                view.showListMenu(it, true)
            }))
    }

    /** Moves the product at oldPosition to itemTargetPosition; the list's products then take places 1, 2, ... */
    override fun changePositionProduct(productList: MutableList<Any>, oldPosition: Int, itemTargetPosition: Int) {
        // An index outside the list, such as RecyclerView's -1, leaves both the list and the map
        // unchanged.
        if (oldPosition !in productList.indices || itemTargetPosition !in productList.indices) return
        // Example: [A, B, C, D] moved from 0 to 2; removing A gives [B, C, D], and inserting it at
        // 2 gives [B, C, A, D].
        productList.add(itemTargetPosition, productList.removeAt(oldPosition))
        // Only Product rows are counted, so other row types get no number; the example becomes B
        // 1, C 2, A 3, D 4. Products of other categories keep their entries, so each category
        // numbers its places from 1.
        productList.filterIsInstance<Product>().forEachIndexed { index, product ->
            positions[product.safeId] = index + 1
        }
    }

    override fun saveListPosition(actionDone: (result: Boolean) -> Unit) {
        // Gson writes the map as a JSON object with the ids as string keys, for example
        // {"12":1,"7":2}.
        val json = Gson().toJson(positions)
        mDisposables.add(mDataManager.postProductPositions(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = CashierSettingPresenterSaveListPositionOnError(actionDone),
                onComplete = CashierSettingPresenterSaveListPositionOnComplete(actionDone, this)))
    }

    /** Drops the shop's order: the menu goes back to products by name. */
    override fun resetProductPosition() {
        // The map is emptied only after the post completes. On error it is kept and the view is
        // told false.
        mDisposables.add(mDataManager.postProductPositions("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { view.updateUIAfterReset(false) }, onComplete = {
                positions.clear()
                view.updateUIAfterReset(true)
            }))
    }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
