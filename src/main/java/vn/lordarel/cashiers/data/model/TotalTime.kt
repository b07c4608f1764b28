/*
 * Holds a custom flag and a text value from the JSON keys "IsCustom" and "Text". Because it
 * implements Serializable, it can go where Java serialization is required.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TotalTime(
    @Expose
    @SerializedName("IsCustom")
    var isIsCustom: Boolean = false,
    @Expose
    @SerializedName("Text")
    var text: String = ""
): Serializable {
    override fun toString(): String {
        return "TotalTime(isIsCustom=$isIsCustom, text=$text)"
    }
}
