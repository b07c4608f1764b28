/*
 * Booking detail fragment whose setLayout injects and attaches its presenter, then inflates and
 * returns a layout; its other lifecycle hooks are empty.
 */
package vn.lordarel.cashiers.ui.booking.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment

class BookingDetailFragment : BaseFragment(), BookingDetailContract.View {
    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    @Inject
    lateinit var presenter: BookingDetailPresenter

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // Injection runs here, before attachView, because the lateinit presenter throws if read
        // before it is set; baseActivity must already be available.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        val view: android.view.View = inflater.inflate(R.layout.fragment_booking_scheduler, container, false)
        return view
    }

    override fun createVariableView(view: android.view.View, savedInstanceState: Bundle?) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }
}
