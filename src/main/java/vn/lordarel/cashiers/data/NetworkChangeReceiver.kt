package vn.lordarel.cashiers.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.ui.basic.BaseActivity

/**
 * Registered by BaseActivity for connectivity changes: when the device loses its network the app
 * works offline and the screen says so; when a network comes back the app goes online again (the
 * next ping tells whether the shop server answers).
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        val connected = connectivity?.activeNetworkInfo?.isConnected == true
        CashierApplication[context].isOnline = connected
        if (context is BaseActivity) context.showNetworkStatus(if (connected) 0 else 2)
    }
}
