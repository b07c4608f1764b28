/*
 * Gates BaseActivity actions behind runtime permission checks. Each WithPermissionCheck function
 * runs its action at once when every permission is already held. Otherwise it asks the system.
 * onRequestPermissionsResult then matches the returned request code to either finish the action or
 * report the denial.
 */
package vn.lordarel.cashierspos365.ui.basic

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWCAMERA = 0

private val PERMISSION_SHOWCAMERA = arrayOf("android.permission.CAMERA")

/**
 * The request object's proceed() also uses this code, so a retried request reaches the same result
 * branch.
 */
internal const val REQUEST_SHOWDANGEROUSPERMISSIONS = 1

internal val PERMISSION_SHOWDANGEROUSPERMISSIONS = arrayOf(
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.CAMERA"
)

fun BaseActivity.showDangerousPermissionsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWDANGEROUSPERMISSIONS)) {
        showDangerousPermissions()
    } else {
        // A rationale is offered only after an earlier denial without never-ask-again; the request
        // object lets the activity resume or cancel.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWDANGEROUSPERMISSIONS)) {
            showRationalForDangerousPermission(BaseActivityShowDangerousPermissionsPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SHOWDANGEROUSPERMISSIONS, REQUEST_SHOWDANGEROUSPERMISSIONS)
        }
    }
}

fun BaseActivity.showCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCAMERA)) {
        showCamera()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA)
    }
}

/**
 * Dispatches by request code. An unknown code does nothing, and a camera denial has no callback.
 */
fun  BaseActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SHOWDANGEROUSPERMISSIONS -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showDangerousPermissions()
            } else {
                // After a denial, a false rationale flag means the system will no longer prompt,
                // so the never-ask-again handler runs.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SHOWDANGEROUSPERMISSIONS)) {
                    onDangerousPermissionDenied()
                } else {
                    onDangerousPermissionNeverAskAgain()
                }
            }
        }
        REQUEST_SHOWCAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showCamera()
            }
        }
    }
}
