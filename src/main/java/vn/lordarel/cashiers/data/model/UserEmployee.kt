/*
 * Nests an EmployeeResult under the JSON key "User", defaulting to an empty one.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class UserEmployee(
    @SerializedName("User")
    val user: EmployeeResult = EmployeeResult()
)
