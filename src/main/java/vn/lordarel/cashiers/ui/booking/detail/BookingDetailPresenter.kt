/*
 * Booking detail presenter built by injection with the data manager and application context; it
 * holds a list of bookings and otherwise only inherits view attach and detach.
 */
package vn.lordarel.cashiers.ui.booking.detail

import android.content.Context
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Booking
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class BookingDetailPresenter @Inject constructor(
    private val mDatamanager: DataManager,
    @ApplicationContext private val mContext: Context
) : BookingDetailContract.Presenter() {

    private var listBooking = ArrayList<Booking>()

    override fun detachView() {
        super.detachView()
    }
}
