/*
 * Gson deserializer for MoreAttributes that ignores the incoming JSON element and always returns
 * an instance with every field at its default.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class MoreAttributesDeserializer : JsonDeserializer<MoreAttributes> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): MoreAttributes {
        return MoreAttributes()
    }
}
