/*
 * Pairs a code with its description, mapped by Gson from the JSON keys Code and Description.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrintCode(
    @Expose
    @SerializedName("Code")
    var code: String = "",

    @Expose
    @SerializedName("Description")
    var description: String = ""
)
