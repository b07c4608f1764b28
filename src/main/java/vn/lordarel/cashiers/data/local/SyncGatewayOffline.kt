package vn.lordarel.cashiers.data.local

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import kotlin.concurrent.thread
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.model.SendServeEntities
import vn.lordarel.cashiers.data.model.ServeChangeTableEntities
import vn.lordarel.cashiers.data.model.ServerEvents

/**
 * Offline sync between the devices of one branch over the shop's LAN, for when the server can't be
 * reached. Every device listens on [PORT] once [start] has run; a device sends its orders, served
 * items and table moves to the cashier device at the address set in the settings
 * (`pref_type_sync_gateway`, "host" or "host:port"). A message is one line of JSON
 * `{"BranchId", "Type", "Content"}` answered by one line, [REPLY_OK] or the reason it was refused.
 * What the cashier device receives for its own branch goes to CashierApplication, which posts it on
 * the EventBus while the app is offline.
 */
class SyncGatewayOffline(private val context: Context, private val preferencesHelper: PreferencesHelper) {

    private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    private val plainGson = GsonBuilder().create()

    @Volatile
    private var logging = false

    @Volatile
    var branchId = 0
        private set

    private var server: ServerSocket? = null

    fun enableLogging() {
        logging = true
    }

    /**
     * Receives for this branch from now on, listening on [port] unless already listening; returns
     * the port listened on, or -1 when the port can't be had (the device then only sends).
     */
    @Synchronized
    fun start(branchId: Int, port: Int = PORT): Int {
        this.branchId = branchId
        server?.let { return it.localPort }
        val socket = try {
            ServerSocket(port)
        } catch (e: IOException) {
            Timber.e("SyncGatewayOffline: can't listen on $port: ${e.message}")
            return -1
        }
        server = socket
        thread(isDaemon = true, name = "sync-gateway") { acceptLoop(socket) }
        log("listening on ${socket.localPort} for branch $branchId")
        return socket.localPort
    }

    @Synchronized
    fun stop() {
        server?.close()
        server = null
    }

    fun send(serverEvent: ServerEvents): Completable = send(TYPE_SERVER_EVENT, plainGson.toJson(serverEvent))

    fun send(sendServeEntities: SendServeEntities): Completable = send(TYPE_SERVE, sendServeEntities.toString())

    fun send(changeTableEntities: ServeChangeTableEntities): Completable =
        send(TYPE_CHANGE_TABLE, changeTableEntities.toString())

    private fun send(type: String, content: String): Completable = Completable.fromAction {
        val address = preferencesHelper.typeSyncGateway.trim()
        if (address.isEmpty()) throw IOException("No cashier device address is set")
        val host = address.substringBefore(':')
        val port = address.substringAfter(':', "").toIntOrNull() ?: PORT
        Socket().use { socket ->
            socket.connect(InetSocketAddress(host, port), TIMEOUT_MS)
            socket.soTimeout = TIMEOUT_MS
            val writer = socket.getOutputStream().bufferedWriter()
            writer.write(gson.toJson(Message(branchId, type, content)))
            writer.newLine()
            writer.flush()
            val reply = socket.getInputStream().bufferedReader().readLine()
            if (reply != REPLY_OK) throw IOException("The cashier device at $address refused $type: $reply")
        }
        log("sent $type to $address")
    }

    private fun acceptLoop(serverSocket: ServerSocket) {
        while (!serverSocket.isClosed) {
            val socket = try {
                serverSocket.accept()
            } catch (e: SocketException) {
                break
            }
            try {
                socket.use { receive(it) }
            } catch (e: IOException) {
                log("receive failed: ${e.message}")
            } catch (e: RuntimeException) {
                log("receive failed: ${e.message}")
            }
        }
    }

    private fun receive(socket: Socket) {
        socket.soTimeout = TIMEOUT_MS
        val line = socket.getInputStream().bufferedReader().readLine()
        val reply = handle(line)
        val writer = socket.getOutputStream().bufferedWriter()
        writer.write(reply)
        writer.newLine()
        writer.flush()
    }

    /** Checks and hands on one received line; returns the reply. */
    internal fun handle(line: String?): String {
        val message = try {
            gson.fromJson(line ?: "", Message::class.java)
        } catch (e: RuntimeException) {
            null
        } ?: return "BAD_MESSAGE"
        if (message.branchId != branchId) return "WRONG_BRANCH"
        val application = CashierApplication[context]
        val delivery: () -> Unit = when (message.type) {
            TYPE_SERVER_EVENT -> {
                val serverEvent = plainGson.fromJson(message.content, ServerEvents::class.java)
                ({ application.sendSyncGateway(serverEvent) })
            }
            TYPE_SERVE -> {
                val entities = SendServeEntities.convertStringToObject(message.content)
                ({ application.sendWaitForConfirmOffline(entities) })
            }
            TYPE_CHANGE_TABLE -> {
                val entities = ServeChangeTableEntities.convertStringToObject(message.content)
                ({ application.sendChangeTableOffline(entities) })
            }
            else -> return "UNKNOWN_TYPE"
        }
        Handler(Looper.getMainLooper()).post(delivery)
        log("received ${message.type}")
        return REPLY_OK
    }

    private fun log(text: String) {
        if (logging) Timber.d("SyncGatewayOffline: $text")
    }

    private data class Message(
        @SerializedName("BranchId") @Expose val branchId: Int = 0,
        @SerializedName("Type") @Expose val type: String = "",
        @SerializedName("Content") @Expose val content: String = ""
    )

    companion object {
        const val PORT = 4984
        const val TIMEOUT_MS = 5000
        const val REPLY_OK = "OK"
        const val TYPE_SERVER_EVENT = "ServerEvents"
        const val TYPE_SERVE = "SendServeEntities"
        const val TYPE_CHANGE_TABLE = "ServeChangeTableEntities"
    }
}
