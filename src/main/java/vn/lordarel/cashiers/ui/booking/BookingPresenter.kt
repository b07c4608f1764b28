/*
 * Booking screen presenter built by injection with the data manager and application context; it
 * only inherits view attach and detach, and its detachView just defers to the base.
 */
package vn.lordarel.cashiers.ui.booking

import android.content.Context
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class BookingPresenter @Inject constructor(
    private val mDatamanager: DataManager,
    @ApplicationContext private val mContext: Context
) : BookingContract.Presenter() {

    override fun detachView() {
        super.detachView()
    }
}
