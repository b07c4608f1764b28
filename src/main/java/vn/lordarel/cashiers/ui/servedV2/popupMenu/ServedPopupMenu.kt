/*
 * Builds a three-entry PowerMenu popup (timer, payment request, cashier notification) with fixed
 * styling and forwards each clicked item to a caller-supplied callback. The menu stays null until
 * create runs, so powerMenu returns null and setTime does nothing before then. setTime rewrites
 * the title of the first entry, which create adds as the timer item.
 */
package vn.lordarel.cashiers.ui.servedV2.popupMenu

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertDpToPixel

class ServedPopupMenu(private val context: Context) {

    companion object {
        const val TEXT_SIZE = 16
        /**
         * Given in dp and converted to pixels for the current screen in create.
         */
        const val WIDTH = 270
        const val TEXT_SIZE_POSITION = 14
        const val WIDTH_POSITION = 85
    }

    private var menuMore: PowerMenu? = null

    /**
     * The items are kept as properties so callers can check which one their callback received.
     */
    val REQUEST_PAYMENT_ITEM = PowerMenuItem(context.resources.getString(R.string.yeu_cau_thanh_toan), R.drawable.ic_bell_order)
    val SEND_NOTIFICATION_ITEM = PowerMenuItem(context.resources.getString(R.string.gui_thong_bao_toi_thu_ngan), R.drawable.ic_email_black_24dp)
    val TIMER_ITEM = PowerMenuItem(context.resources.getString(R.string.gio_vao_ffCo))

    /**
     * Each call builds a new menu and replaces the previous one, so the click listener belongs
     * only to the newest menu.
     */
    fun create(action: (Item: PowerMenuItem) -> Unit) {
        val dividerDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.mdtp_light_gray))
        menuMore = PowerMenu.Builder(context)
                .setTextSize(TEXT_SIZE)
                .setWidth(convertDpToPixel(WIDTH, context.resources))
                .setTextTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                .setSelectedEffect(true)
                .setDivider(dividerDrawable)
                .setDividerHeight(1)
                .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                .addItem(TIMER_ITEM)
                .addItem(REQUEST_PAYMENT_ITEM)
                .addItem(SEND_NOTIFICATION_ITEM)
                .setAutoDismiss(true)
                .setBackgroundAlpha(0.0f)
                .build()

        // The clicked position is ignored; only the item reaches the callback.
        menuMore?.setOnMenuItemClickListener { _, item ->
            action(item)
        }
    }

    val powerMenu: PowerMenu?
        get() = menuMore


    fun setTime(time: String) {
        if (menuMore != null) {
            // The timer item is always the first entry of the menu
            val menuItem = menuMore?.itemList?.get(0)
            // The title is rebuilt from the base string on every call, so repeated calls replace
            // the time instead of appending to it.
            menuItem?.title = "${context.resources.getString(R.string.gio_vao_ffCo)}  $time"
        }
    }
}
