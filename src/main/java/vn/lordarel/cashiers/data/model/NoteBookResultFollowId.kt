/*
 * Models one notebook line, a product with its quantity and unit price, with display helpers that
 * turn these numbers into strings through the shared format extensions.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat

class NoteBookResultFollowId(
    @SerializedName("Id")
    @Expose
    var id: Int = 0,
    @SerializedName("NotebookId")
    @Expose
    var notebookId: Int = 0,
    @SerializedName("ProductId")
    @Expose
    var productId: Int = 0,
    @SerializedName("Quantity")
    @Expose
    var quantity: Double = 0.0,
    @SerializedName("Price")
    @Expose
    var price: Double = 0.0,
    @SerializedName("Product")
    @Expose
    var product: Product) {

    fun getPriceDisplay(): String {
        return this.price.numberFormat()
    }

    fun getQuantityDisplay(): String {
        return this.quantity.formatQuantity()
    }

    /**
     * Multiplies before formatting, e.g. price 15000.0 and quantity 2.5 give 37500.0, which then
     * goes through numberFormat just like the unit price.
     */
    fun getTotalDisplay(): String{
        return (this.price * this.quantity).numberFormat()
    }


    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
