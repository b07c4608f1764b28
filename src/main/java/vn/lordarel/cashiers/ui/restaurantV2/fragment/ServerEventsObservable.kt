/*
 * Property delegate that, after each assignment, fills the new ServerEvents' jsonContent with
 * position and room data and syncs the extra panel's selection. It then refreshes the fragment's
 * confirmed menu and the activity's channel.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import vn.lordarel.cashiers.data.model.ServerEvents

class ServerEventsObservable(initialValue: Any?, private val fragment: PageRestaurantFragment):
    ObservableProperty<Any?>(initialValue) {


    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        // The cast sits outside the try, so a value that is not a ServerEvents throws to the
        // assigner.
        val newServerEvent = (newValue as ServerEvents)
        try {
            newServerEvent.jsonContent.pos = newServerEvent.position
            newServerEvent.jsonContent.roomId = newServerEvent.roomId
            newServerEvent.jsonContent.roomName = newServerEvent.roomName
            newServerEvent.jsonContent.convertMoreAttributesToObject()
            if (fragment.mExtraIndex >= 0) {
                // The extra panel stays open only if the index exists and still holds the same
                // product; e.g. a match at index 2 marks only row 2 chosen.
                if (fragment.mExtraIndex < newServerEvent.jsonContent.orderDetails.size && newServerEvent.jsonContent.orderDetails[fragment.mExtraIndex].safeId == fragment.mProductIdExtra) {
                    newServerEvent.jsonContent.orderDetails.forEachIndexed { index, jsonOrderDetail ->
                        jsonOrderDetail.isChooseState = index == fragment.mExtraIndex
                    }
                } else {
                    fragment.mRestaurantV2Activity.hideExtraFragment()
                }
            }
            fragment.setupMenuConfirmed(newServerEvent)
            fragment.mRestaurantV2Activity.setChannel(newServerEvent.jsonContent.channelId)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
