/*
 * Handles popup menu picks on the served page. A payment request is sent only when the confirmed
 * menu has items. Otherwise, the user types a notification into a dialog and that text is sent.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import com.skydoves.powermenu.PowerMenuItem
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.servedV2.popupMenu.ServedPopupMenu

class PopupMenuItemHandler(
    private val menu: ServedPopupMenu,
    private val fragment: PageServedFragment
) : (PowerMenuItem) -> Unit {
    override fun invoke(item: PowerMenuItem) {
        // Items are matched by equality against the menu's own item objects, and any other item
        // does nothing.
        when (item) {
            menu.REQUEST_PAYMENT_ITEM -> {
                if (fragment.adapterMenuConfirmed.list.isEmpty()) {
                    // When the confirmed list is empty, only the chon_mon_an_truoc toast is shown
                    // and nothing is sent.
                    fragment.mServedV2Activity.showToast(R.string.chon_mon_an_truoc, true, 4)
                } else {
                    // The message is made from the room name, the yeu_cau_thanh_toan string and
                    // the current user's name.
                    fragment.sendNotifyMessageNow("${fragment.mJsonContent.roomName}: ${fragment.resources.getString(R.string.yeu_cau_thanh_toan)} \n <Từ: ${fragment.preferencesHelper.currentUser.name}>")
                }
            }

            menu.SEND_NOTIFICATION_ITEM -> {
                fragment.mServedV2Activity.showNotifyDialog("${fragment.mJsonContent.roomName}:\n <Từ: ${fragment.preferencesHelper.currentUser.name}>", {
                    // A null dialog result is sent as an empty string because of orEmpty.
                    fragment.sendNotifyMessageNow(it.orEmpty())
                })
            }
        }
    }
}
