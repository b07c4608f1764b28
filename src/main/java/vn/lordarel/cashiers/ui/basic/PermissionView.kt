/*
 * Callbacks for the storage, camera and overlay-window permission flows.
 */
package vn.lordarel.cashiers.ui.basic

interface PermissionView {

    fun showStoragePermissions()

    fun showCameraPermission()

    fun showAlertWindowPermission()

}
