/*
 * Handles a tapped popup menu item. Print provisional goes through the fragment's
 * checkListBeforeAction; quick payment toggles the quick payment display.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import com.skydoves.powermenu.PowerMenuItem

import vn.lordarel.cashiers.ui.shop.popupMenu.ShopPopupMenu

internal class PopupMenuItemListener(private val popupMenu: ShopPopupMenu, private val fragment: PageShopFragment) : (PowerMenuItem) -> Unit {
    override fun invoke(item: PowerMenuItem) {
        // Items are matched by equality with the popup's item fields, and any other item is
        // ignored.
        when (item) {
            popupMenu.PRINT_PROVISIONAL_ITEM -> fragment.checkListBeforeAction(PrintProvisionalAction(fragment))
            // Nothing happens if the fragment's shopPopupMenu is null.
            popupMenu.QUICK_PAYMENT_ITEM -> fragment.shopPopupMenu?.switchQuickPayment(QuickPaymentDisplayCallback(fragment))
        }
    }
}
