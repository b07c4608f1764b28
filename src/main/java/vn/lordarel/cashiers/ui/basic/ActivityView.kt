package vn.lordarel.cashiers.ui.basic

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Date
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents

/**
 * What a screen offers its presenters and fragments: toasts, the shared dialogs, fragment
 * placement and printing. BaseActivity implements it; the defaults below let callers leave out
 * the trailing arguments or name them.
 *
 * A toast type picks its look: 1 error, 2 success, 3 info, 4 warning, any other value normal.
 */
interface ActivityView : PrintServView {

    fun showToast(message: String?, isLong: Boolean = false, type: Int = 0, gravity: Int = Gravity.CENTER)

    fun showToast(@StringRes message: Int, isLong: Boolean = false, type: Int = 0, gravity: Int = Gravity.CENTER)

    fun dismissToast()

    /**
     * A button whose label is 0 is left out; each action gets the dialog, which closes itself
     * after the click.
     */
    fun showDialogBasic(
        @StringRes title: Int,
        @StringRes message: Int,
        isCancelAble: Boolean = true,
        @StringRes positiveRes: Int = 0,
        positiveAction: ((MaterialDialog) -> Unit)? = null,
        @StringRes negativeRes: Int = 0,
        negativeAction: ((MaterialDialog) -> Unit)? = null,
        @StringRes neutralRes: Int = 0,
        neutralAction: ((MaterialDialog) -> Unit)? = null
    )

    /**
     * A button whose label is null is left out.
     */
    fun showDialogBasic(
        title: String?,
        message: String?,
        isCancelAble: Boolean = true,
        positiveText: String? = null,
        positiveAction: ((MaterialDialog) -> Unit)? = null,
        negativeText: String? = null,
        negativeAction: ((MaterialDialog) -> Unit)? = null,
        neutralText: String? = null,
        neutralAction: ((MaterialDialog) -> Unit)? = null
    )

    /**
     * Asks before deleting; a note, when given, is shown under the message.
     */
    fun showDialogDelete(
        @StringRes title: Int,
        @StringRes message: Int,
        note: String? = null,
        isCancelAble: Boolean = true,
        @StringRes positiveRes: Int = 0,
        deleteAction: () -> Unit
    )

    fun showDialogProgressCircle(@StringRes title: Int, @StringRes message: Int, cancelable: Boolean = false)

    fun showDialogProgressCircle(title: String?, message: String?, cancelable: Boolean = false)

    fun showDialogProgress(title: String?, message: String?, cancelable: Boolean = false, indeterminate: Boolean = true)

    /**
     * Closes the dialog kept in materialDialog, if one is showing.
     */
    fun dismissDialog()

    /**
     * Single choice; positiveAction gets the chosen index and label, doFailure runs when the
     * dialog is left by its negative button or cancelled.
     */
    fun showDialogSingleChoice(
        title: String,
        items: List<String>,
        initialSelection: Int = -1,
        waitForPositiveButton: Boolean = true,
        positiveButtonText: String,
        positiveAction: ((Int, String) -> Unit)?,
        negativeButtonText: String? = null,
        doFailure: ((MaterialDialog) -> Unit)? = null,
        neutralButtonText: String? = null,
        neutralAction: ((MaterialDialog) -> Unit)? = null
    )

    fun showDialogSingleChoice(
        @StringRes title: Int,
        items: List<String>,
        initialSelection: Int = -1,
        waitForPositiveButton: Boolean = true,
        @StringRes positiveButtonText: Int,
        positiveAction: ((Int, String) -> Unit)?,
        @StringRes negativeButtonText: Int = 0,
        doFailure: ((MaterialDialog) -> Unit)? = null,
        @StringRes neutralButtonText: Int = 0,
        neutralAction: ((MaterialDialog) -> Unit)? = null
    )

