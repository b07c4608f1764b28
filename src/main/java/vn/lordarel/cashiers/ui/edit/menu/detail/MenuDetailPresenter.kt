/*
 * Loads a product's stock on hand and its category, deletes or saves a product, and prints a
 * barcode label for it. Each DataManager chain runs on io threads, delivers results on the main
 * thread, and is added to one shared CompositeDisposable that detachView clears. Delete and save
 * first check that the application is online, then show the view's progress dialog and hide it
 * again on completion or error. Category lookup also leaves the loaded list and the matched index
 * in public fields for the view to read.
 */
package vn.lordarel.cashiers.ui.edit.menu.detail

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.print.PrintType

@ConfigPersistent
class MenuDetailPresenter @Inject constructor(private val mDataManager: DataManager,
                                              private val preferencesHelper: PreferencesHelper,
                                              @ApplicationContext private val mContext: Context,
                                              private val escPosManager: EscPosManager)
    : MenuDetailContract.Presenter() {

    /**
     * detachView uses clear() rather than dispose(), so the container stays usable and a
     * reattached view can add new subscriptions.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Holds the list from the last category lookup, with the placeholder entry at index 0, so its
     * positions line up with indexDefaultCategory.
     */
    var categorys: MutableList<Categorie> = mutableListOf()
    /**
     * Set only when a category's id matches in getCategoryFollowId, so without a match it keeps
     * its previous value.
     */
    var indexDefaultCategory:Int=0
    var printer1: Pair<Int, String> = Pair(0, "")
    var printer2: Pair<Int, String> = Pair(0, "")
    var reNew: Boolean = false

    override fun detachView() {
        super.detachView()
        // Stops pending chains so their callbacks no longer reach the detached view.
        mDisposables.clear()
    }

    /**
     * doAction runs once per emitted value; an error is only logged, and doAction is never called.
     */
    override fun getCurrentOnHand(productId: Int, doAction: (CurrentOnHand?) -> Unit) {
        val disposable =
                mDataManager
                        .getCurrentOnHand(productId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onError = { Timber.e("getCurrentOnHand onError ${it}") },
                                onComplete = { Timber.e("getCurrentOnHand onComplete") },
                                onNext = {
                                    Timber.e("getCurrentOnHand onNext")
                                    doAction(it)
                                })

        mDisposables.add(disposable)

    }

    /**
     * take(1) keeps only the first category list, so the chain completes after one callback.
     */
    override fun getCategoryFollowId(id: Int, doAction: (Categorie?) -> Unit) {
        // This chain observes on the main thread, so doAction runs on the main thread rather
        // than an io thread.
        val disposable = mDataManager
                .getCategory()
                .take(1)
                .map {
                    // categorys and it are the same list, so the add on the next line also inserts
                    // the placeholder into categorys. For example, [A(id 5), B(id 7)] with id 7
                    // becomes [placeholder, A, B], and indexDefaultCategory becomes 2.
                    categorys = it
                    it.add(0, Categorie(0, mContext.getString(R.string.khong_xac_dinh), 0))
                    // Keep the matching categories and remember the position of the match
                    categorys.filterIndexed { index, categorie -> if (categorie.id == id) { indexDefaultCategory = index; true } else false }
                }
                .map {

                    // Without a match, a fresh placeholder with id 0 is returned. An id of 0
                    // already matches the inserted placeholder at index 0.
                    return@map if (it.isEmpty()) Categorie(0, mContext.getString(R.string.khong_xac_dinh), 0) else it.first()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { Timber.e("getCategoryFollowId onError ${it}") },
                        onComplete = { Timber.e("getCategoryFollowId onComplete") },
                        onNext = {
                            Timber.e("getCategoryFollowId onNext")
                            doAction(it)
                        })

        mDisposables.add(disposable)

    }

    override fun deleteProduct(product: Product, doAction: (Boolean) -> Unit) {
        // The cast requires the injected application context to be a CashierApplication.
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            // andThen starts the local delete only after the server delete completes. A server
            // error skips the local delete and goes straight to onError.
            mDataManager.deleteProductServer(product)
                    .andThen (mDataManager.deleteProductLocal(product))

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                Timber.e("deleteRoom onError ${it.message}")
                                doAction(false)
                                view.showDialogProgress(false)
                                view.showMessageHandlerDeleteDataError(product.name)

                            },
                            onComplete = {
                                Timber.e("deleteRoom onComplete")
                                view.showDialogProgress(false)
                            },
                            onNext = {
                                Timber.e("deleteRoom onNext")
                                doAction(it)
                            }).apply { mDisposables.add(this) }

        } else view.showMessageCheckInternet()

    }

    /**
     * Gets the extra value, sends the product with cost, compareOnHand and extra, then saves it
     * again through the single-argument addOrUpdateProduct overload.
     */
    override fun insertOrUpdateProduct(product: Product,cost:Double,compareOnHand:Double, doAction: (Product) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            mDataManager.getExtra()
            .flatMap {
                extra ->
                mDataManager.addOrUpdateProduct(product,cost,compareOnHand,extra)
            }
                    .flatMap {
                        // Copies the id and code from the first save's result, so the second save
                        // and doAction see those values.
                        product.id=it.id
                        product.code=it.code
                        mDataManager.addOrUpdateProduct(product) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                it.printStackTrace()
                                Timber.e("insertOrUpdateProduct onError ${it}")
                                view.showDialogProgress(false)
                                product.code?.let { if(it.isNotEmpty())view.showResultError(it) else view.showMessageHandlerDataError() }
                            },
                            onComplete = {
                                Timber.e("insertOrUpdateProduct onComplete")
                                view.showDialogProgress(false)
                            },
                            onNext = {
                                Timber.e("insertOrUpdateProduct onNext ${it}")
                                doAction(it)
                            }).apply { mDisposables.add(this) }

        } else view.showMessageCheckInternet()
    }
    /**
     * Prints only when the temp printer setting is not NO_PRINT.
     */
    override fun printTempBarcode(product: Product, quantity: Double, price: Double) {


        preferencesHelper.getPrinterSetting().temp.let {
            if (it.id != PrintType.NO_PRINT.value) {
                val line = it.size / 100
                val bold = it.size % 100
                // The callback hands the prepared print data to the view's print service, which
                // starts the temp print action.
                escPosManager.printTempBarcode(line, bold, product, quantity, price) { view.getPrintServ().startActionPrintTemp(it) }
            }
        }

    }


}
