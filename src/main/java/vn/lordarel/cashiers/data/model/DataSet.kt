package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One point of a report series: its label and value.
 */
data class DataSet(
    @SerializedName("Subject") @Expose var subject: String = "",
    @SerializedName("Value") @Expose var value: Double = 0.0
)
