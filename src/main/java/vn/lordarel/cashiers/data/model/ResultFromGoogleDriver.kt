/*
 * Holds a Google Drive file's kind, id, name and MIME type as read by Gson, and turns the id into
 * view links for an upload result.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResultFromGoogleDriver(
        @SerializedName("kind")
        @Expose()
        var kind: String = "",
        @SerializedName("id")
        @Expose()
        var id: String = "",
        @SerializedName("name")
        @Expose()
        var name: String = "",
        @SerializedName("mimeType")
        @Expose()
        var mimeType: String = ""
) {
    /**
     * Picture and thumbnail are built from the same export=view link, so both strings are equal;
     * an empty id still gives a link with an empty id parameter.
     */
    fun updateData():UploadImageResult{
        val picture = "https://docs.google.com/uc?id=$id&export=view"
        val thumbnail = "https://docs.google.com/uc?id=$id&export=view"
        return UploadImageResult(picture, thumbnail)
    }

    override fun toString(): String {
        // Writes all four fields out as JSON through a default Gson instance.
        return GsonBuilder().create().toJson(this).toString()
    }
}
