/*
 * Pairs a permission key with the branch ids it covers, and converts that pair to JSON and back
 * with Gson under the names Key and Branches. The string that toString returns can be read back by
 * convertStringToObject. The companion also holds string constants for actions, actor types and
 * permission groups. Only the action constants begin with an underscore.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class PermissionMap(
    @Expose
    @SerializedName("Key")
    var key: String = "", //permission group
    @Expose
    @SerializedName("Branches")
    var branches: List<Int> = emptyList() //Id branch can access
) {

    /** convert to JSON string **/
    override fun toString(): String {
        // This plain Gson does not call excludeFieldsWithoutExposeAnnotation, so @Expose has no
        // effect here and both fields are written, e.g. {"Key":"Order","Branches":[1,2]}.
        return GsonBuilder().create().toJson(this).toString()
    }

    companion object {
        fun convertStringToObject(content: String): PermissionMap {
            // On a JSON null input Gson returns null, and the cast to the non-null PermissionMap
            // then throws. Malformed JSON throws from Gson itself.
            return GsonBuilder().create()
                .fromJson<Any>(content, object : TypeToken<PermissionMap>() {}.type) as PermissionMap
        }

        /*base permission*/
        const val CAN_CREATE = "_Create"
        const val CAN_READ = "_Read"
        const val CAN_UPDATE = "_Update"
        const val CAN_DELETE = "_Delete"
        const val CAN_IMPORT = "_Import"
        const val CAN_EXPORT = "_Export"
        const val CAN_VIEW_COST = "_ViewCost"
        const val CAN_UPDATE_COST = "_UpdateCost"

        /*actor type*/
        const val ORDER = "Order"
        const val RETURN = "Return"
        const val VOUCHER = "Voucher"

        /*group permission*/
        const val DASH_BOARD = "DashBoard"
        const val REPORT = "Report"
        const val REPORT_END_OF_DAY = "EndOfDay"
        const val ORDER_CHANNEL = "OrderChannel"
        const val PRODUCT_GROUP = "Product"
        const val PRICE_BOOK = "PriceBook"
        const val BRANCH = "Branch"
        const val USER = "User"
        const val POST_PARAMETER = "PosParameter"
        const val SM = "Sm"
        const val PRINT_TEMPLATE = "PrintTemplate"
        const val PURCHASE_ORDER = "PurchaseOrder"
        const val PURCHASE_ORDER_RETURN = "PurchaseOrderReturn"
        const val TRANSFER = "Transfer"
        const val MANUFACTURING = "Manufacturing"
        const val INVENTORY_COUNT = "InventoryCount"
        const val PARTNER_GROUP = "Partner"
        const val ROOM_GROUP = "Room"
        const val ACCOUNTING_TRANSACTION = "AccountingTransaction"
        const val OTHER_TRANSACTION = "OtherTransaction"
        const val DELIVERY_ORDER = "DeliveryOrder"
    }


}
