/*
 * Prints order labels from end to end: EscPosManager.printTemp builds them from an order and the
 * label template kept in preferences, and PrintService sends them to the printer that the printer
 * setting names. Each test stores the printer setting, the template and the shop name first, gives
 * PrintService a WebView, and then polls what the printer received until every expected text shows
 * up or 15 seconds pass. The LAN tests read the file that withLanPrinter fills, and the USB test
 * reads the bytes a Robolectric shadow keeps for each device. A ShopServer runs once for the class
 * so that the USB test can sign in.
 */
package vn.lordarel.cashiers.print

import android.bluetooth.BluetoothManager
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import android.webkit.WebView
import io.reactivex.Completable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.util.ReflectionHelpers
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TempPrint
import vn.lordarel.cashiers.ui.launcher.LauncherActivity
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.withLanPrinter

/**
 * An order's label printed as the payment screen prints it (EscPosManager.printTemp, then PrintService's queue), to the
 * LAN printer stand-in named by the printer setting. The main looper is not run while printing: Robolectric answers the app's bind
 * to the Sunmi printer service (CashierApplication.onCreate) with a null component, which no device does, and that
 * answer waits there. So the order has one label: the next one would be taken from the queue on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class EscPosManagerTest {

    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 takes a free port, and the proxy properties send the app's shop requests
            // there.
            server = ShopServer.start(0)
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun anOrdersLabelReachesTheLanPrinterSetInTheSettings() {
        withLanPrinter { file ->
            val app = RuntimeEnvironment.getApplication()
            val component = CashierApplication[app].applicationComponent
            val preferences = component.preferencesHelper()
            // Only the temp printer is set: LAN type with the loopback address; the bytes reach
            // withLanPrinter's listener on EscPosManager.PRINTER_PORT, not on the 6040 given here.
            preferences.putPrinterSetting(Printer365().apply {
                temp = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 6040)
            })
            // TempPrint().content is stored as the label template, and preferences.tempPrint reads
            // it back for printTemp.
            preferences.putTempPrint(TempPrint().content)
            preferences.putPrintInformationName("Quan Nho")
            val order = JsonContent(roomName = "Ban 5", orderDetails = listOf(Product(name = "Tra sua", price = 35000.0, quantity = 1.0)))

            // printTemp only builds the labels; nothing reaches the printer until
            // startActionPrintTemps queues them.
            val labels = component.escPosManager().printTemp(order, "", null, preferences.tempPrint)
            val printService = component.printService()
            // Every test sets a WebView on PrintService before it queues labels.
            printService.setWebview(WebView(app), null)
            printService.startActionPrintTemps(labels)

            // The expected texts are the label size, the shop and product names in upper case
            // without marks, the price formatted by numberFormat and followed by the room in
            // brackets, the count [1/1], and the print command.
            val expected = listOf("SIZE 60 mm, 40 mm", "QUAN NHO", "TRA SUA", numberFormat(35000.0) + "[BAN 5]", "[1/1]", "PRINT 1,1")
            var printed = ""
            // Printing runs off the test thread, so the file is read again every 50 ms until every
            // text appears or the deadline passes; each failed assertion then shows the missing
            // text together with all that was printed.
            val deadline = System.currentTimeMillis() + 15000
            while (!expected.all { printed.contains(it) } && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                printed = String(Files.readAllBytes(file), Charsets.UTF_8)
            }
            expected.forEach { assertTrue("'$it' not printed in:\n$printed", printed.contains(it)) }
        }
    }

    /**
     * A label that fails on the Bluetooth printer (the app was not let use Bluetooth: Android 12 and later ask for
     * BLUETOOTH_CONNECT) does not hold up the queue: once the LAN printer is set, the next order's label prints.
     * The main looper is not run (see above), so the step that takes a job's result on it runs in place instead.
     */
    @Test
    fun aLabelThatFailsToPrintDoesNotHoldUpTheNextOrdersLabel() {
        // Work observed on the Android main-thread scheduler now runs in place on the thread that
        // emits it; the reset in finally keeps this from reaching other tests.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        try {
            withLanPrinter { file ->
                val app = RuntimeEnvironment.getApplication()
                val component = CashierApplication[app].applicationComponent
                val preferences = component.preferencesHelper()
                val mac = "00:11:22:33:44:55"
                val bluetooth = app.getSystemService(BluetoothManager::class.java).adapter
                // The shadow makes calls on this remote device throw SecurityException, as a
                // device does for an app that lacks the Bluetooth permission.
                shadowOf(bluetooth.getRemoteDevice(mac)).setShouldThrowSecurityExceptions(true)
                preferences.putPrinterSetting(Printer365().apply { temp = Printer(PrintType.BLUETOOTH_PRINT.value, mac, 6040) })
                preferences.putTempPrint(TempPrint().content)
                preferences.putPrintInformationName("Quan Nho")
                val escPosManager = component.escPosManager()
                val printService = component.printService()
                printService.setWebview(WebView(app), null)

                val first = JsonContent(roomName = "Ban 2", orderDetails = listOf(Product(name = "Ca phe", price = 20000.0, quantity = 1.0)))
                printService.startActionPrintTemps(escPosManager.printTemp(first, "", null, preferences.tempPrint))
                // blockingAwait returns once Schedulers.single, which has one thread, has run this
                // empty job after all that was queued on it before.
                Completable.complete().subscribeOn(Schedulers.single()).blockingAwait() // the Bluetooth job has ended

                // The setting changes only after the failed job, so if the queue stalled on that
                // failure, "TRA SUA" would never reach the LAN printer.
                preferences.putPrinterSetting(Printer365().apply {
                    temp = Printer(PrintType.LAN_PRINT.value, InetAddress.getLoopbackAddress().hostAddress, 6040)
                })
                val next = JsonContent(roomName = "Ban 5", orderDetails = listOf(Product(name = "Tra sua", price = 35000.0, quantity = 1.0)))
                printService.startActionPrintTemps(escPosManager.printTemp(next, "", null, preferences.tempPrint))

                // The first order's texts are not expected, because its job failed on Bluetooth.
                val expected = listOf("TRA SUA", numberFormat(35000.0) + "[BAN 5]", "PRINT 1,1")
                var printed = ""
                val deadline = System.currentTimeMillis() + 15000
                while (!expected.all { printed.contains(it) } && System.currentTimeMillis() < deadline) {
                    Thread.sleep(50)
                    printed = String(Files.readAllBytes(file), Charsets.UTF_8)
                }
                expected.forEach { assertTrue("'$it' not printed in:\n$printed", printed.contains(it)) }
            }
        } finally {
            RxAndroidPlugins.reset()
        }
    }

    /**
     * With two USB printers attached, an order's label goes to the one chosen in the settings (saved by its device
     * name, SettingActivity.handlerChooseTypeUSBPrint), not to the other one, also after a signed-in cashier starts the app.
     */
    @Test
    @Config(shadows = [UsbPrinters::class])
    fun anOrdersLabelReachesTheUsbPrinterChosenInTheSettingsWhenTwoAreAttached() {
        // appOnDevice makes the bind to CashiersService return a real binder, which
        // LauncherActivity needs to start.
        val app = appOnDevice()
        val component = CashierApplication[app].applicationComponent
        val preferences = component.preferencesHelper()
        // The two devices share every id and differ only by device name, which is the value the
        // setting stores.
        val chosen = usbPrinter("/dev/bus/usb/001/002")
        val other = usbPrinter("/dev/bus/usb/001/003")
        shadowOf(app.getSystemService(UsbManager::class.java)).apply {
            // true grants permission for each device, so the app can open either one without
            // asking.
            addOrUpdateUsbDevice(chosen, true)
            addOrUpdateUsbDevice(other, true)
        }
        preferences.putPrinterSetting(Printer365().apply { temp = Printer(PrintType.USB_PRINT.value, chosen.deviceName, 6040) })
        preferences.putTempPrint(TempPrint().content)
        preferences.putPrintInformationName("Quan Nho")
        val order = JsonContent(roomName = "Ban 5", orderDetails = listOf(Product(name = "Tra sua", price = 35000.0, quantity = 1.0)))
        // The shop is paid and its session saved before the launcher starts, together with the
        // screen type and branch set below, so the launcher can open MainActivity by itself.
        server.addShop("quannho.lordarel.vn", "admin", "secret")
        server.markPaid("quannho.lordarel.vn")
        val dataManager = component.dataManager()
        dataManager.saveHostName("quannho")
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        preferences.putScreenType(222); preferences.putFieldIdBranch(3)
        // The launcher routes from background threads, so the test idles the main looper and
        // sleeps until an activity is started or 15 seconds pass.
        val start = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val started = System.currentTimeMillis() + 15000
        while (shadowOf(start).peekNextStartedActivity() == null && System.currentTimeMillis() < started) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // peekNextStartedActivity leaves the started intent in place, unlike nextStartedActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(start).peekNextStartedActivity()?.component?.className)

        val printService = component.printService()
        printService.setWebview(WebView(app), null)
        printService.startActionPrintTemps(component.escPosManager().printTemp(order, "", null, preferences.tempPrint))

        val expected = listOf("QUAN NHO", "TRA SUA", numberFormat(35000.0) + "[BAN 5]", "PRINT 1,1")
        var printed = ""
        val deadline = System.currentTimeMillis() + 15000
        while (!expected.all { printed.contains(it) } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            // Only the chosen device's bytes are polled.
            printed = UsbPrinters.received(chosen)
        }
        expected.forEach { assertTrue("'$it' not printed in:\n$printed", printed.contains(it)) }
        // The other device must have received no bytes at all.
        assertEquals("", UsbPrinters.received(other))
    }

    /** A USB printer (a vendor USBHelper takes) with one interface that has one bulk OUT endpoint. */
    private fun usbPrinter(name: String): UsbDevice {
        // A printer-class interface with a single endpoint: direction OUT, number 1, bulk
        // transfer, 64-byte packets.
        val usbInterface = UsbInterface(0, 0, null, UsbConstants.USB_CLASS_PRINTER, 1, 2)
        usbInterface.setEndpoints(arrayOf(UsbEndpoint(UsbConstants.USB_DIR_OUT or 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val configuration = UsbConfiguration(1, null, 0, 0).apply { setInterfaces(arrayOf(usbInterface)) }
        // Both devices are built with these same ids, so only the name passed in tells them apart.
        return UsbDevice.Builder(name, 0x067b, 0x2305, 0, 0, 0, null, null, "1.0", arrayOf(configuration), null, false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "" })
    }

    /** Keeps the bytes written to each USB device by name: Robolectric's connection drops them when the interface is released. */
    @Implements(UsbDeviceConnection::class)
    class UsbPrinters : ShadowUsbDeviceConnection() {
        @RealObject
        private lateinit var connection: UsbDeviceConnection

        @Implementation
        override fun bulkTransfer(endpoint: UsbEndpoint?, buffer: ByteArray, length: Int, timeout: Int): Int {
            val device = ReflectionHelpers.getField<UsbDevice>(connection, "mDevice")
            // Writes to one device append to one stream in call order, and locking the stream
            // keeps a read in received from seeing a buffer half written.
            received.getOrPut(device.deviceName) { ByteArrayOutputStream() }.apply { synchronized(this) { write(buffer, 0, length) } }
            // Returning length reports every byte as sent.
            return length
        }

        companion object {
            /**
             * Kept in the companion, so the bytes outlive each shadow instance; keys are device
             * names.
             */
            private val received = ConcurrentHashMap<String, ByteArrayOutputStream>()

            /**
             * A device that never received bytes gives an empty string, which the test expects for
             * the printer that was not chosen.
             */
            fun received(device: UsbDevice) = received[device.deviceName]?.let { synchronized(it) { String(it.toByteArray(), Charsets.UTF_8) } } ?: ""
        }
    }
}
