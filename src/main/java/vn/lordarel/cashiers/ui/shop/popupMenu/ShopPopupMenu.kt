/*
 * Builds two popup menus: a "more" menu whose last entry toggles a stored quick-payment flag, and
 * a sales-channel menu. create must run before switchQuickPayment, setTime or getPowerMenu; until
 * then menuMore is null, so those calls do nothing or return null. The quick-payment entry is one
 * shared item whose checkbox icon mirrors PreferencesHelper.quickPayment. It is set when this
 * object is built and rewritten on each toggle.
 */
package vn.lordarel.cashiers.ui.shop.popupMenu

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.util.extension.convertDpToPixel

class ShopPopupMenu(val context: Context, val preferencesHelper: PreferencesHelper) {
    private var menuMore: PowerMenu? = null
    val PRINT_PROVISIONAL_ITEM = PowerMenuItem(context.resources.getString(R.string.in_tam_tinh), R.drawable.ic_printer_gray)
    /**
     * The icon is read from the stored flag once, at construction. Later changes go through
     * switchQuickPayment.
     */
    val QUICK_PAYMENT_ITEM = PowerMenuItem(context.resources.getString(R.string.thanh_toan_nhanh), if (preferencesHelper.quickPayment) R.drawable.ic_check_box_blue_24dp else R.drawable.ic_check_box_blank_payment_24dp)

    /**
     * The caller's items come first, and QUICK_PAYMENT_ITEM is always appended last. The built
     * menu replaces any earlier one in menuMore instead of being returned.
     */
    fun create(listItem: List<PowerMenuItem>, action: (PowerMenuItem) -> Unit) {
        val drawable = ColorDrawable(ContextCompat.getColor(context, R.color.mdtp_light_gray))
        PowerMenu.Builder(context)
                .setTextSize(TEXT_SIZE)
                .setWidth(convertDpToPixel(WIDTH, context.resources))
                .setTextTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                .setSelectedEffect(true)
                .setDivider(drawable)
                .setDividerHeight(1)
                .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                .addItemList(listItem)
                .addItem(QUICK_PAYMENT_ITEM)
                .setBackgroundAlpha(0f).build().also {
                    menuMore = it
                }?.apply {
                    // Only the clicked item reaches action. Callers tell entries apart by
                    // comparing them with the item fields.
                    setOnMenuItemClickListener { position: Int, item: PowerMenuItem -> action(item) }
                }
    }

    /**
     * The quick-payment entry is found with ==. The stored flag is inverted, and the entry is
     * removed and re-added at the same index so the menu shows the new icon. For example, a stored
     * false becomes true, the icon becomes the blue checked box, and action receives true.
     */
    fun switchQuickPayment(action: (Boolean) -> Unit) {
        menuMore?.let { menu ->
            for (itemMenu in menu.itemList.withIndex()) {
                if (itemMenu.value == QUICK_PAYMENT_ITEM) {
                    val quickPayment = !preferencesHelper.quickPayment
                    preferencesHelper.putQuickPayment(quickPayment)
                    menu.removeItem(itemMenu.index)
                    itemMenu.value.icon = if (quickPayment) R.drawable.ic_check_box_blue_24dp else R.drawable.ic_check_box_blank_payment_24dp
                    menu.addItem(itemMenu.index, itemMenu.value)
                    action.invoke(quickPayment)
                }
            }
        }
    }

    fun getPowerMenu(): PowerMenu? {
        return menuMore
    }

    /**
     * Renames the first entry to the string resource, two spaces and time. That entry is
     * listItem[0] when create got a non-empty list.
     */
    fun setTime(time: String) {
        menuMore?.let { it ->
            it.itemList[0].title = context.resources.getString(R.string.gio_vao_ffCo) + "  " + time
        }
    }

    /**
     * Each call builds a new seven-channel menu that is not kept in menuMore. The numbers 1 to 7
     * after the icons go into each item.
     */
    fun createMenuChanel(): PowerMenu {
        return PowerMenu.Builder(context).addItem(PowerMenuItem("Bán hàng trực tiếp", R.drawable.ic_shopping_channel_24dp, true, 1))
                .addItem(PowerMenuItem("Bán qua điện thoại", R.drawable.ic_call_channel_24dp, 2))
                .addItem(PowerMenuItem("GrabFood", R.drawable.logo_grabfood, 3))
                .addItem(PowerMenuItem("Now", R.drawable.logo_nowvn, 4))
                .addItem(PowerMenuItem("Pasgo", R.drawable.logo_pasgo, 5))
                .addItem(PowerMenuItem("Go-Viet", R.drawable.goviet_logo, 6))
                .addItem(PowerMenuItem("Facebook", R.drawable.logo_facebook, 7))
                .setTextSize(TEXT_SIZE_CHANNEL)
                .setWidth(convertDpToPixel(WIDTH_CHANNEL, context.resources))
                .setAutoDismiss(true)
                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(5f)
                .setMenuShadow(10f)
                .setBackgroundAlpha(0f)
                .setShowBackground(false)
                .setTextGravity(Gravity.CENTER)
                .setSelectedEffect(true)
                .setSelectedTextColor(Color.WHITE)
                .setMenuColor(Color.WHITE)
                .setSelectedMenuColorResource(R.color.primaryColor)
                .setInitializeRule(Lifecycle.Event.ON_CREATE, 0)
                .build()
    }

    /**
     * The text sizes go straight to setTextSize. The widths are in dp and pass through
     * convertDpToPixel before use.
     */
    companion object {
        const val TEXT_SIZE = 18
        const val TEXT_SIZE_CHANNEL = 14
        const val WIDTH = 270
        const val WIDTH_CHANNEL = 220
    }

}
