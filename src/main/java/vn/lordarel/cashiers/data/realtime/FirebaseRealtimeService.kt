/*
 * Keeps a cashier in sync with server events by listening to a Firebase node for the current
 * branch and retailer, then fetching each changed row from the API. Restaurant cashiers also get a
 * message listener on a second node. `init` loads the known versions, attaches the listeners and
 * starts a 15-second retry loop. Failed fetches are recorded in `rowKeyToVersionError`, and the
 * retry loop re-requests them in one batch. `stop` tears all of this down. Outgoing events are
 * Base64-encoded and pushed through `DataManager`.
 */
package vn.lordarel.cashiers.data.realtime

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.util.extension.encodeBase64
import java.util.concurrent.TimeUnit

/**
 * Implements `RealTimeService`; all network reads and writes go through `dataManager`, and
 * Firebase only signals which rows changed.
 */
class FirebaseRealtimeService(val dataManager: DataManager) : RealTimeService {

    /**
     * Lazy, so the Firebase root reference is only obtained once a listener or `stop` first needs
     * it.
     */
    private val database by lazy {
        FirebaseDatabase.getInstance().reference
    }
    /**
     * Latest applied version per row key, seeded from storage in `initListener` and updated after
     * each successful single fetch; the retry loop compares failures against it.
     */
    private var rowKeyToVersion = mutableMapOf<String, Long>()
    /**
     * Version of each row key whose fetch failed. Only a later retry that succeeds for that
     * version, or finding nothing newer, clears it.
     */
    private val rowKeyToVersionError = hashMapOf<String, Long>()
    /**
     * Handle of the retry timer; checked with `isInitialized` because it only exists after the
     * first successful `init`.
     */
    lateinit var disposeError: Disposable
    /**
     * Node the child listener is attached to, or null when none is; `listenChildEvent` uses it to
     * skip re-attaching and to detach from the old node.
     */
    private var rootKeyListening : String? = null
    private var childEventListener: ChildEventListener? = null
    private var rootKeyMessageListening : String? = null
    private var childMessageListener: ValueEventListener? = null

    /**
     * Emits false without touching Firebase when signals are not used. Otherwise it emits true
     * once setup succeeds, or false if any step throws, then completes. Setup runs when the
     * returned Observable is subscribed.
     */
    override fun init(onReceiveServerEvents: (List<ServerEvents>) -> Unit, onReceiveMessages: (String) -> Unit): Observable<Any> {
        if (dataManager.checkUINotUseSignal()) {
            return Observable.just(false)
        }
        return Observable.create<Any>
        { emitter ->
            try {
                val retailerId = dataManager.currentRetailerId
                val branchId = dataManager.currentBranchId
                // Example: branch 5 and retailer 12 give the node "5_12", and the message node
                // becomes "5_12_msg".
                val rootKey = "${branchId}_$retailerId"
                // Versions must be loaded before the listener attaches, because attaching
                // immediately replays existing children into `onReceiveDataSnapshot`.
                this.initListener(rootKey = rootKey,
                    onChildChanged = { snapshot ->
                        onReceiveDataSnapshot(snapshot, onReceiveServerEvents)
                    })
                if(dataManager.isRestaurantCashier) {
                    val rootKeyMsg = "${branchId}_${retailerId}_msg"
                    this.registerMessageListener(rootKey = rootKeyMsg, onReceiveMessages = { jsonMsg ->
                        onReceiveMessages.invoke(jsonMsg)
                    })
                }
                // Called on every successful `init`; it disposes any earlier timer first, so only
                // one retry loop runs.
                this.initHandleError(onReceiveServerEvents = onReceiveServerEvents)
                emitter.onNext(true)
            } catch (e: Exception) {
                Timber.e("startFirebaseRealtime error ${e.message}")
                emitter.onNext(false)
            }
            emitter.onComplete()
        }
    }

