/*
 * Holds the image and thumbnail URLs of an upload; updateData can overwrite both from an id, and
 * toString renders the object as JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Image upload result
 */
data class UploadImageResult(
	@Expose
	@SerializedName("ImageUrl")
	var imageUrl: String = "",

	@Expose
	@SerializedName("ThumbnailUrl")
	var thumbnailUrl: String = ""

) {
	/**
	 * Mutates this instance so both URLs become the same view link built from imageId, then
	 * returns it so calls can chain.
	 */
	fun updateData(imageId: String): UploadImageResult {
		this.imageUrl = "https://docs.google.com/uc?id=${imageId}&export=view"
		this.thumbnailUrl = "https://docs.google.com/uc?id=${imageId}&export=view"
		return this
	}

	override fun toString(): String {
		val gson: Gson = GsonBuilder().create()
		return gson.toJson(this).toString()
	}
}
