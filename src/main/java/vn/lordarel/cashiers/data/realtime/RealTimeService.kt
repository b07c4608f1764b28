package vn.lordarel.cashiers.data.realtime

import io.reactivex.Observable
import vn.lordarel.cashiers.data.model.ServerEvents

/**
 * A channel that keeps the open orders (server events) of the shop in step between devices,
 * and carries the shop's notices.
 */
interface RealTimeService {

    /** Connects and starts passing received orders and notices to the two callbacks. */
    fun init(onReceiveServerEvents: (List<ServerEvents>) -> Unit, onReceiveMessages: (String) -> Unit): Observable<Any>

    /** Listens for notices under the given key. */
    fun registerMessageListener(rootKey: String, onReceiveMessages: (String) -> Unit)

    /** Sends a changed order; actionError gets it back when it could not be sent. */
    fun sendServerEvent(serverEvents: ServerEvents, actionError: (ServerEvents) -> Unit)

    /** Sends again an order that failed before; actionDone gets it once it is sent. */
    fun reSendServerEvent(serverEvents: ServerEvents, actionDone: (ServerEvents) -> Unit)

    /** Disconnects and drops the listeners. */
    fun stop()
}
