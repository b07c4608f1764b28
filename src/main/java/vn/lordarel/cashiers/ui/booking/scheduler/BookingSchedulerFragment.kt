/*
 * Hosts the booking scheduler screen: setLayout injects dependencies, attaches this fragment to
 * its presenter and inflates the layout, and createVariableView then calls displayWeekView once
 * the inflated view exists.
 */
package vn.lordarel.cashiers.ui.booking.scheduler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment

class BookingSchedulerFragment : BaseFragment(), BookingSchedulerContract.View {
    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    @Inject lateinit var presenter: BookingSchedulerPresenter

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to run before attachView, because presenter is a lateinit field and
        // reading it before the component fills it throws.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater!!.inflate (R.layout.fragment_booking_scheduler, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        displayWeekView()


    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    private fun displayWeekView(){
    }

}
