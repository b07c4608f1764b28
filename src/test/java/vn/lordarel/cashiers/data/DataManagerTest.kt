/*
 * Runs DataManager, taken from the application component, against a ShopServer that starts once
 * for the class on a free port and is reached through the JVM's http proxy properties. The tests
 * cover a refused and an accepted sign-in, a product saved and read back, and local writes and
 * reads made while the thread's interrupt flag is set. signIn chains the host, credentials,
 * session id and session calls in the order the app makes them. The server outlives each test, so
 * each test adds its own shop.
 */
package vn.lordarel.cashiers.data

import org.robolectric.RuntimeEnvironment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.util.extension.getMessageError

/** DataManager against the shop-server stand-in, reached as the shop's host through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port, and the proxy properties then send the
            // app's shop requests there, whatever shop host they name.
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * A getter, so each use reads the component of the application Robolectric built for the
     * running test.
     */
    private val dataManager: DataManager
        get() = CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.dataManager()

    /**
     * Any exception in the chain becomes a failed Result, so a test can check the message of a
     * refused login instead of failing on the throw.
     */
    private fun signIn(shop: String, password: String): Result<Any> = runCatching {
        dataManager.saveHostName(shop)
        val user = dataManager.getUser("admin", password).blockingFirst()
        dataManager.saveSessionId(user.sessionId)
        dataManager.session.blockingFirst()
    }

    @Test
    fun loginIsRefusedWithThePaymentAddressUntilTheShopIsPaid() {
        server.addShop("cafe.lordarel.vn", "admin", "secret")

        val wrong = signIn("cafe", "guess").exceptionOrNull()!!
        assertEquals("Invalid UserName or Password", wrong.getMessageError())
        // The right password on a shop not yet paid is still refused, and the message carries the
        // payment address.
        val unpaid = signIn("cafe", "secret").exceptionOrNull()!!
        assertTrue(unpaid.getMessageError().contains("https://pay.example"))

        // After markPaid the same credentials pass, and the session holds the admin user and
        // retailer field id 3 as the server sends them.
        server.markPaid("cafe.lordarel.vn")
        val session = signIn("cafe", "secret").getOrThrow() as vn.lordarel.cashiers.data.model.Session
        assertEquals("admin", session.currentUser.userName)
        assertEquals(3, session.currentRetailer.fieldId)
    }

    @Test
    fun aProductSavedOnTheServerIsReadBackByItsCode() {
        server.addShop("shop.lordarel.vn", "admin", "secret")
        server.markPaid("shop.lordarel.vn")
        signIn("shop", "secret").getOrThrow()

        val saved = dataManager.addOrUpdateProduct(Product(name = "Tra dao", code = "TD01", price = 25000.0), 12000.0, 0.0, null).blockingFirst()
        // Reading back by code must give the id the save returned, so the save and the lookup
        // reach the same record.
        val read = dataManager.getOneProduct("TD01").blockingFirst()

        assertEquals(saved.id, read.id)
        assertEquals("Tra dao", read.name)
        assertEquals(25000.0, read.price, 0.0)
    }

    /** An order's screen saves it on a debounce thread, which the next change interrupts: the save must still keep it. */
    @Test
    fun anOrderSavedOnAnInterruptedThreadIsKept() {
        val content = JsonContent().apply { orderDetails = listOf(Product(name = "Tra dao", quantity = 1.0)) }
        val order = ServerEvents(roomId = 7, position = "A", version = 1, jsonContentString = content.toString())
        // Setting the flag on the test thread puts the call in the state of a debounce thread that
        // the next change has interrupted.
        Thread.currentThread().interrupt()
        try {
            assertTrue(dataManager.updateServerEventTransaction(order))
        } finally {
            // Thread.interrupted clears the flag even when the assertion fails, so it cannot reach
            // the next test or JUnit.
            Thread.interrupted()
        }
        // The read-back runs after the flag is cleared, so only the write is tested under
        // interrupt; the order is found by room 7 and position "A".
        assertEquals(listOf("Tra dao"), dataManager.getOneServerEventNonRx(7, "A")!!.getJsonContentWrapper(this)!!.orderDetails.map { it.name })
    }

    /** The product search lists the categories on a debounce thread, which the next keystroke interrupts: the read must still answer. */
    @Test
    fun categoriesReadOnAnInterruptedThreadAreListed() {
        // The category is inserted before the flag is set, so only the read runs interrupted.
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.databaseHelper().insertCategories(listOf(Categorie(id = 4, name = "Do uong"))).blockingFirst()
        Thread.currentThread().interrupt()
        try {
            assertEquals(listOf("Do uong"), dataManager.getFullCategory().map { it.name })
        } finally {
            Thread.interrupted()
        }
    }
}
