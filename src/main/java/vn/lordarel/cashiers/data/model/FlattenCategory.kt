/*
 * Maps one category entry to Gson under lowercase keys; every field is mutable and has a default,
 * so it can be filled field by field.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class FlattenCategory(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("parentid")
    var parentid: Int = 0,
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("text")
    var text: String = ""
)
