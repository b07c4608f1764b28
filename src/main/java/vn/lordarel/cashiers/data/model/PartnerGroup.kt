/*
 * Holds one partner group as Gson maps it, with JSON names set by @SerializedName and the group's
 * member links nested as PartnerGroupMember objects. toString renders the whole group, members
 * included, as compact JSON through a default Gson.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PartnerGroup(
        @SerializedName("Id")
        @Expose
        var id: Int? = 0,
        @SerializedName("Name")
        @Expose
        var name: String? = "",
        @SerializedName("CreatedDate")
        @Expose
        var createdDate: String? = "",
        @SerializedName("CreatedBy")
        @Expose
        var createdBy: Int? = 0,
        @SerializedName("ModifiedDate")
        @Expose
        var modifiedDate: String? = "",
        @SerializedName("ModifiedBy")
        @Expose
        var modifiedBy: Int? = 0,
        @SerializedName("RetailerId")
        @Expose
        var retailerId: Int? = 0,
        @SerializedName("Type")
        @Expose
        var type: Int? = 0,
        @SerializedName("DiscountRatio")
        @Expose
        var discountRatio: Double? = 0.0,
        @SerializedName("AutomaticallyAddMembers")
        @Expose
        var automaticallyAddMembers: Boolean? = false,
        @SerializedName("FromRevenue")
        @Expose
        var fromRevenue: Double? = 0.0,
        @SerializedName("ToRevenue")
        @Expose
        var toRevenue: Double? = 0.0,
        @SerializedName("FromDate")
        @Expose
        var fromDate: String? = "",
        @SerializedName("RemoveNotAchieved")
        @Expose
        var removeNotAchieved: Boolean? = false,
        @SerializedName("PartnerGroupMembers")
        @Expose
        var partnerGroupMembers: List<PartnerGroupMember>? = listOf(),

        @Transient
        @SerializedName("countPartner")
        @Expose
        var countPartner: Int? = 0,
        @Transient
        var isCheck: Boolean = false
) : Serializable {
    // A default GsonBuilder ignores @Expose and leaves out null fields, so setting name to null
    // removes "Name" from the text.
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
