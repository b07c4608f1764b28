/*
 * Builds a PowerMenu popup with a timer row, split and transform actions, optional print rows and
 * a quick-payment toggle, and routes each item click to a callback the caller supplies. The menu
 * items are created once per instance and matched with == in the click listener. The quick-payment
 * flag is stored in PreferencesHelper. Toggling it flips and saves the flag, swaps the row's icon
 * and reports the new value. create must run first: until then switchQuickPayment and setTime do
 * nothing and getPowerMenu returns null.
 */
package vn.lordarel.cashiers.ui.restaurantV2.popupMenu

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable

import androidx.core.content.ContextCompat

import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.util.extension.convertDpToPixel

class RestaurantPopupMenu(val context: Context, val preferencesHelper: PreferencesHelper) {
    private var menuMore: PowerMenu? = null
    /**
     * Each item is built once from string resources, so the click listener can match a row against
     * these same fields.
     */
    val SPLIT_ITEM = PowerMenuItem(context.resources.getString(R.string.tach_ban), R.drawable.ic_call_split_gray_24dp)
    val TRANSFORM_TABLE_ITEM = PowerMenuItem(context.resources.getString(R.string.chuyen_ban), R.drawable.ic_transform_gray_24dp)
    val PRINT_PROVISIONAL_ITEM = PowerMenuItem(context.resources.getString(R.string.in_tam_tinh), R.drawable.ic_printer_gray)
    val PRINT_TEMP_ITEM = PowerMenuItem(context.resources.getString(R.string.in_temp), R.drawable.ic_roll_gray)
    val TIMER_ITEM = PowerMenuItem(context.resources.getString(R.string.gio_vao_ffCo))
    /**
     * The starting icon reflects the stored flag at construction time; later changes are applied
     * by switchQuickPayment.
     */
    val QUICK_PAYMENT_ITEM = PowerMenuItem(context.resources.getString(R.string.thanh_toan_nhanh),
            if (preferencesHelper.quickPayment) R.drawable.ic_check_box_blue_24dp else R.drawable.ic_check_box_blank_payment_24dp)

    companion object {
        // WIDTH is in dp and is converted to pixels in create, while TEXT_SIZE is passed to
        // setTextSize unchanged.
        const val WIDTH = 280
        const val TEXT_SIZE = 18
    }

    fun create(splitTable: () -> Unit, transformTable: () -> Unit, printProvional: () -> Unit, printTemp: () -> Unit,
               displayQuickPayment: (isQuickPayment: Boolean) -> Unit) {
        val listItem = mutableListOf(SPLIT_ITEM, TRANSFORM_TABLE_ITEM)
        // True only when the printer setting's temp id differs from NO_PRINT's value, meaning a
        // temp printer is configured.
        val tempFirstPay = preferencesHelper.printerSetting.temp.id != PrintType.NO_PRINT.value

        if (preferencesHelper.allowPrintPreview) listItem.add(PRINT_PROVISIONAL_ITEM)
        // The temp row needs both the preference and a configured temp printer, so
        // printTempFirstPay set while the temp id equals NO_PRINT still leaves it out.
        if (preferencesHelper.printTempFirstPay && tempFirstPay) listItem.add(PRINT_TEMP_ITEM)

        val divider = ColorDrawable(ContextCompat.getColor(context, R.color.light_grey))
        // The final row order is timer, split, transform, the optional print rows, then quick
        // payment. That gives 4 rows with neither option on and 6 with both.
        menuMore = PowerMenu.Builder(context)
                .setTextSize(TEXT_SIZE)
                .setWidth(convertDpToPixel(WIDTH, context.resources))
                .setMenuRadius(convertDpToPixel(8f, context.resources))
                .setTextTypeface(Typeface.create("montserrat_medium.tff", Typeface.NORMAL))
                .setSelectedEffect(true)
                .setDivider(divider)
                .setDividerHeight(1)
                .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                .addItem(TIMER_ITEM)
                .addItemList(listItem)
                .addItem(QUICK_PAYMENT_ITEM)
                .setBackgroundAlpha(0f)
                .build()
        // TIMER_ITEM matches no branch, so tapping the timer row triggers no callback.
        menuMore?.setOnMenuItemClickListener(OnMenuItemClickListener<PowerMenuItem> { _, item ->
            when {
                item == SPLIT_ITEM -> splitTable()
                item == TRANSFORM_TABLE_ITEM -> transformTable()
                item == PRINT_PROVISIONAL_ITEM -> printProvional()
                item == PRINT_TEMP_ITEM -> printTemp()
                item == QUICK_PAYMENT_ITEM -> switchQuickPayment(displayQuickPayment)
            }
        })

    }

    fun switchQuickPayment(action: (isQuickPayment: Boolean) -> Unit) {
        menuMore?.let {
            it.itemList.forEachIndexed { index, powerMenuItem ->
                if (powerMenuItem == QUICK_PAYMENT_ITEM) {
                    // The new value is the inverse of the stored one and is saved before the icon
                    // changes, so preferences and the menu agree.
                    val isQuickPayment = !preferencesHelper.quickPayment
                    preferencesHelper.putQuickPayment(isQuickPayment)
                    // Re-insert the item so the menu shows the updated icon
                    it.removeItem(index)
                    powerMenuItem.icon = if (isQuickPayment) R.drawable.ic_check_box_blue_24dp else R.drawable.ic_check_box_blank_payment_24dp
                    it.addItem(index, powerMenuItem)
                    // The callback receives the value just saved.
                    action(isQuickPayment)
                }
            }
        }
    }

    fun getPowerMenu() = menuMore

    fun setTime(time: String) {
        // Index 0 is the timer row because create adds TIMER_ITEM before every other item. The
        // time is appended after two spaces.
        menuMore?.itemList?.get(0)?.title = "${context.resources.getString(R.string.gio_vao_ffCo)}  ${time}"
    }
}
