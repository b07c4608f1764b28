package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The image host's answer to an upload: the hosted image in full size ([Image]), medium and
 * thumbnail sizes.
 */
data class ImgBBResponse(
    @Expose @SerializedName("data") var data: ImgBBData = ImgBBData(),
    @Expose @SerializedName("success") var success: Boolean = false,
    @Expose @SerializedName("status") var status: Int = 0
) {
    /** The addresses the app keeps for a picture: the image, and its thumbnail (the image when none). */
    fun updateData(): UploadImageResult {
        val image = data.image.url.ifEmpty { data.url }
        val thumbnail = data.thumb.url.ifEmpty { image }
        return UploadImageResult(image, thumbnail)
    }

    override fun toString(): String = GsonBuilder().create().toJson(this)
}

data class ImgBBData(
    @Expose @SerializedName("id") var id: String = "",
    @Expose @SerializedName("url") var url: String = "",
    @Expose @SerializedName("image") var image: Image = Image(),
    @Expose @SerializedName("thumb") var thumb: Thumb = Thumb(),
    @Expose @SerializedName("medium") var medium: Medium = Medium()
)
