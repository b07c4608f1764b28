/*
 * Tests PreferencesHelper over the SharedPreferences file the app's settings screens write, under
 * a plain Application. It checks what clear keeps and drops, that a raw pref_* boolean written to
 * the file is the value a helper property reads, and how a kitchen ticket's printer is picked by
 * name with the cashier printer as the fallback.
 */
package vn.lordarel.cashiers.data.local

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.Session

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesHelperTest {

    private lateinit var preferences: SharedPreferences
    private lateinit var helper: PreferencesHelper

    @Before
    fun setUp() {
        // The helper must use this same file name, or the raw write in the second test would not
        // reach the value it reads.
        preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences("android_boilerplate_pref_file", Context.MODE_PRIVATE)
        helper = PreferencesHelper(preferences)
    }

    @Test
    fun logoutDropsTheSessionButKeepsWhatTheLoginScreenFillsIn() {
        helper.putHostName("myshop.cashier.example")
        helper.putUserName("admin")
        helper.putSessionId("ss-123")
        helper.putSessionSetting(Session(currentBranchId = 5))

        // clear keeps the host and user names but empties the session id, and the branch id read
        // from the stored session falls back to 0.
        helper.clear()

        assertEquals("myshop.cashier.example", helper.hostName)
        assertEquals("admin", helper.userName)
        assertEquals("", helper.sessionId)
        assertEquals(0, helper.currentBranchId)
    }

    @Test
    fun aSettingsScreenSwitchIsTheValueTheHelperReads() {
        // The settings screens write this file under their pref_* keys.
        preferences.edit().putBoolean("pref_print_two_for_invoice", true).commit()
        assertTrue(helper.printTwoForInvoice)
    }

    @Test
    fun aKitchenTicketGoesToThePrinterSetUpUnderItsName() {
        helper.putPrinterSetting(Printer365(cashier = Printer(value = "cashier"), kitchenB = Printer(value = "kitchen-b")))
        // "KitchenB" picks the kitchenB printer; an unknown name or no name at all falls back to
        // the cashier printer.
        assertEquals("kitchen-b", helper.getPrinterWaitForConfirmation("KitchenB").value)
        assertEquals("cashier", helper.getPrinterWaitForConfirmation("Unknown").value)
        assertEquals("cashier", helper.getPrinterWaitForConfirmation().value)
    }
}
