/*
 * Robolectric tests that drive the settings screen, opened from the main screen's drawer, against
 * one in-process ShopServer that the app's HTTP traffic reaches through the JVM proxy properties.
 * Each test first signs in to a shop host of its own, so the server records of one test never mix
 * with another's. It then works the preferences and their dialogs, and polls with waitFor until
 * the device preferences, the server's stored records or the LAN printer's file show the result.
 * The printer tests run inside withLanPrinter and read the bytes that arrive at the printer from
 * the file it passes in.
 */
package vn.lordarel.cashiers.ui.setting

import android.content.Intent
import android.graphics.Picture
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.preference.SwitchPreferenceCompat
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import java.net.InetAddress
import java.nio.file.Files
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import shopserver.ShopServer
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowFragment
import vn.lordarel.cashiers.ui.html.HtmlActivity
import vn.lordarel.cashiers.ui.html.show.HtmlShowFragment
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupInvoiceFragment
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForPhoneFragment
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForTabletFragment
import vn.lordarel.cashiers.withLanPrinter

/**
 * Job 35: the settings screen opens from the main screen (phone and w960 tablet); a setting turned on there is saved on
 * the server and kept; the sync-gateway address is kept and used by the offline sync; the e-invoice settings are saved
 * on the server. Job 36: a label printer set on the network prints the label template edited and saved on the server;
 * the cashier printer set on the network prints the bill template's print from the template screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * One server serves every test in the class. It is started before the first test and stopped
     * after the last, so the per-test shop hosts are what keep the tests apart.
     */
    companion object {
        lateinit var server: ShopServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started on port 0, and the port actually bound is read back through port() for the
            // proxy setting below.
            server = ShopServer.start(0)
            // With http.proxyHost and http.proxyPort set, the JVM's default proxy selection sends
            // plain HTTP requests for any "<shop>.lordarel.vn" host to the test server, without
            // any name lookup.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", server.port().toString())
        }

        /**
         * Runs once after all tests, so a shop left by one test stays on the server for the rest
         * of the run.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * A getter, so each use looks the application up again from Robolectric's current environment.
     */
    private val app get() = CashierApplication[RuntimeEnvironment.getApplication()]
    private val dataManager: DataManager get() = app.applicationComponent.dataManager()

    /**
     * Creates the shop with an admin account and marks it paid. It then logs in and stores the
     * session id, and caches the session's settings in the preferences the settings screen reads.
     */
    private fun signIn(host: String) {
        server.addShop("$host.lordarel.vn", "admin", "secret")
        server.markPaid("$host.lordarel.vn")
        // The device keeps the bare name, while the server knows the shop by the full host
        // "$host.lordarel.vn".
        dataManager.saveHostName(host)
        dataManager.saveSessionId(dataManager.getUser("admin", "secret").blockingFirst().sessionId)
        app.applicationComponent.preferencesHelper().putSessionSetting(dataManager.session.blockingFirst())
    }

    /**
     * Polls up to 400 rounds, each idling the main looper first so callbacks posted by background
     * work run, then checking and sleeping 50 ms. That is about 20 s of sleep before the
     * AssertionError naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The main screen's drawer item "settings", then the screen it starts. */
    private fun openSettingsFromMain(): SettingActivity {
        appOnDevice()
        // setup() takes the main screen through create, start and resume before the drawer item is
        // triggered.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Robolectric records the started activity instead of launching it, so the intent is read
        // back and the settings screen is built by hand.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.nav_setting_fragment, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        // Lets fragment transactions posted during setup finish, so callers can find the page in
        // layoutFragmentOverAll.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Throws ClassCastException when the tablet layout placed SettingForTabletFragment there, so
     * only tests without the w960 qualifier use it.
     */
    private fun phonePage(activity: SettingActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as SettingForPhoneFragment

    /**
     * Reads the most recent dialog shown. Each dialog step below therefore has to follow the click
     * that opened it.
     */
    private fun latestDialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    @Test
    fun aSettingTurnedOnIsSavedOnTheServerAndKept() {
        signIn("settings")
        val activity = openSettingsFromMain()
        val page = activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as SettingForPhoneFragment

        (page.findPreference("pref_allow_change_price") as SwitchPreferenceCompat).isChecked = true

        val prefs = app.applicationComponent.preferencesHelper()
        // The server save is asynchronous, so the test waits on the session setting before it
        // checks the server.
        waitFor("the session to keep the setting") { prefs.sessionSetting.settings.allowChangePrice }
        assertTrue(prefs.allowChangePrice)
        // single() fails unless exactly one settings record was stored, so the toggle must cause
        // just one save.
        val saved = server.shop("settings.lordarel.vn").all("settings").single()
        assertEquals("AllowChangePrice", saved.get("Key").asString)
        assertTrue(saved.get("Value").asBoolean)
    }

    @Test
    fun theVnpayQrSwitchOnAPhoneIsSavedOnTheServerAndKeptOnTheDevice() {
        signIn("vnpayqr")
        val switch = phonePage(openSettingsFromMain()).findPreference("pref_active_vnpay_qr") as SwitchPreferenceCompat

        // Unlike the previous test, which set isChecked, this goes through the click path of the
        // preference.
        switch.performClick()

        val prefs = app.applicationComponent.preferencesHelper()
        waitFor("the device to keep the value") { prefs.sessionSetting.settings.qrCodeEnable }
        // The click toggles the switch from off to on, so checked here means one toggle happened.
        assertTrue(switch.isChecked)
        val saved = server.shop("vnpayqr.lordarel.vn").all("settings").single()
        assertEquals("QrCodeEnable", saved.get("Key").asString)
        assertTrue(saved.get("Value").asBoolean)
    }

    @Test
    @Config(qualifiers = "w960dp-h600dp")
    fun onATabletTheSettingsListOpensBesideItsFirstPage() {
        signIn("tablet")
        val activity = openSettingsFromMain()
        // At w960dp the overall container holds the tablet fragment instead of the phone one.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) is SettingForTabletFragment)
    }

    @Test
    fun theSyncGatewayAddressIsKeptAndUsedByTheOfflineSync() {
        signIn("gateway")
        val app = app
        // This device also listens as the cashier device, on a free loopback port.
        val port = app.syncGatewayOffline.start(dataManager.currentBranchId, 0)
        val address = InetAddress.getLoopbackAddress().hostAddress + ":" + port
        val activity = openSettingsFromMain()

        // The preference opens an input dialog. Its text is set and applied before the saved
        // address is read.
        phonePage(activity).findPreference("pref_type_sync_gateway").performClick()
        latestDialogView().findViewById<EditText>(R.id.edtInput).setText(address)
        latestDialogView().findViewById<View>(R.id.btnApply).performClick()

        // Saving is checked synchronously right after Apply, with no waitFor.
        assertEquals(address, app.applicationComponent.preferencesHelper().typeSyncGateway)
        // The offline sync sends to the address kept; the cashier device answers only what it received.
        app.syncGatewayOffline.send(ServerEvents(roomId = 7)).blockingAwait()
    }

    @Test
    fun switchingTheVatFromPerProductToTheWholeBillWithARateSavesBoth() {
        signIn("vatmethod")
        val prefs = app.applicationComponent.preferencesHelper()
        // The shop charges VAT per product.
        prefs.putSessionSetting(prefs.sessionSetting.apply { settings.VATMethod = 1 })
        // The page is opened only after VATMethod is set to 1, so the dialog starts from
        // per-product VAT.
        val page = phonePage(openSettingsFromMain())

        // The admin picks VAT on the whole bill, types 8 and applies: the VAT line reads 8% and both are saved.
        page.findPreference("pref_vat").performClick()
        // The radio choice comes before the value, and Apply last, so the rate saved belongs to
        // the whole-bill method.
        latestDialogView().findViewById<View>(R.id.radioForTotalInvoice).performClick()
        latestDialogView().findViewById<EditText>(R.id.edtValue).setText("8")
        latestDialogView().findViewById<View>(R.id.btnApply).performClick()

        waitFor("the VAT line to read 8%") { page.findPreference("pref_vat").summary == "8%" }
        // Builds a Key to Value map from every settings record, with a later record winning a
        // duplicate key. Values are read as ints.
        val saved = server.shop("vatmethod.lordarel.vn").all("settings").associate { it.get("Key").asString to it.get("Value").asInt }
        // Starting from VATMethod 1, the expected records are VAT 8 and VATMethod 0, with 0 being
        // the whole-bill method this dialog picked.
        assertEquals(mapOf("VAT" to 8, "VATMethod" to 0), saved)
    }

    @Test
    fun theEInvoiceSettingsAreSavedOnTheServer() {
        signIn("einvoice")
        // The provider is stored before the screen opens, so the e-invoice dialog can load it and
        // show it on its button.
        app.applicationComponent.preferencesHelper().putCurrentProvider("VNPT")
        val activity = openSettingsFromMain()
        phonePage(activity).findPreference("pref_invoice").performClick()
        // Lets the invoice fragment replace the overall page before it is looked up in the same
        // container.
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll) as SetupInvoiceFragment
        page.findPreference("pref_config_invoice").performClick()
        // The section shows from the start; the provider's name on its button tells that its saved settings have loaded.
        waitFor("the provider's settings") { latestDialogView().findViewById<android.widget.Button>(R.id.btn_ChooseProvider).text.toString() == "VNPT" }

        // The form's view is kept once, since every field below belongs to that one dialog.
        val form = latestDialogView()
        mapOf(R.id.edt_Link_API to "https://einvoice.example/api", R.id.edt_UserName to "service", R.id.edt_UserNamePass to "s-pass",
            R.id.edt_Account to "cashier", R.id.edt_AccountPass to "c-pass").forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        form.findViewById<View>(R.id.btn_Save).performClick()

        waitFor("the settings on the server") { server.shop("einvoice.lordarel.vn").all("einvoice").isNotEmpty() }
        val saved = server.shop("einvoice.lordarel.vn").all("einvoice").single().toString()
        // The stored record's text is the failure message, and the check only looks for the
        // provider, the API link and the account.
        assertTrue(saved, saved.contains("VNPT") && saved.contains("https://einvoice.example/api") && saved.contains("cashier"))
    }

    @Test
    fun aNetworkLabelPrinterPrintsTheLabelTemplateSavedOnTheServer() {
        withLanPrinter { file ->
            signIn("label")
            val settings = openSettingsFromMain()
            val page = phonePage(settings)
            page.findPreference("pref_print_type_temp").performClick()
            // Ticking LAN first is what makes the IP address and paper size fields the ones
            // applied.
            latestDialogView().findViewById<View>(R.id.cbx_PrintLAN).performClick()
            latestDialogView().findViewById<EditText>(R.id.edt_IPAddress).setText(InetAddress.getLoopbackAddress().hostAddress)
            // "6040" is the paper size. The assertion below expects the printout to begin with
            // "SIZE 60 mm, 40 mm", that is, 60 by 40 mm.
            latestDialogView().findViewById<EditText>(R.id.edt_PaperSize).setText("6040")
            latestDialogView().findViewById<View>(R.id.btn_Apply).performClick()

            // This opens the template screen in a new activity, again recorded by the shadow and
            // built by hand.
            page.findPreference("pref_print_temp").performClick()
            val intent: Intent = shadowOf(settings).nextStartedActivity
            val templates = Robolectric.buildActivity(TempActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Label printer commands whose text line is what the test later looks for in the
            // server record and in the printer's bytes.
            val template = "CLS\nTEXT 10,10,\"1\",0,1,1,\"CAM ON QUY KHACH\"\nPRINT 1,1\n"
            templates.findViewById<EditText>(R.id.tvTempInput).setText(template)
            templates.findViewById<View>(R.id.btnPreview).performClick()
            waitFor("the preview") { templates.supportFragmentManager.fragments.any { it is TempShowFragment && it.view != null } }
            val preview = templates.supportFragmentManager.fragments.filterIsInstance<TempShowFragment>().single().requireView()
            // The preview fills the template with its sample product, which the test print prints.
            waitFor("the filled preview") { preview.findViewById<android.view.ViewGroup>(R.id.layoutTempShow).childCount > 0 }
            // Print goes before Save. Both act on the filled preview, which is why the wait above
            // needs its children.
            preview.findViewById<View>(R.id.btnPrint).performClick()
            preview.findViewById<View>(R.id.btnSave).performClick()

            // The template counts as kept only when the device preference equals the exact text
            // typed.
            waitFor("the template kept") { app.applicationComponent.preferencesHelper().tempPrint == template }
            assertTrue(server.shop("label.lordarel.vn").all("printtemplates").single().toString().contains("CAM ON QUY KHACH"))
            // Kept outside the lambda, so the final assertion can report the last bytes read.
            var printed = ""
            waitFor("the label at the printer") { printed = String(Files.readAllBytes(file), Charsets.UTF_8); printed.contains("CAM ON QUY KHACH") }
            assertTrue(printed, printed.startsWith("SIZE 60 mm, 40 mm"))
        }
    }

    /**
     * The shadow below gives the print WebView a blank picture, because Robolectric does not
     * render pages.
     */
    @Test
    @Config(shadows = [RenderedWebView::class])
    fun theCashierPrinterSetOnTheNetworkPrintsTheBillTemplate() {
        withLanPrinter { file ->
            signIn("cashierprinter")
            val settings = openSettingsFromMain()
            val page = phonePage(settings)
            val loopback = InetAddress.getLoopbackAddress().hostAddress
            page.findPreference("pref_print_type_cashier").performClick()
            latestDialogView().findViewById<View>(R.id.cbx_PrintLAN).performClick()
            latestDialogView().findViewById<EditText>(R.id.edt_IPAddress).setText(loopback)
            // The "80" set here is the paper width that the raster check at the end depends on.
            latestDialogView().findViewById<EditText>(R.id.edt_PaperSize).setText("80")
            latestDialogView().findViewById<View>(R.id.btn_Apply).performClick()
            // The cashier printer is kept as its print type id together with the IP address typed
            // in the dialog.
            val cashier = app.applicationComponent.preferencesHelper().printerSetting.cashier
            assertEquals(PrintType.LAN_PRINT.value to loopback, cashier.id to cashier.value)

            page.findPreference("pref_print_html").performClick()
            val bills = Robolectric.buildActivity(HtmlActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // A one-placeholder bill template. The preview counts as filled once the presenter's
            // htmlPrint is non-empty.
            bills.findViewById<EditText>(R.id.tvHtmlInput).setText("<!DOCTYPE html><html><body>{Ten_Cua_Hang}</body></html>")
            bills.findViewById<View>(R.id.btnPreview).performClick()
            // Assigned inside the waitFor lambda, so the fragment found on the last successful
            // check is the one clicked.
            var preview: HtmlShowFragment? = null
            waitFor("the filled preview") {
                preview = bills.supportFragmentManager.fragments.filterIsInstance<HtmlShowFragment>().firstOrNull()
                preview?.view != null && preview!!.presenter.htmlPrint.isNotEmpty()
            }
            // The print page is laid out by the app's print WebView; the page answers the script with its print data.
            val web = shadowOf(bills.webPrint)
            // Fires the WebView client's page-load callbacks, which Robolectric does not produce
            // on its own, so the app treats the print page as loaded.
            web.performSuccessfulPageLoadClientCallbacks()
            preview!!.requireView().findViewById<View>(R.id.btnPrint).performClick()
            // The print step asks the page for its data through evaluateJavascript, so the test
            // waits until that callback is registered.
            waitFor("the page to be asked for its print data") { web.lastEvaluatedJavascriptCallback != null }
            val printed = web.lastLoadDataWithBaseURL.data
            // Plays the page's answer: the hidden dataPrint div's content, JSON-encoded as
            // evaluateJavascript returns a string value.
            web.lastEvaluatedJavascriptCallback.onReceiveValue(Gson().toJson(printed.substringAfter("<div id=\"dataPrint\" style=\"display: none;\">").substringBeforeLast("</div>")))

            // An ESC/POS raster image 560 dots (70 bytes) wide: the 80 mm paper set in the dialog.
            waitFor("the bill at the cashier printer") { String(Files.readAllBytes(file), Charsets.ISO_8859_1).contains("\u001Dv0\u0000\u0046\u0000") }
        }
    }
}

/** The WebView's drawing of a laid-out page, which Robolectric does not render: a blank page of the paper's shape. */
@Implements(WebView::class)
class RenderedWebView : ShadowWebView() {
    /**
     * Stands in for WebView.capturePicture under this shadow: a 400 by 200 picture with nothing
     * drawn, for the print code to rasterize.
     */
    @Implementation
    protected fun capturePicture(): Picture = Picture().apply { beginRecording(400, 200); endRecording() }
}
