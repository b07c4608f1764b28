package vn.lordarel.cashiers.ui.cloud

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.cloud.adapter.CloudAdapter

/** Job 18: a sale kept on the device while offline is listed under the pending (cloud) orders. */
@RunWith(RobolectricTestRunner::class)
class CloudActivityTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun aSaleKeptOfflineIsListedUnderCloudOrders() {
        val app = CashierApplication[RuntimeEnvironment.getApplication()]
        val dataManager = app.applicationComponent.dataManager()
        app.isOnline = false
        val order = JsonContent(code = "OFFLINE1", total = 30000.0, purchaseDate = "2026-12-14T08:00:00.0000000",
            orderDetails = listOf(Product(code = "TEA", name = "Tea", price = 15000.0, quantity = 2.0)))
        dataManager.saveOfflinePayData(PaymentData(order)).blockingFirst()

        appOnDevice()

        val activity = Robolectric.buildActivity(CloudActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleList)
        waitFor("the pending sale") { (list?.adapter as? CloudAdapter)?.list?.any { it is PaymentData } == true }

        val pending = (list.adapter as CloudAdapter).list.filterIsInstance<PaymentData>()
        assertEquals(listOf("OFFLINE1"), pending.map { it.order?.code })
    }
}
