/*
 * Pairs a date string with a count and converts the pair to and from JSON text with Gson.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

data class PrintCookCache(
    var date: String = "",
    var count: Int = 0
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }

    companion object {
        /**
         * Reverses toString by parsing a JSON string back into a PrintCookCache, with a TypeToken
         * naming the target type.
         */
        fun convertStringToObject(content: String): PrintCookCache {
            val gson = GsonBuilder().create()
            return gson.fromJson<PrintCookCache>(
                content,
                object : TypeToken<PrintCookCache>() {}.type
            ) as PrintCookCache
        }
    }
}
