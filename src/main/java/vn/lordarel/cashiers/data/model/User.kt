/*
 * Holds a user's id, session id and name together with a ResponseStatus, each mapped to a
 * capitalized JSON key.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * userId defaults to -1, but responseStatus has no default and must always be passed.
 */
data class User(
	@Expose
	@SerializedName("UserId")
	val userId: Int = -1,
	@Expose
	@SerializedName("SessionId")
	val sessionId: String = "",
	@Expose
	@SerializedName("UserName")
	val userName: String = "",
	@Expose
	@SerializedName("ResponseStatus")
	val responseStatus: ResponseStatus
)
