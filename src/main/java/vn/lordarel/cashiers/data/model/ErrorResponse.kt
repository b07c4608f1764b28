/*
 * Turns a JSON error body into an ErrorResponse that wraps a PayResponseStatus under the key
 * ResponseStatus, and falls back to a default instance instead of throwing.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

data class ErrorResponse(
    @SerializedName("ResponseStatus")
    val responseStatus: PayResponseStatus = PayResponseStatus()
) : Serializable {
    companion object {
        fun convertStringToObject(content: String): ErrorResponse {
            // transfer json content into object
            try {
                val gson = GsonBuilder().create()
                return gson.fromJson(content, object : TypeToken<ErrorResponse>() {}.type) as ErrorResponse
            } catch (ex: Exception) {
                // Malformed JSON ends here, and so does empty input, because fromJson returns null
                // and the cast then fails.
                return ErrorResponse()
            }
        }
    }
}
