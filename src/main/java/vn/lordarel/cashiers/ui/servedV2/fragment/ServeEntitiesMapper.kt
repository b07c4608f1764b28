/*
 * Turns a product into a ServeEntities record. The record carries the room id, name and pos of the
 * captured JsonContent, plus the session setting's current user id.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities

class ServeEntitiesMapper(
    private val currentJsonContent: JsonContent,
    private val fragment: PageServedFragment
) : (Product) -> ServeEntities {
    override fun invoke(it: Product): ServeEntities {
        // The room fields come from the JsonContent given at construction, not from whatever the
        // fragment holds when this runs. The final argument is always false.
        return it.cloneServeEntitiesV2(
            currentJsonContent.safeRoomId,
            currentJsonContent.roomName,
            currentJsonContent.pos,
            fragment.baseActivity.preferencesHelper.sessionSetting.currentUser.id,
            false
        )
    }

}
