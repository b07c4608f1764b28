/*
 * Maps a price book record from JSON through Gson, binding each property to its capitalised key
 * with @SerializedName and defaulting it to zero, false, an empty string or an empty list, and
 * converts the record into the TreeView and PriceBook models.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin

data class PriceBookResponse(
    @SerializedName("CreatedBy")
    val createdBy: Int = 0,
    @SerializedName("CreatedDate")
    val createdDate: String = "",
    @SerializedName("EndDate")
    val endDate: String = "",
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("IsActive")
    val isActive: Boolean = false,
    @SerializedName("LimitBranchs")
    val limitBranchs: String = "",
    @SerializedName("LimitCustomerGroups")
    val limitCustomerGroups: String = "",
    @SerializedName("ModifiedBy")
    val modifiedBy: Int = 0,
    @SerializedName("ModifiedDate")
    val modifiedDate: String = "",
    @SerializedName("Name")
    var name: String = "",
    @SerializedName("PriceBookDetails")
    val priceBookDetails: List<Any> = listOf(),
    @SerializedName("RetailerId")
    val retailerId: Int = 0,
    @SerializedName("StartDate")
    val startDate: String = ""
){
    /**
     * The tree node carries a Latin-converted copy of the name next to the original.
     */
    fun toTreeView() : TreeView{
        return TreeView(id, name, name.convertUTF8ToLatin(), startDate = startDate, endDate = endDate)
    }

    fun toPriceBook() : PriceBook{
        // Copies only the dates, id, name and branch and customer-group limits. limitUsers keeps
        // its empty default, and the audit fields, isActive, retailerId and priceBookDetails are
        // dropped.
        return PriceBook(PriceBookResult(endDate = endDate, id = id, limitBranchs= limitBranchs , limitCustomerGroups = limitCustomerGroups,
            name = name, startDate = startDate))
    }
}
