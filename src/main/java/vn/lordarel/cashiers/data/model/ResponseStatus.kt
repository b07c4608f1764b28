/*
 * Holds an error response's code, message and error list as nullable Gson-mapped fields, so any
 * missing key reads as null.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseStatus(
	@field:Expose
	@field:SerializedName("ErrorCode")
	val errorCode: String?,

    @field:Expose
    @field:SerializedName("Message")
	val message: String?,
	
	@field:Expose
	@field:SerializedName("Errors")
	val errors: List<Error>?
)
