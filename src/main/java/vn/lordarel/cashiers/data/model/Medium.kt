/*
 * Gson-mapped media file record holding an extension, file name, MIME type, name and URL, each
 * defaulting to an empty string.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class Medium (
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
)
