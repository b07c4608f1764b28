/*
 * Holds two banner image URLs that round-trip through Gson. toString writes the object as JSON,
 * convertStringToObject parses it back, and getList returns both URLs in order.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class Banner(
    @SerializedName("Banner01")
    @Expose
    val banner01: String = "https://www.banner-host.example/wp-content/uploads/image-1.jpg",
    @SerializedName("Banner02")
    @Expose
    val banner02: String = "https://www.banner-host.example/wp-content/uploads/image-1.jpg",
) {
    override fun toString(): String {
        return GsonBuilder()
            .create()
            .toJson(this)
            .toString()
    }

    companion object {

        /**
         * Malformed JSON makes Gson throw, and keys missing from content keep their default URLs.
         */
        fun convertStringToObject(content: String): Banner =
            GsonBuilder()
                .create()
                .fromJson(content, object : TypeToken<Banner>() {}.type)
    }

    fun getList() = listOf(banner01, banner02)
}
