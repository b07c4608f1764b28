/*
 * Moves an order from one table to another for the transform-table screen. When online,
 * sendDataTableProduct posts the change to the server and closes the screen when the server call
 * completes. When offline, it hands the change to DataManager to store. handlerDataOffline applies
 * the move locally and turns it into a server event. That event is passed to the view and then to
 * handlerDataPrinter, which builds a print job and sends a notification message. All streams share
 * one CompositeDisposable, so detaching the view cancels whatever is still running.
 */
package vn.lordarel.cashiers.ui.transformtable

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.ChangeTable
import vn.lordarel.cashiers.data.model.ServeChangeTableEntities
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import javax.inject.Inject

@ConfigPersistent
class TransformPresenter @Inject constructor(private val mDataManager: DataManager, private val preferencesHelper: PreferencesHelper,
                                             @param:ApplicationContext private val context: Context) : TransformContract.Presenter()
{

    /**
     * clear() rather than dispose() is used on this container, so it stays usable and new
     * subscriptions can be added after a detach or a restart.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView()
    {
        super.detachView()
        mDisposables.clear()
    }

    override fun sendDataTableProduct(tableIdOld: Int, tableTypeOld: String, tableIdNew: Int, tableTypeNew: String)
    {
        // The same one-element entity serves both branches, so online and offline requests carry
        // identical data.
        val serverEntities = ServeChangeTableEntities(listOf(ChangeTable(tableTypeOld, tableIdOld, tableTypeNew, tableIdNew)))
        if ((context as CashierApplication).isOnline())
        {
            view.displayLoading(true)
            // Clearing here cancels any earlier move still in flight, including its printing and
            // messages, so only the latest request can close the screen.
            mDisposables.clear()
            mDisposables.add(mDataManager.changeTable(serverEntities)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = { e ->
                        e.printStackTrace()
                        Timber.e("getDataTableProduct onError: $e")
                        view.displayLoading(false)
                    },
                            onComplete = {
                                Timber.e("getDataTableProduct onNext")
                                view.displayLoading(false)
                                view.goParent()
                            }

                    ))
        } else
        {
            // This branch shows no loading state and does not call goParent, so the screen stays
            // where it is.
            mDataManager.sendServeChangeTableEntitiesOffline(serverEntities)
        }

    }

    override fun handlerDataOffline(tableIdOld: Int, tableTypeOld: String, tableIdNew: Int, tableTypeNew: String)
    {
        view.displayLoading(true)
        // As in sendDataTableProduct, starting a new offline move drops all streams from an
        // earlier one.
        mDisposables.clear()
        mDisposables.add(mDataManager
                .changeTableOffline(tableIdOld, tableTypeOld, tableIdNew, tableTypeNew)
                .flatMap { serverChangeTable -> mDataManager.insertOrUpdateServerEventWhenChangTable(serverChangeTable) { } }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { e ->
                    e.printStackTrace()
                    Timber.e("handlerDataOffline onError $e")
                    view.displayLoading(false)
                },
                        onComplete = {
                            Timber.e("handlerDataOffline onComplete")
                            view.displayLoading(false)
                            view.goParent()
                        },
                        onNext = { serverEvent ->
                            Timber.e("handlerDataOffline onNext")
                            serverEvent.jsonContent.action = "A:TTC"
                            view.sendMessageNow(serverEvent)
                            view.showMessageSuccessful()
                            handlerDataPrinter(tableIdOld, tableTypeOld, tableIdNew, tableTypeNew, serverEvent)
                        }))
    }

    override fun handlerDataPrinter(tableIdOld: Int, tableTypeOld: String, tableIdNew: Int, tableTypeNew: String, serverEvents: ServerEvents)
    {
        // Unlike the entity built in sendDataTableProduct, this one carries the current user ID
        // for the printout.
        val changeTable = ChangeTable(tableTypeOld, tableIdOld, tableTypeNew, tableIdNew, mDataManager.getCurrentUserID())
        // This stream is added to mDisposables, so detachView and the clear() calls above also
        // cancel printing; it cannot reach view.printServ after the view is gone.
        mDisposables.add(mDataManager.mapToPrintChangTable(changeTable, serverEvents.jsonContent.orderDetails)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { e -> Timber.e("handlerDataPrinter onError: $e") },
                        onComplete = { },
                        onNext = { transform ->
                            Timber.e("handlerDataPrinter onNext $transform")
                            paymentSendMessage(transform.roomName, context.getString(R.string.chuyen_ban) + " => " + transform.newRoomName)
                            view.printServ.startActionPrintTransform(context, preferencesHelper, transform, true)
                        }))
    }

    private fun paymentSendMessage(tableName: String, title: String)
    {
        val appContext = context.applicationContext
        // When offline, the message is skipped entirely; nothing is queued for later.
        if (!(appContext as CashierApplication).isOnline())
        {
            return
        }
        mDisposables.add(mDataManager.paymentSendMessage(tableName, title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { e -> Timber.e("paymentSendMessage: onError: $e") },
                        onComplete = { Timber.e("paymentSendMessage: onComplete") }))
    }
}
