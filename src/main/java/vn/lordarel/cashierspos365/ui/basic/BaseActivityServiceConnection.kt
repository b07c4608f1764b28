/*
 * Tracks binding to the cashiers service: on connect it casts the binder, stores the service and a
 * bound flag on the outer activity, then runs the activity's completion step.
 */
package vn.lordarel.cashierspos365.ui.basic

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import timber.log.Timber

import vn.lordarel.cashiers.data.CashiersService

internal class BaseActivityServiceConnection(private val outer: BaseActivity.BaseActivityMServiceConnection2): ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        Timber.e("on Service Connected")
        // We've bound to LocalService, cast the IBinder and get LocalService instance
        val binder = service as CashiersService.LocalBinder
        outer.activity.cashiersService = binder.getService()
        outer.activity.mBound = true
        // Called last so the completion step sees the service and the flag already set.
        outer.activity.actionStartCashierServiceDone()
    }
    override fun onServiceDisconnected(name: ComponentName?) {
        Timber.e("on Service Disconnected")
        outer.activity.mBound = false
    }
}
