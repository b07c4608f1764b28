package vn.lordarel.cashiers.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.ui.basic.BaseActivity

/**
 * Told of each change of the device's connection, while a screen has it registered: keeps the
 * application's online flag and lets the screen show the change.
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        val isConnected = connectivityManager?.activeNetworkInfo?.isConnected == true
        CashierApplication[context].isOnline = isConnected
        (context as? BaseActivity)?.showNetworkStatus(if (isConnected) 0 else 1)
    }
}
