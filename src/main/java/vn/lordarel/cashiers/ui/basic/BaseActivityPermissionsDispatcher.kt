/*
 * Each WithPermissionCheck extension runs its BaseActivity action at once if the permission is
 * already held. Otherwise it asks for the permission and tags the request with a private code. The
 * answer comes back only through onRequestPermissionsResult or onActivityResult below. These match
 * that code and run the same action only on success, so the activity's own result callbacks must
 * pass their arguments here.
 */
package vn.lordarel.cashiers.ui.basic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_SHOWALERTWINDOWPERMISSION = 0
private val PERMISSION_SHOWALERTWINDOWPERMISSION = arrayOf("android.permission.SYSTEM_ALERT_WINDOW")

private const val REQUEST_SHOWCAMERA = 1
private val PERMISSION_SHOWCAMERA = arrayOf("android.permission.CAMERA")

/**
 * This is the same camera permission as REQUEST_SHOWCAMERA but a separate code, so the result
 * handler can tell whether to run showCameraPermission or showCamera.
 */
private const val REQUEST_SHOWCAMERAPERMISSION = 2
private val PERMISSION_SHOWCAMERAPERMISSION = arrayOf("android.permission.CAMERA")

private const val REQUEST_SHOWSTORAGEPERMISSIONS = 3
private val PERMISSION_SHOWSTORAGEPERMISSIONS = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

fun BaseActivity.showStoragePermissionsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWSTORAGEPERMISSIONS)) {
        showStoragePermissions()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWSTORAGEPERMISSIONS, REQUEST_SHOWSTORAGEPERMISSIONS)
    }
}

fun BaseActivity.showCameraPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWCAMERAPERMISSION)) {
        showCameraPermission()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SHOWCAMERAPERMISSION, REQUEST_SHOWCAMERAPERMISSION)
    }
}

fun BaseActivity.showAlertWindowPermissionWithPermissionCheck() {
    // The overlay permission is granted from a system settings screen rather than the runtime
    // dialog, so Settings.canDrawOverlays is checked as well; either test passing is enough.
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWALERTWINDOWPERMISSION) || Settings.canDrawOverlays(this)) {
        showAlertWindowPermission()
    } else {
        // This opens the overlay settings page for this app's package, and the user's choice is
        // read back in onActivityResult.
        startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), REQUEST_SHOWALERTWINDOWPERMISSION)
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
 * If grantResults include any denial, nothing runs and nothing is asked again here; request codes
 * not listed are ignored.
 */
fun BaseActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_SHOWSTORAGEPERMISSIONS) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            showStoragePermissions()
        }
    } else if (requestCode == REQUEST_SHOWCAMERAPERMISSION) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            showCameraPermission()
        }
    } else if (requestCode == REQUEST_SHOWCAMERA && PermissionUtils.verifyPermissions(*grantResults)) {
        showCamera()
    }
}

fun BaseActivity.onActivityResult(requestCode: Int) {
    if (requestCode == REQUEST_SHOWALERTWINDOWPERMISSION) {
        // The settings screen's result code is unused, so the permission is checked afresh
        // instead.
        if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SHOWALERTWINDOWPERMISSION) || Settings.canDrawOverlays(this)) {
            showAlertWindowPermission()
        }
    }
}
