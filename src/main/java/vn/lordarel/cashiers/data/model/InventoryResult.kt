package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The header of an inventory count.
 */
data class InventoryResult(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("Code") @Expose var code: String = "",
    @SerializedName("Status") @Expose var status: Int = 0,
    @SerializedName("Description") @Expose var description: String = "",
    @SerializedName("AdjustmentDate") @Expose var adjustmentDate: String = "",
    @SerializedName("CreatedDate") @Expose var createdDate: String = "",
    @SerializedName("ModifiedDate") @Expose var modifiedDate: String = "",
    @SerializedName("CreatedBy") @Expose var createdBy: Int = 0
) : Serializable {

    val createdDateDisplay: String
        get() = ModelFormat.dateTime(createdDate)

    val adjustmentDateDisplay: String
        get() = ModelFormat.dateTime(adjustmentDate)

    @JvmName("createdDateText")
    fun getCreatedDateDisplay(): String = createdDateDisplay

    @JvmName("adjustmentDateText")
    fun getAdjustmentDateDisplay(): String = adjustmentDateDisplay
}