    /**
     * Handles one child of the listened node. The child's key must have exactly two "_"-separated
     * parts, and its value must be a map holding "version"; anything else is ignored.
     */
    internal fun onReceiveDataSnapshot(snapshot: DataSnapshot, onReceiveServerEvents: ((List<ServerEvents>) -> Unit)) {
        val childData = snapshot.value
        val rowKey = snapshot.key
        if (childData != null && rowKey != null) {
            if (childData !is Map<*, *>) return
            val version = childData["version"] ?: return
            if ( rowKey.split("_").size != 2) return

            // Example: row key "7_abc" requests `getServerEventFromAPi(7, "abc")`.
            this.dataManager.getServerEventFromAPi(rowKey.split("_")[0].toInt(), rowKey.split("_")[1])
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                synchronized(rowKeyToVersionError) { rowKeyToVersionError[rowKey] = version as Long }
                                Timber.e("getServerEventFromAPi: onError ${it.message}")
                            },
                            onComplete = {
                                Timber.e("getServerEventFromAPi: onComplete")
                            },
                            onNext = {
                                run {
                                    // Only code "000" with data counts as success; any other
                                    // response is treated like an error and records the snapshot's
                                    // version for retry.
                                    if (it.data != null && it.code == "000") {
                                        it.data?.also { serverEvent ->
                                            rowKeyToVersion[serverEvent.rowKey] = serverEvent.version.toLong()
                                            onReceiveServerEvents.invoke(listOf(serverEvent))
                                        }
                                    } else {
                                        synchronized(rowKeyToVersionError) { rowKeyToVersionError[rowKey] = version as Long }
                                    }
                                    Timber.e("getServerEventFromAPi: onNext ${it}")
                                }
                            }
                    )
        }
    }

    // Every 15 seconds, re-fetches events whose earlier fetch failed and that are still newer than the known version
    private fun initHandleError(onReceiveServerEvents: ((List<ServerEvents>) -> Unit)) {
        // Disposing before reassigning stops an earlier timer from also firing after a second
        // `init`.
        if (this::disposeError.isInitialized) disposeError.dispose()
        this.disposeError = Observable.interval(15, TimeUnit.SECONDS)
                .map {
                    synchronized(rowKeyToVersionError) {
                        // Keeps a failure only while its version is newer than the applied one,
                        // and a missing applied version counts as 0. Example: failed version 5
                        // with applied 4 is retried; with applied 5 it is dropped.
                        rowKeyToVersionError.filter { errorItem ->
                            val uiVersion = rowKeyToVersion[errorItem.key]
                            errorItem.value > (uiVersion ?: 0)
                        }
                    }
                }
                .filter {
                    if (it.isEmpty()) {
                        // An empty selection means every recorded failure is already superseded,
                        // so the whole map is cleared.
                        synchronized(rowKeyToVersionError) { rowKeyToVersionError.clear() }
                         }
                    it.isNotEmpty()
                }
                .flatMap { requested ->
                    dataManager.getServerEventsFromAPi(requested.keys.toList())
                            .doOnNext { response ->
                                if (response.code == "000") synchronized(rowKeyToVersionError) {
                                    // Removes an entry only if its version is still the one
                                    // requested. A newer failure recorded while the batch request
                                    // was in flight stays for the next tick.
                                    requested.forEach { (key, value) -> if (rowKeyToVersionError[key] == value) rowKeyToVersionError.remove(key) }
                                }
                            }
                }
                .filter {
                    // Non-"000" responses leave the failures in place and deliver nothing.
                    it.code == "000"
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { Timber.e("initHandleError: onError ${it.message}") },
                        onNext = {
                            if (!it.data.isNullOrEmpty()) onReceiveServerEvents.invoke(it.data!!)
                            Timber.e("initHandleError: onNext ${it.data}") })
    }

    private fun initListener(rootKey: String, onChildChanged: ((DataSnapshot) -> Unit)){
        // Replaces the whole map; a null result from storage starts from an empty map.
        this.rowKeyToVersion = dataManager.selectServerEventVersionsNonRx() ?: mutableMapOf()
        this.listenChildEvent(rootKey, onChildChanged)
    }

    private fun listenChildEvent(rootKey: String, onChildChanged: ((DataSnapshot) -> Unit)) {
        // Re-initialising with the same node does nothing, so the listener is never attached twice
        // to it.
        if (rootKey == rootKeyListening) return

        val oldRootKey = rootKeyListening
        rootKeyListening = rootKey
        if(childEventListener == null) {
            // Created once and reused; it keeps the callback passed at creation, and later calls
            // only move it between nodes.
            childEventListener = object : ChildEventListener {
                override fun onCancelled(error: DatabaseError) {
                }

                override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                }

                override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                    onChildChanged.invoke(snapshot)
                }

                override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                    // Added children go through the same path as changed ones, so rows already
                    // present when the listener attaches are fetched too.
                    onChildChanged.invoke(snapshot)
                }

                override fun onChildRemoved(snapshot: DataSnapshot) {

                }
            }
        } else {
            // `oldRootKey` is non-null here because `stop` clears the listener and the key
            // together.
            database.child(oldRootKey!!).removeEventListener(childEventListener!!)
        }
        database.child(rootKey).addChildEventListener(childEventListener!!)
    }

    /**
     * Nulling both listeners means the next `init` builds fresh ones with the new callbacks.
     */
    override fun stop() {
        if (this::disposeError.isInitialized) {
            disposeError.dispose()
        }
        if(rootKeyListening != null && childEventListener != null) {
            database.child(this.rootKeyListening!!).removeEventListener(this.childEventListener!!)
        }
        rootKeyListening = null
        childEventListener = null
        if(rootKeyMessageListening != null && childMessageListener != null) {
            database.child(this.rootKeyMessageListening!!).removeEventListener(this.childMessageListener!!)
        }
        rootKeyMessageListening = null
        childMessageListener = null
        database.onDisconnect()
    }

    override fun sendServerEvent(serverEvents: ServerEvents, actionError: ((ServerEvents) -> Unit)) {
        try{
            // If encoding throws, the assignment never happens, so the original content is sent
            // with `compress` false. The passed object is changed in place.
            serverEvents.jsonContentString = serverEvents.jsonContentString.encodeBase64()
            serverEvents.compress = true
        }catch (e: Exception){
            serverEvents.compress = false
        }
        this.dataManager.updateServerEventFromApi(serverEvents)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    actionError.invoke(serverEvents)
                    Timber.e("updateServerEventFromApi: onError ${it.message}")
                },
                onComplete = {
                    Timber.e("updateServerEventFromApi: onComplete")
                },
                onNext = {
                    Timber.e("updateServerEventFromApi: onNext")
                }
            )
    }

    /**
     * Mirror of `sendServerEvent`, except the caller hears of each successful response and nothing
     * on failure.
     */
    override fun reSendServerEvent(serverEvents: ServerEvents, actionDone: ((ServerEvents) -> Unit)) {
        try{
            serverEvents.jsonContentString = serverEvents.jsonContentString.encodeBase64()
            serverEvents.compress = true
        }catch (e: Exception){
            serverEvents.compress = false
        }
        this.dataManager.updateServerEventFromApi(serverEvents)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("updateServerEventFromApi: onError ${it.message}")
                },
                onComplete = {
                    Timber.e("updateServerEventFromApi: onComplete")
                },
                onNext = {
                    actionDone.invoke(serverEvents)
                    Timber.e("updateServerEventFromApi: onNext")
                }
            )
    }

    override fun registerMessageListener(rootKey: String, onReceiveMessages: ((String) -> Unit)) {
        // While any message node is registered, further calls are ignored, even for a different
        // key, until `stop` clears it.
        if(rootKeyMessageListening != null) {
            return
        }
        rootKeyMessageListening = rootKey
        // Local to this registration and captured by the listener, so each new listener skips its
        // own initial callback.
        var firstInit = true
        if(childMessageListener == null) {
            childMessageListener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // The first callback only carries the current value, not a new message
                    if(firstInit) {
                        firstInit = false
                        return
                    }
                    if(snapshot.exists()) {
                        Timber.e("registerMessageListener onDataChange $snapshot")
                        (snapshot.value as? HashMap<String, String?>)?.also {
                            // A missing "msg" entry is passed on as the text "null".
                            onReceiveMessages.invoke(it["msg"].toString())
                        }
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    Timber.e("registerMessageListener onCancelled ${error.message}")
                }
            }
        } else {
            // Detaches the existing listener from this node before re-adding it, so it does not
            // fire twice there.
            database.child(rootKey).removeEventListener(childMessageListener!!)
        }
        database.child(rootKey).addValueEventListener(childMessageListener!!)
    }
}
