/*
 * Builds and holds a three-item filter popup menu, and keeps its selected row in step with both
 * user clicks and calls to choose. createMenuFilter must run before anything else uses the menu:
 * until then menuFilter is null, and choose does nothing. A click stores the clicked position as
 * selected and then passes the item to the caller's action.
 */
package vn.lordarel.cashiers.ui.main.fragment.map

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.Lifecycle
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertDpToPixel

class MapPopupMenu(val context: Context) {
    var menuFilter: PowerMenu? = null
        private set
    /**
     * The third argument is the tag (10, 11 or 12) that choose maps back to a position. Only this
     * item starts selected, because its second argument is true.
     */
    val FILTER_ALL_ITEM = PowerMenuItem(context.resources.getString(R.string.tat_ca), true, 10)
    val FILTER_SERVING_ITEM = PowerMenuItem(context.resources.getString(R.string.dang_dung), false, 11)
    val FILTER_EMPTY_ITEM = PowerMenuItem(context.resources.getString(R.string.dang_trong), false, 12)


    fun createMenuFilter(action: (PowerMenuItem) -> Unit) {
        menuFilter = PowerMenu.Builder(context)
                .addItem(FILTER_ALL_ITEM)
                .addItem(FILTER_SERVING_ITEM)
                .addItem(FILTER_EMPTY_ITEM)
                .setTextSize(TEXT_SIZE)
                .setWidth(WIDTH.convertDpToPixel(context.resources))
                .setAutoDismiss(true)
                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(16f.convertDpToPixel(context.resources))
                .setMenuShadow(10f)
                .setBackgroundAlpha(0f)
                .setTextGravity(Gravity.CENTER)
                .setSelectedEffect(true)
                .setSelectedTextColor(Color.WHITE)
                .setMenuColor(Color.WHITE)
                .setSelectedMenuColorResource(R.color.primaryColor)
                .setInitializeRule(Lifecycle.Event.ON_CREATE, 0)
                .build()
        menuFilter?.apply {
            // selectedPosition is updated before action runs, so the action already sees the new
            // selection.
            setOnMenuItemClickListener { position, item ->
                menuFilter?.selectedPosition = position
                action(item)
            }
        }

    }

    // Maps the filter item tag (10, 11, 12) to its position in the menu
    fun choose(typeClick: Int) {
        // Tag 10 and any unknown tag keep the default of 0. For example, choose(99) selects the
        // first item.
        var i = 0
        when (typeClick) {
            11 -> {
                i = 1
            }
            12 -> {
                i = 2
            }
        }
        // Nothing happens if createMenuFilter has not built the menu yet.
        menuFilter?.selectedPosition = i
    }

    companion object {
        /**
         * WIDTH is in dp and is converted to pixels when the menu is built.
         */
        const val WIDTH = 180
        const val TEXT_SIZE = 16
    }
}
