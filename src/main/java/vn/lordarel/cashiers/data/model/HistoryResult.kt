package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One returned item in the return history.
 */
data class HistoryResult(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("Product") @Expose var product: Product = Product(),
    @SerializedName("Room") @Expose var room: Room = Room(),
    @SerializedName("Pos") @Expose var pos: String = "",
    @SerializedName("Quantity") @Expose var quantity: Double = 0.0,
    @SerializedName("Price") @Expose var price: Double = 0.0,
    @SerializedName("Total") @Expose var total: Double = 0.0,
    @SerializedName("Description") @Expose var description: String = "",
    @SerializedName("CreatedBy") @Expose var createdBy: Int = 0,
    @SerializedName("CreatedDate") @Expose var createdDate: String = ""
) : Serializable
