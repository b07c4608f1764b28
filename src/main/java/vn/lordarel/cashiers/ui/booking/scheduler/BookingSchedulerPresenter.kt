/*
 * Presenter for the booking scheduler view, built by injection from the data manager and the
 * application context and annotated ConfigPersistent.
 */
package vn.lordarel.cashiers.ui.booking.scheduler

import android.content.Context

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Booking
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class BookingSchedulerPresenter @Inject constructor(
        private val mDatamanager: DataManager,
        @ApplicationContext private val mContext: Context
) : BookingSchedulerContract.Presenter(){
    /**
     * Created on first use; detachView clears it, which disposes every subscription added while
     * attached but keeps the container usable for a later attach.
     */
    private val mDisposables : CompositeDisposable by lazy { CompositeDisposable() }
    private var listBooking : ArrayList<Booking> = ArrayList()

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

}
