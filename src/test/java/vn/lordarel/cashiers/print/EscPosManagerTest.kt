package vn.lordarel.cashiers.print

import android.webkit.WebView
import java.net.InetAddress
import java.nio.file.Files
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TempPrint
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.withLanPrinter

/**
 * An order's label printed as the payment screen prints it (EscPosManager.printTemp, then PrintService's queue), to the
 * LAN printer stand-in named by the printer setting. The main looper is not run: Robolectric answers the app's bind
 * to the Sunmi printer service (CashierApplication.onCreate) with a null component, which no device does, and that
 * answer waits there. So the order has one label: the next one would be taken from the queue on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class EscPosManagerTest {

    @Test
    fun anOrdersLabelReachesTheLanPrinterSetInTheSettings() {
        withLanPrinter { file ->
            val app = RuntimeEnvironment.getApplication()
            val component = CashierApplication[app].applicationComponent
            val preferences = component.preferencesHelper()
            preferences.putPrinterSetting(Printer365().apply {
                temp = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 6040)
            })
            preferences.putTempPrint(TempPrint().content)
            preferences.putPrintInformationName("Quan Nho")
            val order = JsonContent(roomName = "Ban 5", orderDetails = listOf(Product(name = "Tra sua", price = 35000.0, quantity = 1.0)))

            val labels = component.escPosManager().printTemp(order, "", null, preferences.tempPrint)
            val printService = component.printService()
            printService.setWebview(WebView(app), null)
            printService.startActionPrintTemps(labels)

            val expected = listOf("SIZE 60 mm, 40 mm", "QUAN NHO", "TRA SUA", numberFormat(35000.0) + "[BAN 5]", "[1/1]", "PRINT 1,1")
            var printed = ""
            val deadline = System.currentTimeMillis() + 15000
            while (!expected.all { printed.contains(it) } && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                printed = String(Files.readAllBytes(file), Charsets.UTF_8)
            }
            expected.forEach { assertTrue("'$it' not printed in:\n$printed", printed.contains(it)) }
        }
    }
}
