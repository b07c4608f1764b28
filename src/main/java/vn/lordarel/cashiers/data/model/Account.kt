/*
 * Holds an account record and converts it to and from JSON with a default Gson, using the
 * capitalized keys from @SerializedName.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class Account(
    @SerializedName("Id") @Expose var id: Int? = null,
    @SerializedName("Name") @Expose var name: String = "",
    @SerializedName("IsCash") @Expose var isCash: Int = 0
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }

    companion object {
        /**
         * Malformed JSON makes Gson throw; keys absent from the input keep the constructor
         * defaults, since every parameter has one.
         */
        fun convertStringToObject(content: String): Account {
            return GsonBuilder().create().fromJson<Any>(content, object : TypeToken<Account>() {}.type) as Account
        }
    }
}
