/*
 * Holds the activity weakly so that a pending rationale prompt does not keep it alive. proceed()
 * re-requests the dangerous permissions, and cancel() reports a denial.
 */
package vn.lordarel.cashierspos365.ui.basic

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class BaseActivityShowDangerousPermissionsPermissionRequest(target: BaseActivity) : PermissionRequest {

    private val weakTarget: WeakReference<BaseActivity> = WeakReference(target)

    override fun proceed() {
        // Both actions do nothing once the activity has been collected.
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SHOWDANGEROUSPERMISSIONS, REQUEST_SHOWDANGEROUSPERMISSIONS)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onDangerousPermissionDenied()
    }
}
