/*
 * Carries a branch id, a user id and a map from string keys to boolean flags; toString writes them
 * as JSON under BranchId, Data and userId.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap

data class UpdateAuthority(
        @SerializedName("BranchId")
        var branchId: Int = 0,

        @SerializedName("Data")
        var data: HashMap<String, Boolean>,

        @SerializedName("userId")
        var userId: Int = 0,

        ) : Serializable {
                override fun toString(): String {
                        return GsonBuilder().create().toJson(this).toString()
                }
}