    /**
     * Check boxes; after a change the positive button hands over the checked indices and their
     * labels joined by ", ".
     */
    fun showDialogMultiChoice(
        @StringRes title: Int,
        items: List<String>,
        selectedItems: List<Int>?,
        cancelable: Boolean = true,
        @StringRes positiveRes: Int = R.string.dong_y,
        onSelection: (IntArray, String) -> Unit
    )

    fun showDialogMultiChoice(
        title: String,
        items: List<String>,
        selectedItems: List<Int>?,
        cancelable: Boolean = true,
        positiveText: String? = null,
        onSelection: (IntArray, String) -> Unit
    )

    /**
     * One text field; with lockEmptySubmit the button stays off while the field is blank.
     */
    fun showDialogInput(
        typeInputValue: Int,
        title: String,
        message: String?,
        placeHolder: String?,
        defaultValue: String? = null,
        titleButton: String,
        event: (String) -> Unit,
        lockEmptySubmit: Boolean = true
    )

    /**
     * One day; isDateFuture true allows today and later only, false today and earlier only, null
     * any day.
     */
    fun showDialogDateV2(isDateFuture: Boolean? = null, onConfirm: (Date) -> Unit)

    /**
     * startDate and endDate bound the days that can be picked; with range the second tap closes
     * the range, without it one tap gives the same day twice.
     */
    fun showDialogDateV2(
        startDate: Date?,
        endDate: Date?,
        isDateFuture: Boolean? = null,
        range: Boolean = false,
        actionDone: (Date, Date) -> Unit
    )

    /**
     * Time of the day last picked in showDialogDateV2 (today if none), in the server's format.
     */
    fun showDialogTimeV2(onConfirm: (String) -> Unit)

    fun showDialogDate(date: Date)

    fun showDialogDateNow()

    fun showDialogTime(date: Date)

    fun showDialogTimeNow()

    fun showDialogQuickNote(product: Product, quickNoteListener: (String) -> Unit)

    fun displayFragment(@IdRes layoutID: Int, fragmentName: String?, bundle: Bundle?)

    /**
     * Stacked layout: shows fragmentName in the container above the fragment tagged
     * rightFragmentName (none when empty), so back returns to it.
     */
    fun displayMultiFragment(@IdRes leftLayoutID: Int, leftFragmentName: String?, rightFragmentName: String?, bundle: Bundle?)

    fun goToActivity(activity: Activity, intent: Intent, isFinished: Boolean = false)

    fun hideSoftKeyboard(view: View? = null)

    /**
     * Runs callbackSuccess on screens 960dp wide or high (the side-by-side layout), otherwise
     * callbackFail, and returns its result.
     */
    fun <T> handlerMultiUIwh960(callbackSuccess: () -> T, callbackFail: () -> T): T

    /**
     * Runs callbackSuccess on screens 960dp wide, otherwise callbackFail, and returns its result.
     */
    fun <T> handlerMultiUIh960Default(callbackSuccess: () -> T, callbackFail: () -> T): T

    /**
     * Runs the branch's variant of a view: UITable for a food-and-drink branch, UIShop for a retail
     * branch, UIService for any other field.
     */
    fun handlerMultiUI(UIShop: () -> Unit, UITable: () -> Unit, UIService: () -> Unit)

    /**
     * The bill html for a sale; isPrintMore marks a reprint of a sale already saved.
     */
    fun getHtmlPrint(
        jsonContent: JsonContent,
        title: String,
        orderCode: String? = "",
        number: String? = "",
        isPrintMore: Boolean = false,
        eInvoiceInfo: EInvoiceInfo? = null
    ): String

    fun showMessageCheckInternet()

    /**
     * 0 online, 1 the server cannot be reached, 2 the session is no longer valid.
     */
    fun showNetworkStatus(status: Int)

    fun showPermissionDialog()

    fun showVideoMenuDisplay(html: String)

    fun display2ScreenPresent(serverEvents: ServerEvents, @StringRes title: Int)

    fun showQRCodeSecondScreen(bitmap: Bitmap?, isShow: Boolean, accountId: Int?)

    fun displayLCDDoubleString(isShow: Boolean, title: String, value: Double)
}
