/*
 * Gson model of a branch whose toString writes JSON and whose companion parses such JSON back, so
 * a session can be kept as a plain string.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class BranchSession(
    @SerializedName("Id")
    @Expose
    var id: Int = 0,

    @SerializedName("Name")
    @Expose
    var name: String = "",

    @SerializedName("Phone")
    @Expose
    var phone: String = "",

    @SerializedName("Address")
    @Expose
    var address: String = "",

    @SerializedName("FieldId")
    @Expose
    var fieldId: Int = -1
){
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }

    companion object {
        fun convertStringToObject(content: String): BranchSession {
            // Malformed JSON makes Gson throw here, and keys missing from content keep the
            // constructor defaults.
            return GsonBuilder().create().fromJson<Any>(content, object : TypeToken<BranchSession>() {}.type) as BranchSession
        }
    }
}
