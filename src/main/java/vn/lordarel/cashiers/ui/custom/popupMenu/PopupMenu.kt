package vn.lordarel.cashiers.ui.custom.popupMenu

import android.content.Context
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

/**
 * A drop-down choice list (PowerMenu). Items that have no tag of their own are tagged with their
 * position, so a screen can tell which one was picked; picking one marks it as the selected one.
 */
class PopupMenu(private val context: Context) {

    var menuFilter: PowerMenu? = null
        private set

    fun createMenu(items: List<PowerMenuItem>): PowerMenu {
        items.forEachIndexed { index, item -> if (item.tag == null) item.tag = index }
        val menu = PowerMenu.Builder(context)
            .addItemList(items)
            .setAutoDismiss(true)
            .setSelectedEffect(true)
            .build()
        menuFilter = menu
        return menu
    }

    fun listener(action: (PowerMenuItem) -> Unit) {
        menuFilter?.setOnMenuItemClickListener { position, item ->
            menuFilter?.setSelectedPosition(position)
            action(item)
        }
    }
}
