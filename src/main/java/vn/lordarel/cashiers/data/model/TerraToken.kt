/*
 * Wraps one string read from the JSON key "token". toString prints the whole value.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class TerraToken(
    @SerializedName("token")
    var token: String = ""
){
    override fun toString(): String {
        return "TerraToken(token=$token)"
    }
}
