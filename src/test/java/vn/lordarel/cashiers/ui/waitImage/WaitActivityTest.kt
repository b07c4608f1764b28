package vn.lordarel.cashiers.ui.waitImage

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.appOnDevice
import vn.lordarel.cashiers.data.model.SlideShow

/** The self-order kiosk's idle screen shows the shop's slide show, a new image every 30 seconds. */
@RunWith(RobolectricTestRunner::class)
class WaitActivityTest {

    @After
    fun resetClock() = RxJavaPlugins.reset()

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun theIdleScreenPagesThroughTheSlideShowAndATouchGoesBack() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        CashierApplication[RuntimeEnvironment.getApplication()].applicationComponent.preferencesHelper()
            .putSlideShow(SlideShow("https://img.example/1.jpg", "https://img.example/2.jpg", "https://img.example/3.jpg"))
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        appOnDevice()

        val activity = Robolectric.buildActivity(WaitActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewPagerWait)
        waitFor("the slide show") { pager.adapter?.count == 3 }

        // 0 -> 1 -> 2, then back to 1 at the end of the slides.
        for (expected in listOf(1, 2, 1)) {
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            waitFor("slide $expected") { pager.currentItem == expected }
        }

        activity.findViewById<View>(R.id.btnClickAction).performClick()
        assertTrue(activity.isFinishing)
    }
}
