/*
 * Holds a sales channel parsed from JSON and turns it into a PowerMenu entry with an icon picked
 * from its id.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import com.skydoves.powermenu.PowerMenuItem
import java.io.Serializable
import vn.lordarel.cashiers.R

data class Channel(

    @SerializedName("Id")
    val id: Int? = 0,

    @SerializedName("Name")
    val name: String? = "",

    @SerializedName("CreatedBy")
    val createdBy: Int? = 0,

    @SerializedName("CreatedDate")
    val createdDate: String? = "",

    @SerializedName("ModifiedBy")
    val modifiedBy: Int? = 0,

    @SerializedName("ModifiedDate")
    val modifiedDate: String? = "",

    @SerializedName("RetailerId")
    val retailerId: Int? = 0
) : Serializable {

    /**
     * Passes id as the item's third argument, so whoever handles a selected item can get the
     * channel back from it.
     */
    fun convertToPowerMenuItem(icon: Int): PowerMenuItem {
        return PowerMenuItem(name, icon, id)
    }

    fun getIcon(): Int {
        // A null id gets the same icon as id 1, and ids outside 1 to 7 get the basket icon.
        return when (id) {
            1, null -> R.drawable.ic_shopping_channel_24dp
            2 -> R.drawable.ic_call_channel_24dp
            3 -> R.drawable.logo_grabfood
            4 -> R.drawable.logo_nowvn
            5 -> R.drawable.logo_pasgo
            6 -> R.drawable.goviet_logo
            7 -> R.drawable.logo_facebook
            else -> R.drawable.ic_basket_primary
        }
    }
}
