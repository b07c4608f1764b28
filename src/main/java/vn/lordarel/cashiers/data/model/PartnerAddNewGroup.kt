/*
 * Wraps one partner group under a "PartnerGroup" key, so its Gson text reads
 * {"PartnerGroup":{...}} with the group's fields nested inside.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PartnerAddNewGroup(
        @SerializedName("PartnerGroup")
        var partnerGroup: PartnerGroup = PartnerGroup()
) : Serializable {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
