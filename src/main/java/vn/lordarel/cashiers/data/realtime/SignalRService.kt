/*
 * Keeps one SignalR hub connection for this cashier and uses it to receive real-time server events
 * and notices and to send order events back. init checks the current connection state against
 * network status. Depending on the result it stops the connection, resyncs and starts a new one,
 * or leaves it alone. start builds the HubConnection with credentials and callbacks, creates the
 * "SaleHub" proxy, and blocks on the start future inside an Observable. The send methods use
 * mHubProxy, which is set only by start, and do nothing while it is still null.
 */
package vn.lordarel.cashiers.data.realtime

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import microsoft.aspnet.signalr.client.ConnectionState
import microsoft.aspnet.signalr.client.Credentials
import microsoft.aspnet.signalr.client.Platform
import microsoft.aspnet.signalr.client.SignalRFuture
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent
import microsoft.aspnet.signalr.client.hubs.HubConnection
import microsoft.aspnet.signalr.client.hubs.HubProxy
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Notify
import vn.lordarel.cashiers.data.model.RealTime
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.SignalRResponse
import vn.lordarel.cashiers.util.extension.encodeBase64

class SignalRService(
    val applicationContext: CashierApplication,
    val dataManager: DataManager,
    val preferencesHelper: PreferencesHelper,
) : RealTimeService {

    /**
     * Filled on first use in reconnectSyncData from ableToSendSignal; a null value counts the same
     * as true where it is checked.
     */
    var isRestaurantCashier: Boolean? = null

    /**
     * Set once a resync batch emits; after that, while receiveSignalR is on, later resyncs return
     * early.
     */
    private var justUpdate = false
    private var mHubConnection: HubConnection? = null
    private var mHubProxy: HubProxy? = null
    private var trimMemory = false

    override fun registerMessageListener(rootKey: String, onReceiveMessages: (String) -> Unit) {
    }

    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Holds the string form of the last event sent successfully by sendServerEvent; reset to ""
     * whenever a send fails.
     */
    private var mCacheMessage = ""

    companion object {
        private const val METHOD_NOTIFY: String = "notify"
        private const val METHOD_SYNCHRONIZATION_ORDER: String = "SynchronizationOrder"
    }
    override fun init(
        onReceiveServerEvents: (List<ServerEvents>) -> Unit,
        onReceiveMessages: (String) -> Unit
    ): Observable<Any> {

        // Read once, so every branch below uses the same network status.
        val connected: Boolean = applicationContext.isOnline()

        // Connecting, Connected or Reconnecting with no network stops the connection. Disconnected
        // with network resyncs and starts again. A null connection is handled like Disconnected.
        // Every other case falls through to just(true).
        mHubConnection?.apply {
            when (state) {
                ConnectionState.Connecting -> {
                    Timber.e("---> 1: Connecting")
                    if (!connected) {

                        return stopObservable()
                    }
                }
                ConnectionState.Connected -> {
                    Timber.e("---> 2: Connected")
                    if (!connected) {
                        return stopObservable()
                    }
                }
                ConnectionState.Reconnecting -> {
                    Timber.e("---> 3: Reconnecting")
                    if (!connected) {
                        return stopObservable()
                    }
                }
                ConnectionState.Disconnected -> {
                    Timber.e("---> 4: Disconnected")
                    if (connected) {
                        reconnectSyncData()
                        // isRunLoop is true here, so a failed start emits false instead of an
                        // error.
                        return start(true, onReceiveServerEvents, onReceiveMessages)
                    }
                }
                else -> {
                }
            }
        } ?: run {
            Timber.e("---> 5: Some thing else")
            if (connected) {
                reconnectSyncData()
                return start(true, onReceiveServerEvents, onReceiveMessages)
            }
        }
        // For example, state Connected with the network up reaches here and returns just(true)
        // without touching the connection.
        return Observable.just(true)
    }

    private fun start(
        isRunLoop: Boolean = false,
        onReceiveServerEvents: (List<ServerEvents>) -> Unit,
        onReceiveMessages: (String) -> Unit,
    ): Observable<Any> {
        // When the UI does not use SignalR, this emits false and no connection is built.
        if (dataManager.checkUINotUseSignal()) return Observable.just(false)

        // The body runs on the subscribing thread when subscribed and blocks there at
        // signalRFuture.get() until the start finishes or fails.
        return Observable.create { emitter ->

            var isStarted: Boolean = true

            try {

                // Tears down any earlier connection first, on this thread, so callbacks from an old
                // HubConnection cannot fire into this emitter and a late teardown cannot stop the
                // new connection (which left the start waiting for ever).
                stopObservable().subscribeBy(onError = { Timber.e("stopSignalRRun onError ${it.message}") })

                // The Android platform component is loaded before the HubConnection below is
                // constructed.
                Platform.loadPlatformComponent(AndroidPlatformComponent())
                val logger = microsoft.aspnet.signalr.client.Logger { message, level ->
                    Timber.e("SignalR message = $message")
                    Timber.e("SignalR  level   = $level")
                }
                val credentials: Credentials = Credentials { request ->
                    request.addHeader("User-Agent", "vn.lordarel.cashierspos365")
                    // The session cookie carries the session id from preferences, so the hub sees
                    // the same session as the rest of the app.
                    request.addHeader("Cookie", "ss-id=${preferencesHelper.getSessionId()}")
                }

                mHubConnection = HubConnection(
                    "https://signalr.example/signalr",
                    preferencesHelper.getSessionSetting().signalRQueryString(),
                    true,
                    logger
                )
                mHubConnection?.credentials = credentials
                mHubConnection?.error {
                    Timber.e(
                        "SignalR ERROR - ${it.message} - ${it.cause}"
                    )
                }
                // Can emit true before the start future finishes, so a subscriber may see true
                // more than once.
                mHubConnection?.connected {
                    Timber.e("SignalR CONNECTED")
                    emitter.onNext(true)
                }
                mHubConnection?.closed {
                    Timber.e(
                        "SignalR  DISCONNECTED"
                    )
                }
                // Each raw message is parsed as SignalRResponse first, and its m field picks the
                // second parse: Notify for "ShowNotify", otherwise RealTime.
                mHubConnection?.received {
                    Timber.e(
                        "SignalR RECEIVED: "
                    )
                    try {
                        val gson = GsonBuilder().create()
                        val response: SignalRResponse =
                             gson.fromJson(it, object : TypeToken<SignalRResponse>() {}.type)

                        if (response.m == "ShowNotify") {

                            // Notices are dropped unless this device is a restaurant cashier.
                            if (!dataManager.isRestaurantCashier()) {
                                return@received
                            }

                            val notify: Notify =
                                 gson.fromJson(it, object : TypeToken<Notify>() {}.type)

                            // Each line gets "\n" and the default ", " separator is still added,
                            // so ["a","b"] becomes "a\n, b\n".
                            val message = notify.message.joinToString { "$it\n" }
                            onReceiveMessages(message)

                        } else {
                            val realTime: RealTime =
                                 gson.fromJson(it, object : TypeToken<RealTime>() {}.type)
                            Timber.e("SignalR RECEIVED: $realTime")
                            // Events are forwarded only when the list is non-empty,
                            // checkUpdateRealTime passes and the application currently accepts
                            // SignalR.
                            if (realTime.serverEventList.isNotEmpty() &&
                                realTime.checkUpdateRealTime() && applicationContext.receiveSignalR
                            ) {
                                Timber.e("SignalR RECEIVED: ok")
                                // Only the first event is delivered; a list of three events
                                // reaches the callback as a one-element list.
                                onReceiveServerEvents.invoke( if (realTime.serverEventList.isNotEmpty()) listOf(
                                    realTime.serverEventList[0]) else emptyList())
                            }
                        }
                    } catch (exception: UndeliverableException) {
                        exception.printStackTrace()
                    }
                }

                // The proxy is created before start, because the SignalR client does not allow hub
                // proxies to be added after the connection has started.
                mHubProxy = mHubConnection?.createHubProxy("SaleHub")
                val clientTransport: ServerSentEventsTransport =
                    ServerSentEventsTransport(mHubConnection?.logger)
                val signalRFuture: SignalRFuture<Void>? =
                    mHubConnection?.start(clientTransport)?.done {
                        Timber.e("SignalR DONE CONNECTING ...")
                        emitter.onComplete()
                    }
                // Blocks until the start completes; a failure is thrown here and handled by the
                // catch below.
                signalRFuture?.get()
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
                // With isRunLoop false the failure also goes to onError, and with true the
                // subscriber only receives false from finally.
                isStarted = false
                if (!isRunLoop) {
                    emitter.onError(exception)
                }
            } finally {
                // Always emits the outcome, but if onComplete or onError has already run, the
                // create emitter drops this value.
                emitter.onNext(isStarted)
            }
        }
    }

    private fun reconnectSyncData() {
        // Runs only when trimMemory is set, and clears it so one reconnect triggers at most one
        // resync.
        if (!trimMemory) return
        trimMemory = false
        if (justUpdate && applicationContext.receiveSignalR) return

        if (isRestaurantCashier == null) isRestaurantCashier = dataManager.ableToSendSignal()

        // The batch runs on the io scheduler without blocking init. Each emitted item is written
        // through insertOrUpdateServerEventWhenChangTable, whose callback passes false to
        // updateServerEventSent unless isRestaurantCashier is false. Errors are only logged.
        dataManager.reconnectSyncServerEvent()?.flatMap {
            justUpdate = true
            dataManager.insertOrUpdateServerEventWhenChangTable(it) {
                if (isRestaurantCashier != false) dataManager.updateServerEventSent(it, false)
            }
        }?.subscribeOn(Schedulers.io())?.subscribeBy(onError =
        {
            it.printStackTrace()
            Timber.e("reconnectSyncData: onError ${Unit}")
        },
            onComplete = {
                Timber.e("reconnectSyncData: onComplete")
            },
            onNext = {
                Timber.e("reconnectSyncData: onNext")
            })
    }

    override fun stop() {
        // Runs the teardown on the io scheduler, so stop returns before the connection is closed.
        stopObservable().subscribeOn(Schedulers.io()).subscribeBy(onError =
        {
            Timber.e("stopSignalRRun onError ${it.message}")
        },
            onComplete = {
                Timber.e("stopSignalRRun onComplete")
            },
            onNext = {
                Timber.e("stopSignalRRun onNext")
            })
    }

    /**
     * Clears disposables, then disconnects and stops the connection. It emits true only when a
     * connection existed, and in every case it nulls it and completes. A thrown exception goes to
     * onError before mHubConnection is nulled.
     */
    private fun stopObservable(): Observable<Any> {
        return Observable
            .create { emitter ->
                Timber.e("Stop SignalR"
                )
                try {
                    mDisposables.clear()
                    mHubConnection?.apply {
                        disconnect()
                        stop()
                        emitter.onNext(true)
                    }
                    mHubConnection = null
                    emitter.onComplete()
                } catch (e: java.lang.Exception) {
                    emitter.onError(e)
                }
            }
    }

    override fun reSendServerEvent(serverEvents: ServerEvents, actionDone: (ServerEvents) -> Unit) {
        // The event is changed in place. On success its content stays base64-encoded with compress
        // set. If encoding throws, the content is left as it was and compress is false.
        try {
            serverEvents.apply {
                jsonContentString = jsonContentString.encodeBase64()
                compress = true
            }
        } catch (exception: java.lang.Exception) {
            serverEvents.apply {
                compress = false
            }
        }

        // With no proxy nothing is sent and actionDone is never called. Otherwise the callbacks
        // run later on the hub client's thread, after this method returns.
        mHubProxy?.invoke(METHOD_SYNCHRONIZATION_ORDER, serverEvents)?.done {
            Timber.e("Send DONE!")
            actionDone.invoke(serverEvents)
        }?.onError {
            it.printStackTrace()
            Timber.e("Send ERROR! ${Unit}")
            mCacheMessage = ""
        }
    }

    override fun sendServerEvent(serverEvents: ServerEvents, actionError: (ServerEvents) -> Unit) {
        try {
            serverEvents.apply {
                jsonContentString = jsonContentString.encodeBase64()
                compress = true
            }
        } catch (exception: java.lang.Exception) {
            serverEvents.apply {
                compress = false
            }
        }
        // Unlike reSendServerEvent, success only records the event in mCacheMessage, and failure
        // calls actionError.
        mHubProxy?.invoke(METHOD_SYNCHRONIZATION_ORDER, serverEvents)?.done {
            Timber.e("SignalR Send DONE!")
            mCacheMessage = serverEvents.toString()
        }?.onError {
            actionError.invoke(serverEvents)
            it.printStackTrace()
            Timber.e("SignalR Send ERROR! ${Unit}")
            mCacheMessage = ""
        }
        // Stored right after the invoke is issued, without waiting for its result, so the encoded
        // form is saved even when the send later fails or no proxy exists.
        dataManager.insertOrUpdateServerEvents(serverEvents)
    }

    /**
     * Waits up to 3 seconds for the invoke to finish; returns true only when the send completed
     * successfully in that time.
     */
    fun sendNotify(message: String): Boolean {
        // Written on the callback thread and read after the latch releases.
        var isDone = false
        val finished = java.util.concurrent.CountDownLatch(1)
        mHubProxy?.invoke(METHOD_NOTIFY, message)?.done {
            isDone = true
            Timber.e("Send DONE!")
            finished.countDown()
        }?.onError {
            it.printStackTrace()
            Timber.e("Send ERROR! ${Unit}")
            // The latch is counted down on both paths, so an error releases the wait at once
            // instead of after 3 seconds.
            finished.countDown()
        } ?: return false
        // An error after one second gives await true but isDone false, so false; no answer within
        // 3 seconds also gives false.
        return finished.await(3, java.util.concurrent.TimeUnit.SECONDS) && isDone
    }
}
