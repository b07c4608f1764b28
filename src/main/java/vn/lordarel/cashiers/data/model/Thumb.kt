/*
 * Carries five string fields for a file: extension, filename, MIME type, name and URL. Each is
 * bound to a lowercase JSON key and defaults to empty.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class Thumb(
    @SerializedName("extension")
    val extension: String = "",
    @SerializedName("filename")
    val filename: String = "",
    @SerializedName("mime")
    val mime: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("url")
    val url: String = ""
) {
    override fun toString(): String {
        return "Thumb(extension=$extension, filename=$filename, mime=$mime, name=$name, url=$url)"
    }
}
