/*
 * Backs a product detail screen. It loads a category and on-hand stock for display, saves or
 * deletes a product on the server and then mirrors the result in local storage, creates
 * categories, lists a product's components and prints a barcode label. Each asynchronous job
 * subscribes on the io scheduler, delivers on the main thread and is added to mDisposables, so
 * detachView cancels all of them at once. listCategory is shared state: getCategoryFollowId
 * replaces it with the loaded list and addNewCategory appends to it. The server writes check the
 * application's online flag first; when offline they only show the check-internet message.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Components
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.ErrorResponse
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.getMessageError

/**
 * The injected context is cast to CashierApplication by the online checks, so it must be the
 * application instance.
 */
class MenuDetailPresenter @Inject
constructor(
        private val mDataManager: DataManager,
        private val preferencesHelper: PreferencesHelper,
        @ApplicationContext private val context: Context,
        private val escPosManager: EscPosManager) : MenuDetailContract.Presenter() {
    // Created on first use. detachView calls clear(), which disposes the current jobs but keeps
    // the container usable, so later calls can still add to it.
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    // Holds the last component list loaded by getProductComponents, with count kept equal to the
    // size of results.
    var components: Components = Components()
    // Read from preferences once, on first access, so a later change to the setting does not reach
    // this presenter instance.
    private val isDifferentPriceByBranch by lazy{preferencesHelper.getDifferentPriceByBranch()}

    override fun getCategoryFollowId(id: Int, doAction: (Categorie) -> Unit) {


        // take(1) ends the stream after the first emission, so later category updates never reach
        // doAction.
        mDisposables.add(
                mDataManager.getCategory()
                        .take(1)
                        .map {
                            // As a side effect the whole loaded list replaces listCategory, and
                            // addNewCategory appends to that same list afterwards.
                            listCategory = it
                            // An unknown id maps to Categorie(0, "") instead of being dropped, so
                            // doAction still runs. For example, with ids 1 and 2 loaded, id 5
                            // gives Categorie(0, "").
                            listCategory.firstOrNull { cate -> cate.id == id } ?: Categorie(0, "")
                        }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    Timber.e("getCategoryFollowId onError ${it}")
                                },
                                onComplete = {
                                    Timber.e("getCategoryFollowId onComplete")
                                },
                                onNext = {
                                    Timber.e("getCategoryFollowId onNext")
                                    doAction(it)
                                }
                        )

        )
    }

    // Passes every on-hand value the data manager emits to doAction. Errors are only logged, so on
    // failure the callback never runs.
    override fun getCurrentOnHand(productId: Int, doAction: (CurrentOnHand) -> Unit) {

        // The order of observeOn and subscribeOn here does not change threading: the source is
        // still subscribed on io and results arrive on the main thread.
        mDisposables.add(
                mDataManager.getCurrentOnHand(productId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onError = {
                                    Timber.e("getCurrentOnHand onError ${it.message}")

                                },
                                onComplete = {
                                    Timber.e("getCurrentOnHand onComplete")
                                },
                                onNext = {
                                    Timber.e("getCurrentOnHand onNext")
                                    doAction(it)
                                }
                        )

        )
    }

    // Sends the product with cost, compareOnHand and an empty list to the server, then saves the
    // updated product locally. doAction receives the value from that local save.
    override fun insertOrUpdateProduct(product: Product, cost: Double, compareOnHand: Double, doAction: (Product) -> Unit) {
        // When offline nothing is sent and the progress dialog is never shown.
        if ((context as CashierApplication).isOnline()) {
            // The dialog is shown before subscribing, and each terminal callback (error, next,
            // complete) hides it again.
            view.parent.showProgressDialog(true)
            mDisposables.add(
                    mDataManager.addOrUpdateProduct(product, cost, compareOnHand, listOf())
                            .flatMap {

                                // Take over the server id and code and keep the stored position before saving locally
                                product.id = it.id
                                product.code = it.code
                                // blockingFirst runs inside flatMap on the io thread, so waiting
                                // for the stored position map does not block the UI.
                                val map = mDataManager.getProductPosition().blockingFirst()

                                // Positions are keyed by the server id. A map of {7 to 3} gives
                                // position 3 when the server returns id 7, and an id absent from
                                // the map, such as 9, gets 0.
                                if (map.containsKey(it.id))
                                    product.position = map.getValue(it.id)
                                else
                                    product.position = 0

                                // When prices differ by branch, the branch price overwrites price
                                // before the local save.
                                if (isDifferentPriceByBranch) {
                                    product.price = product.priceByBranch
                                }

                                // Only the emission of this local save reaches onNext, so the
                                // caller sees the product as stored locally.
                                mDataManager.addOrUpdateProduct(product)
                            }.observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(
                                    onError = {
                                        Timber.e("insertOrUpdateProduct onError ${it.message}")
                                        if ((it.localizedMessage?:"").contains("HTTP 400")){
                                            // For responses whose message contains "HTTP 400", the
                                            // toast shows the server's own message from the error
                                            // body; all other errors use getMessageError.
                                            view.parent.showProgressDialog(false)
                                            (view.parent as ActivityView).showToast(getDataOnHandError(it),false,1)
                                        }else{
                                            view.parent.showProgressDialog(false)
                                            (view.parent as ActivityView).showToast(it.getMessageError(view.parent as Context), false, 1)
                                        }

                                    },
                                    onComplete = {
                                        Timber.e("insertOrUpdateProduct onComplete")
                                        view.parent.showProgressDialog(false)
                                    },
                                    onNext = {
                                        Timber.e("insertOrUpdateProduct onNext $it")
                                        doAction(it)
                                        mDataManager.getInitData()
                                        view.parent.showProgressDialog(false)

                                    }
                            )
            )


        } else {
            // Offline: nothing is sent to the server.
            view.parent.showMessageCheckInternet()
        }
    }


    // Reads the HTTP error body as a string, parses it into ErrorResponse and returns
    // responseStatus.message. A missing body is parsed as an empty string. It is called only from
    // the HTTP 400 branch above.
    private fun getDataOnHandError(throwable: Throwable): String{
        return ErrorResponse.convertStringToObject((throwable as HttpException).response()?.errorBody()?.string()?:"").responseStatus.message
    }

    // Id 0 means the product has no server id yet, so no request is made and the view gets an
    // empty list. Otherwise the loaded components are stored in components and then shown.
    override fun getProductComponents(productId: Int) {
        if (productId != 0) {
            mDisposables.add(
                    mDataManager.getProductComponentDetail(productId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(
                                    onError = {
                                        Timber.e("getComponentById onError ${it.message}")
                                    },
                                    onComplete = {
                                        Timber.e("getComponentById onComplete")
                                    },
                                    onNext = {
                                        Timber.e("getComponentById onNext")
                                        components.count = it.size
                                        components.results = it
                                        view.showProductComponent(components.results)
                                    }
                            )
            )

        } else {
            view.showProductComponent(listOf())
        }
    }

    // Creates the category on the server, then stores the returned category locally through
    // insertCategory. onNext appends it to listCategory, so the list loaded earlier includes it
    // without a reload.
    override fun addNewCategory(categorie: Categorie) {
        if ((context as CashierApplication).isOnline()) {
            mDisposables.add(
                    mDataManager.addNewCategory(categorie)
                            .flatMap {
                                // The value inserted locally is the one the server returned, not
                                // the categorie argument, so it carries whatever the server
                                // assigned.
                                mDataManager.insertCategory(it)
                            }.observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(
                                    onError = {
                                        it.printStackTrace()
                                        Timber.e("addNewCategory onError ${Unit}")
                                        (view.parent as ActivityView).showToast(it.getMessageError(view.parent as Context), false, 4)
                                    },
                                    onComplete = {
                                        Timber.e("addNewCategory onComplete")
                                    },
                                    onNext = {
                                        Timber.e("addNewCategory onNext $it")
                                        listCategory.add(it)
                                        (view.parent as ActivityView).showToast(view.parent.getString(R.string.cap_nhat_du_lieu_thanh_cong), false,2)
                                    }

                            )
            )
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    // Deletes on the server first. andThen subscribes to the local delete only after the server
    // delete completes, so a server error leaves the local copy in place and skips onNext.
    override fun deleteProduct(product: Product, action: () -> Unit) {
        // When offline neither copy is deleted.
        if ((context as CashierApplication).isOnline()) {
            mDisposables.add(
                    mDataManager.deleteProductServer(product)
                            .andThen(mDataManager.deleteProductLocal(product))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                    onError = {
                                        Timber.e("deleteProduct onError $it")
                                        (view.parent as ActivityView).showToast(it.getMessageError(view.parent as Context), false, 1)
                                    },
                                    onComplete = {
                                        Timber.e("deleteProduct onComplete")

                                    },
                                    onNext = {
                                        Timber.e("deleteProduct onNext")
                                        (view.parent as ActivityView).showToast(context.getString(R.string.xoa_du_lieu_thanh_cong), false,2)
                                        action()
                                        view.updateUIAfterDelete()
                                    }
                            )
            )
        } else {
            view.parent.showMessageCheckInternet()
        }

    }

    // Does nothing when the label printer is set to NO_PRINT.
    override fun printTempBarcode(product: Product, quantity: Double, price: Double) {
        val printerConfigTemp = preferencesHelper.getPrinterSetting().temp

        if (printerConfigTemp.id != PrintType.NO_PRINT.value) {
            // The stored size holds two values: hundreds and the remainder
            val mainSize = printerConfigTemp.size / 100
            // For example, a stored size of 5030 gives mainSize 50 and subSize 30.
            val subSize = printerConfigTemp.size % 100
            // The print manager hands its output to this callback, which passes it to the view's
            // print service to start the label job.
            escPosManager.printTempBarcode(mainSize, subSize, product, quantity, price) {
                view.getPrintServ().startActionPrintTemp(it)
            }
        }

    }


    // Shared between getCategoryFollowId, which replaces it, and addNewCategory, which appends to
    // it. Because it is public and mutable, callers can also change it.
    var listCategory: MutableList<Categorie> = mutableListOf()

    // Returns true when the permissions returned for the "InventoryCount" group contain "_Create",
    // or when the current user is an admin whatever the permissions are.
    override fun checkInventoryCreatePermission(): Boolean {
        return mDataManager.getPermissionFollowGroup("InventoryCount").contains("_Create") || preferencesHelper.getCurrentUser().isAdmin
    }


    override fun detachView() {
        super.detachView()
        // Disposing after detach stops pending callbacks from touching the detached view or
        // calling the caller's actions.
        mDisposables.clear()
    }

}
