/*
 * Wraps a list of ServeEntities under a ServeEntities key and converts it to and from JSON, with
 * toString and convertStringToObject forming a round trip. The companion also holds a table name
 * and an offline id.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import vn.lordarel.cashiers.util.extension.MD5

data class SendServeEntities(

    @SerializedName("ServeEntities")
    @Expose
    val serverEventList: List<ServeEntities>
) : Serializable {

    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }

    companion object {
        const val TABLE_NAME = "pos365_send_serve_entities"
        /**
         * This value is computed once, when the companion loads, from a fixed string, so every
         * instance shares it.
         */
        val UUID_OFFLINE = "SendServeEntitiesUUID".MD5()
        /**
         * A TypeToken gives Gson the full type, and content that is not valid JSON makes fromJson
         * throw.
         */
        fun convertStringToObject(content: String): SendServeEntities {
            return GsonBuilder().create().fromJson<SendServeEntities>(
                content,
                object : TypeToken<SendServeEntities>() {}.type
            )
        }
    }
}
