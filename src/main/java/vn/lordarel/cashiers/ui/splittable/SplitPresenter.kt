/*
 * Runs the table split screen's work: the view fills newOrderDetail with the products to move,
 * checkListBefore validates that list, and handlerDataOffline moves them from the old table to the
 * new one through DataManager. Each server event the split produces is handed back to the view to
 * send. handlerDataPrinter turns a table change and its order details into print data for the
 * view's print service. Subscriptions from the split are held in mDisposables and released when
 * the view detaches.
 */
package vn.lordarel.cashiers.ui.splittable

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.ChangeTable
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class SplitPresenter @Inject
constructor(private val mDataManager: DataManager,
            private val preferencesHelper: PreferencesHelper,
            @ApplicationContext private val context: Context) : SplitContract.Presenter() {
    // Created lazily on first use; cleared both on detach and before each new split.
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    // Read by checkListBefore and passed as-is to splitTableOffline, so callers should fill it
    // before calling either method.
    var newOrderDetail: MutableList<Product> = ArrayList()

    override fun detachView() {
        super.detachView()
        // Disposing here stops pending callbacks from reaching a detached view.
        mDisposables.clear()
    }

    // Flow: split locally, then flatMap each result into a stored server event; each emitted event
    // is sent by the view, and completion closes the screen and reports success.
    override fun handlerDataOffline(tableIdOld : Int, tableTypeOld : String, tableIdNew : Int, tableTypeNew : String) {
        view.displayLoading(true)
        // Clearing first cancels any split still in flight, so only the latest one can update the
        // view.
        mDisposables.clear()
        mDisposables.add(mDataManager.splitTableOffline(tableIdOld,tableTypeOld,tableIdNew,tableTypeNew,newOrderDetail)
                .flatMap { mDataManager.insertOrUpdateServerEventWhenChangTable(it) { } }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e("handlerDataOffline onError " + it.message)
                            view.displayLoading(false)
                            view.showMessageError()
                        },
                        onComplete = {
                            Timber.e("handlerDataOffline onComplete")
                            view.displayLoading(false)
                            view.goParent()
                            view.showMessageSuccessful()
                        },
                        onNext = {
                            Timber.e("handlerDataOffline onNext")
                            it.jsonContent.action = "A:STC"
                            view.sendMessageNow(it)
                        }
                ))
    }

    override fun handlerDataPrinter(tableIdOld: Int, tableTypeOld: String, tableIdNew: Int, tableTypeNew: String,serverEvents: ServerEvents) {
        // ChangeTable takes type before id for each table, unlike this method's parameter order.
        val table = ChangeTable(tableTypeOld,tableIdOld,tableTypeNew,tableIdNew)
        mDataManager.mapToPrintChangTable(table,serverEvents.jsonContent.orderDetails)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e("handlerDataPrinter onError: " + it)
                        },
                        onComplete = { },
                        onNext = {
                            Timber.e("handlerDataPrinter onNext " + it)
                            view.printServ.startActionPrintTransform(context, preferencesHelper,it)
                        }
                )
    }

    // Requires at least one product with a positive quantity
    override fun checkListBefore(): Boolean {
        // An empty list fails at once without building the filtered copy.
        if (newOrderDetail.isEmpty()) {
            view.showMessageNullProduct()
            return false
        }
        // Keeps only positive quantities; for example [A qty 0, B qty 2] gives [B] and passes,
        // while [A qty 0] gives [] and fails below.
        val list = ArrayList<Product>().apply {
            newOrderDetail.forEach {
                if (it.quantity > 0) this.add(it)
            }
        }
        if (list.isEmpty()) {
            view.showMessageNullProduct()
            return false
        }
        return true
    }
}
