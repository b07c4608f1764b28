/*
 * Wraps a list of ChangeTable records under the "ServeChangeTableEntities" JSON key and converts
 * it to and from JSON with Gson, while the companion keeps a hashed identifier and a table name
 * string beside the conversion.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import vn.lordarel.cashiers.util.extension.MD5

data class ServeChangeTableEntities(
    @Expose
    @SerializedName("ServeChangeTableEntities") val serveChangeTableEntities: List<ChangeTable>
) {
    override fun toString(): String {
        // A plain GsonBuilder does not honor @Expose, so every non-transient field is written.
        return GsonBuilder().create().toJson(this).toString()
    }

    companion object {
        val UUID_OFFLINE = "SendServeServeChangeTableEntitiesUUID".MD5()
        const val TABLE_NAME = "pos365_serve_change_table_entities"

        /**
         * On empty content Gson returns null, and the cast to a non-null type then throws.
         */
        fun convertStringToObject(content: String): ServeChangeTableEntities {
            return GsonBuilder().create().fromJson<Any>(
                content,
                object : TypeToken<ServeChangeTableEntities>() {}.type
            ) as ServeChangeTableEntities
        }
    }
}
