package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An item ordered from another device (order screen, self-order) that waits for the cashier to
 * confirm it and print it to the kitchen.
 */
data class WaitForConfirmation(
    @SerializedName("Id") @Expose var id: Long = 0,
    @SerializedName("RoomId") @Expose var roomId: Int = 0,
    @SerializedName("RoomName") @Expose var roomName: String = "",
    @SerializedName("Position") @Expose var position: String = "",
    @SerializedName("OrderCode") @Expose var orderCode: String? = null,
    @SerializedName("ProductId") @Expose var productId: Int? = null,
    @SerializedName("Name") @Expose var name: String = "",
    @SerializedName("ItemLineId") @Expose var itemLineId: String? = null,
    @SerializedName("Quantity") @Expose var quantity: Double = 0.0,
    @SerializedName("IsLargeUnit") @Expose var isLargeUnit: Boolean = false,
    @SerializedName("Description") @Expose var description: String? = null,
    @SerializedName("Topping") @Expose var topping: String? = null,
    @SerializedName("TotalTopping") @Expose var totalTopping: Double = 0.0,
    @SerializedName("ServebyName") @Expose var servebyName: String = "",
    @SerializedName("Printer") @Expose var printer: String = "",
    @SerializedName("SecondPrinter") @Expose var secondPrinter: String? = null,
    @SerializedName("Printer3") @Expose var printer3: String? = null,
    @SerializedName("Printer4") @Expose var printer4: String? = null,
    @SerializedName("Printer5") @Expose var printer5: String? = null,
    /** A copy made only to print on one more printer; it never changes the order. */
    @Transient var printOnly: Boolean = false
) : Serializable {
    val isPrinterSecond: Boolean
        get() = printOnly

    /** Completes the item from the product kept on this device: its name and kitchen printer. */
    fun mergeProduct(product: Product) {
        if (name.isEmpty()) name = product.name
        if (printer.isEmpty()) printer = product.printer
    }

    /** The item as an order line, for the kitchen ticket. */
    fun convertToProduct(): Product = Product(
        id = productId,
        name = name,
        quantity = quantity,
        isLargeUnit = isLargeUnit,
        description = description,
        topping = topping,
        totalTopping = totalTopping,
        itemLineId = itemLineId,
        printer = printer
    )
}
