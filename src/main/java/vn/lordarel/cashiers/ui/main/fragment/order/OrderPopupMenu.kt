/*
 * Builds and drives the room filter popup on the order screen using the PowerMenu library.
 * createMenuFilter must be called first, because until then menuFilter is null and choose does
 * nothing. The three items are added in the order all, serving, empty, which gives them positions
 * 0, 1 and 2. choose maps a typeClick code onto those positions, so the item order and that
 * mapping must change together.
 */
package vn.lordarel.cashiers.ui.main.fragment.order

import android.content.Context
import android.graphics.Color
import android.view.Gravity

import androidx.lifecycle.Lifecycle

import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertDpToPixel

class OrderPopupMenu(val context: Context) {

    // Item tags match the typeClick values: 10 = all, 11 = serving, 12 = empty
    val FILTER_ALL_ITEM = PowerMenuItem(context.resources.getString(R.string.tat_ca), true, 10)

    val FILTER_SERVING_ITEM =
        PowerMenuItem(
            context.resources.getString(R.string.dang_dung),
            false,
            11
        )

    val FILTER_EMPTY_ITEM =
        PowerMenuItem(
            context.resources.getString(R.string.dang_trong),
            false,
            12
        )

    /**
     * Anyone can read this, but only this class can set it, and only createMenuFilter assigns it.
     * A second call replaces the previous menu.
     */
    var menuFilter: PowerMenu? = null
        private set

    fun createMenuFilter(action: (item: PowerMenuItem) -> Unit) {
        menuFilter = PowerMenu.Builder(context).apply {
            setInitializeRule(
                Lifecycle.Event.ON_CREATE,
                0
            )
            addItem(FILTER_ALL_ITEM)
            addItem(FILTER_SERVING_ITEM)
            addItem(FILTER_EMPTY_ITEM)
            setTextSize(TEXT_SIZE)
            setWidth(
                convertDpToPixel(
                    WIDTH,
                    context.resources
                )
            )
            setAutoDismiss(true)
            setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
            setMenuRadius(
                convertDpToPixel(
                    16.0f,
                    context.resources
                )
            )
            setMenuShadow(10f)
            setBackgroundAlpha(0f)
            setTextGravity(Gravity.CENTER)
            setSelectedEffect(true)
            setSelectedTextColor(Color.WHITE)
            setMenuColor(Color.WHITE)
            setSelectedMenuColorResource(R.color.primaryColor)
        }.build()

        // Marks the tapped position as selected before running the caller's action, so the
        // highlight follows the tap. The item handed to action carries its tag code.
        menuFilter?.setOnMenuItemClickListener { position, item ->
            menuFilter?.selectedPosition = position
            action.invoke(item)
        }
    }

    fun choose(typeClick: Int) {
        // Example: typeClick 12 gives position 2 (empty), while 10 or any unlisted code falls back
        // to position 0 (all).
        val position: Int = when (typeClick) {
            11 -> 1

            12 -> 2

            else -> 0
        }
        menuFilter?.selectedPosition = position
    }

    companion object {
        const val TEXT_SIZE = 16
        const val WIDTH = 180
    }
}
