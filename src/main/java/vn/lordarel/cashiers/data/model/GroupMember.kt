/*
 * Carries one member entry parsed by Gson, with depth, id, selected and text bound to fixed JSON
 * keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable, so whole instances can be passed between components.
 */
data class GroupMember(
    @SerializedName("depth")  var depth: Int = 0,
    @SerializedName("id")   var id: Int = 0,
    @SerializedName("selected") var selected: Boolean = false,
    @SerializedName("text") var text: String = "",
    @Expose var countSupplier: Int? = null,
    var isCheck: Boolean = false
) : Serializable
