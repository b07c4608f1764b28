/*
 * Holds a session user's id, admin flag and names, with nullable types so explicit JSON nulls
 * deserialize.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class UserVendorSession (

	@SerializedName("Id") val id : Int? = 0,
	@SerializedName("IsAdmin") val isAdmin : Boolean? = false,
	@SerializedName("Name") val name : String? = "",
	@SerializedName("UserName") val userName : String? = ""
)
