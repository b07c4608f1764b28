/*
 * Holds an error code, a message and a list of Error entries read by Gson, each empty by default.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayResponseStatus(
	@Expose @SerializedName("ErrorCode") val errorCode: String = "",
	@Expose @SerializedName("Message")val message: String = "",
	@Expose @SerializedName("Errors")val  errors: List<Error> = emptyList()
)
