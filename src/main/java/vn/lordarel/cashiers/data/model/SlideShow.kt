/*
 * Holds three slideshow image URLs, each with a default address. It converts to and from JSON
 * through a plain Gson, and getList returns the three URLs in order.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class SlideShow(
        @Expose
        @SerializedName("SlideShow01")
        val slideShow01: String = "https://images.example/wp-content/uploads/image-2.jpg",

        @Expose
        @SerializedName("SlideShow02")
        val slideShow02: String = "https://images.example/wp-content/uploads/image-3.jpg",

        @Expose
        @SerializedName("SlideShow03")
        val slideShow03: String = "https://images.example/wp-content/uploads/image-4.jpg"
){
        override fun toString(): String {
                return GsonBuilder().create().toJson(this).toString()
        }
        companion object {
                fun convertStringToObject(content: String): SlideShow {
                        // A JSON null input makes the cast fail; keys missing from the JSON keep
                        // their default URLs.
                        return GsonBuilder().create().fromJson<Any>(content, object : TypeToken<SlideShow>() {}.type) as SlideShow
                }
        }
        fun getList(): List<String> {
                // Always three entries, in SlideShow01, 02, 03 order, including any left at their
                // defaults.
                return listOf(slideShow01, slideShow02, slideShow03)
        }
}
