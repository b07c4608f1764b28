package vn.lordarel.cashiers.ui.servedV2.fragment

import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities

/**
 * The line as sent from this order screen to the cashier: for the table and page of json, by the
 * signed-in user.
 */
fun Product.toServeEntity(json: JsonContent, preferencesHelper: PreferencesHelper): ServeEntities =
    cloneServeEntitiesV2(
        json.safeRoomId,
        json.roomName,
        json.pos,
        preferencesHelper.sessionSetting.currentUser.id,
        json.printed
    )
