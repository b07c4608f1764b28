/*
 * Presenter for the shop screen that creates, lists and deletes server events, running each data
 * or database call on the IO scheduler and handing results to the view on the Android main thread.
 * Attaching a view starts the event list stream at once, and every subscription is collected in
 * one CompositeDisposable that is cleared on detach. The two add methods insert a new event and
 * pass it to a caller callback only after the stream completes. Deleting an invoice removes its
 * room and resets the tracked room id when that room was the current one.
 */
package vn.lordarel.cashiers.ui.main.fragment.shop

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Shop
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import javax.inject.Inject

/**
 * One instance is injected for the shop screen with a data manager, a database helper and the
 * application context, which is used for string resources.
 */
@ConfigPersistent
class ShopPresenter @Inject constructor(
        val dataManager: DataManager,
        val databaseHelper: DatabaseHelper,
        @ApplicationContext val context: Context
) : ShopContract.Presenter() {
    /**
     * Holds every subscription this presenter starts, so detachView can cancel them together.
     */
    private val mDisposables by lazy { CompositeDisposable() }
    var currentCount = 0
    /**
     * VALUE_CURRENT_ROOM_ID (-1) marks that no room is current; deleteInvoice resets the field to
     * it.
     */
    var currentRoomId = VALUE_CURRENT_ROOM_ID

    companion object {
        const val VALUE_CURRENT_ROOM_ID = -1
    }

    override fun attachView(view: ShopContract.View) {
        super.attachView(view)
        // The event list subscription starts as soon as a view is attached, so the view gets data
        // without a separate call.
        loadServerEvent()
    }

    override fun detachView() {
        super.detachView()
        // clear() disposes the current subscriptions but leaves the container usable, so a later
        // attachView can add new ones.
        mDisposables?.clear()
    }

    override fun addServerEventNumber(doSomeThing: (ServerEvents) -> Unit) {
        // Set inside flatMap so onComplete can hand the created event to the callback; the insert
        // result itself is only logged.
        var resultServerEvent: ServerEvents? = null
        mDisposables.addAll(
                Observable.just((System.currentTimeMillis()).toInt())

                        .map {
                            // The current time in milliseconds, cut to Int by toInt (which keeps
                            // only the low 32 bits), is the number passed to
                            // Shop.createServerEvent, along with the localized order label.
                            Shop.createServerEvent(dataManager, it, context.getString(R.string.don_hang))
                        }
                        .flatMap {
                            resultServerEvent = it
                            // The insert runs on the IO thread because of subscribeOn below, and
                            // its return value becomes the onNext item.
                            return@flatMap Observable.just(databaseHelper.insertShopServerEvent(it))
                        }
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onNext = {
                                    Timber.e("addServerEvent onNext $it")
                                },
                                onError = {
                                    Timber.e("addServerEvent onError ${it.printStackTrace()}")
                                },
                                onComplete = {
                                    Timber.e("addServerEvent onComplete")
                                    resultServerEvent?.let {
                                        // The callback runs on the main thread and only after
                                        // onComplete, so it is skipped if building or inserting
                                        // the event fails.
                                        doSomeThing(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Works like addServerEventNumber, but builds the event with Shop.createServerEventDefault.
     */
    override fun addServerEventDefault(doSomeThing: (ServerEvents) -> Unit) {
        var resultServerEvent: ServerEvents? = null
        mDisposables.addAll(
                Observable.just(Shop.createServerEventDefault(context, dataManager))
                        .flatMap {
                            resultServerEvent = it
                            // The default event is built eagerly by Observable.just on the calling
                            // thread; only this insert moves to the IO thread.
                            return@flatMap Observable.just(databaseHelper.insertShopServerEvent(it))
                        }
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onNext = {
                                    Timber.e("addServerEvent onNext $it")
                                },
                                onError = {
                                    Timber.e("addServerEvent onError ${it.printStackTrace()}")
                                },
                                onComplete = {
                                    Timber.e("addServerEvent onComplete")
                                    resultServerEvent?.let {
                                        // The callback runs only after a successful insert, as in
                                        // addServerEventNumber.
                                        doSomeThing(it)
                                    }
                                }
                        )
        )
    }


    /**
     * Subscribes to the data manager's event stream; each emitted list is pushed to the view on
     * the main thread.
     */
    override fun loadServerEvent() {
        mDisposables.addAll(
                dataManager.getServerEvent()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onNext = {
                                    Timber.e("loadServerEvent onNext $it")
                                    try {
                                        // Any exception the view throws is caught and ignored, so
                                        // it cannot reach onError and end the stream.
                                        view.showServerEvents(it)
                                    } catch (e: Exception) {

                                    }
                                },
                                onError = {
                                    Timber.e("loadServerEvent onError ${it.printStackTrace()}")
                                    try {
                                        // After a stream error the view is given an empty list, so
                                        // it stops showing the events it had.
                                        view.showServerEvents(emptyList())

                                    } catch (e: Exception) {
                                    }
                                },
                                onComplete = {
                                    Timber.e("loadServerEvent onComplete")
                                }
                        )
        )
    }


    /**
     * The progress dialog is shown before the delete starts; onError and onComplete both hide it
     * again.
     */
    override fun deleteInvoice(serverEvents: ServerEvents) {
        view.showDialogProgress(true)
        // Only the room id is set on the Room passed to deleteRoomLocal. After the delete emits,
        // map checks whether that room is the current one, and onNext resets currentRoomId to -1
        // in that case.
        mDisposables.addAll(
                dataManager.deleteRoomLocal(
                        Room(
                                id = serverEvents.roomId
                        )
                )
                        .map { (currentRoomId == serverEvents.roomId) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onNext = {
                                    Timber.e("deleteRoom onNext")
                                    if (it) currentRoomId = VALUE_CURRENT_ROOM_ID
                                },
                                onError = {
                                    Timber.e("deleteRoom onError ${it.printStackTrace()}")
                                    view.showDialogProgress(false)
                                },
                                onComplete = {
                                    Timber.e("deleteRoom onComplete")
                                    view.showDialogProgress(false)
                                }
                        )
        )
    }
}
