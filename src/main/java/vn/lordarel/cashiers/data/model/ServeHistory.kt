/*
 * Holds one serve-history row mapped from JSON by its capitalized keys, with defaults used for
 * absent fields. The three @Transient fields are skipped by Gson and by Java serialization, so
 * images, unit and the combined date-and-server text are filled in after parsing and are lost when
 * the object is serialized. getServebyNameDisplay is the only logic here and only filters the
 * server name for display.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServeHistory(
    @SerializedName("Approved")
    val approved: Boolean = false,
    @SerializedName("CreatedDate")
    val createdDate: String = "",
    @SerializedName("Description")
    val description: String = "",
    @SerializedName("IsLargeUnit")
    val isLargeUnit: Boolean = false,
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("PartitionKey")
    val partitionKey: String = "",
    @SerializedName("Position")
    val position: String = "",
    @SerializedName("Printer")
    val printer: String = "",
    @SerializedName("Printer3")
    val printer3: String = "",
    @SerializedName("Printer4")
    val printer4: String = "",
    @SerializedName("Printer5")
    val printer5: String = "",
    @SerializedName("ProductId")
    val productId: Int = 0,
    @SerializedName("Quantity")
    val quantity: Double = 0.0,
    @SerializedName("RoomId")
    val roomId: Int = 0,
    @SerializedName("RoomName")
    val roomName: String = "",
    @SerializedName("RowKey")
    val rowKey: String = "",
    @SerializedName("SecondPrinter")
    val secondPrinter: String = "",
    @SerializedName("Serveby")
    val serveby: Int = 0,
    @SerializedName("ServebyName")
    val servebyName: String = "",
    @SerializedName("Topping")
    val topping: String = "",
    @SerializedName("TotalTopping")
    val totalTopping: Int = 0,
    @Transient
    var productImages: List<ProductImage> = emptyList(),
    @Transient
    var unit: String = "",
    @Transient
    var dateAndServeByName: String = ""
) : Serializable{

    // Administrative accounts are shown without a server name
    fun getServebyNameDisplay() : String {
        // The match is exact and case-sensitive: a name equal to either listed value gives an
        // empty string, while any other value, including a blank one or a different casing, is
        // returned unchanged.
        if (listOf("quantri@lordarel.vn", "admin@lordarel.vn").contains(servebyName)) {
            return ""
        }
        return servebyName
    }
}
