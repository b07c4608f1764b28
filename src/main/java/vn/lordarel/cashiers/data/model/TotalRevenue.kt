/*
 * Pairs a subject label and its numeric id with a total, all read from JSON by SerializedName.
 * They default to empty, 0 and 0.0.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class TotalRevenue(
    @SerializedName("Subject")
    var subject: String = "",
    @SerializedName("SubjectId")
    var subjectId: Int = 0,
    @SerializedName("Total")
    var total: Double = 0.0
) {
    override fun toString(): String {
        return "TotalRevenue(subject=$subject, subjectId=$subjectId, total=$total)"
    }
}
