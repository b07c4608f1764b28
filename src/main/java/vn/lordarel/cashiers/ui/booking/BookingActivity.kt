/*
 * Hosts the booking screen: it injects and attaches its presenter, sets the layout and, on a fresh
 * start, shows the scheduler fragment.
 */
package vn.lordarel.cashiers.ui.booking

import android.os.Bundle
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerFragment

class BookingActivity : BaseActivity(), BookingContract.View {

    @Inject
    lateinit var presenter: BookingPresenter

    override fun createLayout() {

    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Must come before attachView, since reading the lateinit presenter before injection
        // throws.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_booking)

        // Skipped on recreation so the restored fragment is not added a second time.
        if (savedInstanceState == null) {
            showBookingSchedulerFragment()
        }

    }

    override fun createVariableNormal() {}
    override fun createVariableView() {}

    override fun showBookingSchedulerFragment() {
        val bundle = Bundle()
        // Both branches load the scheduler fragment by class name into the same container.
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll, BookingSchedulerFragment::class.java.canonicalName!!, bundle)
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll, BookingSchedulerFragment::class.java.canonicalName!!, "", bundle)
        })
    }


}
