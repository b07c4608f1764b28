/*
 * Extension helpers on Context that check connectivity, enable or disable one of this app's
 * components through the package manager, and look for a running service.
 */
package vn.lordarel.cashiers.util.extension

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager

fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val ni = cm.activeNetworkInfo
    // With no active network the info is null, and that counts as offline.
    return ni != null && ni.isConnected
}

fun Context.toggleAndroidComponent(componentClass: Class<*>, enable: Boolean) {
    val componentName = ComponentName(this, componentClass)
    // DONT_KILL_APP keeps the app process alive while the component's enabled state changes.
    packageManager.setComponentEnabledSetting(
        componentName,
        if (enable) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP
    )
}

fun Context.isRunService(serviceName: String): Boolean {
    for (service in (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .getRunningServices(Integer.MAX_VALUE)) {
        // The check compares against the fully qualified class name exactly, so a simple class
        // name never matches.
        if (service.service.className.equals(serviceName)) {
            return true
        }
    }
    return false
}
