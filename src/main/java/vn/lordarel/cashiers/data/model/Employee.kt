/*
 * Gson model of an employee list: a "__count" total, result entries and a timestamp string.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class Employee(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: List<EmployeeResult> = listOf(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
)
