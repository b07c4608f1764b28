package vn.lordarel.cashiers.ui.booking

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerFragment

/** Booking: the screen opens on its scheduler page (the fragments hold no data yet in the code). */
@RunWith(RobolectricTestRunner::class)
class BookingActivityTest {

    @Test
    fun bookingOpensOnTheSchedulerPage() {
        // Under Robolectric the printer service bound at the app's start connects with no name, which the app's
        // callback refuses (a device always names it): let that one callback pass before the screen starts.
        runCatching { ShadowLooper.idleMainLooper() }
        appOnDevice()
        val activity = Robolectric.buildActivity(BookingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val shown = activity.supportFragmentManager.findFragmentById(R.id.layoutFragmentOverAll)
        assertTrue(shown is BookingSchedulerFragment)
    }
}
