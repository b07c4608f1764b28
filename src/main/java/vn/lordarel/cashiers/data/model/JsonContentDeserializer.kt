/*
 * Gson deserializer that returns a fresh default JsonContent without reading the incoming element.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class JsonContentDeserializer: JsonDeserializer<JsonContent> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): JsonContent {

        // Both branches build the same default object, so even null input yields a non-null
        // result.
        val jsonContent = if(json==null) JsonContent() else JsonContent()

        return jsonContent;
    }
}
