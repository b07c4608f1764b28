/*
 * Links one partner to one group by id, with all three ids starting as null.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PartnerGroupMember(
        @SerializedName("GroupId")
        @Expose
        var groupId: Int? = null,
        @SerializedName("PartnerId")
        @Expose
        var partnerId: Int? = null,
        @SerializedName("Id")
        @Expose
        var id: Int? = null
) : Serializable {
    /**
     * Default Gson leaves out nulls, so a fresh instance prints {} and one with only partnerId = 5
     * prints {"PartnerId":5}.
     */
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
