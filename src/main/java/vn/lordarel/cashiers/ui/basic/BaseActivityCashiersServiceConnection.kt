/*
 * Bridges an Android service binding to a BaseActivity: on connect it unwraps the local binder,
 * stores the service and bound flag on the activity, then calls actionStartCashierServiceDone.
 */
package vn.lordarel.cashiers.ui.basic

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import timber.log.Timber

import vn.lordarel.cashiers.data.CashiersService

/**
 * when create cashierService
 */
class BaseActivityCashiersServiceConnection(val activity: BaseActivity): ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {

        Timber.e("on Service Connected")
        // The cast throws if the binder is not a CashiersService.LocalBinder.
        val binder = service as CashiersService.LocalBinder
        activity.cashiersService = binder.getService()
        activity.mBound = true
        activity.actionStartCashierServiceDone()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Timber.e("on Service Disconnected")
        activity.mBound = false
    }
}
