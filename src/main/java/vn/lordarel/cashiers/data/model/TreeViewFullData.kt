package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Mô hình biểu diễn cho dữ liệu đầy đủ của một cây.
 */
data class TreeViewFullData(
        @Expose
        @SerializedName("Id")
        var id: Int? = null,

        @Expose
        @SerializedName("RetailerId")
        var retailerId: Int? = null,

        @Expose
        @SerializedName("Name")
        var name: String? = null,

        @Expose
        @SerializedName("IsActive")
        var isActive: Boolean? = null,

        @Expose
        @SerializedName("CreatedDate")
        var createdDate: String? = null,

        @Expose
        @SerializedName("CreatedBy")
        var createdBy: Int? = null,

        @Expose
        @SerializedName("ModifiedDate")
        var modifiedDate: String? = null,

        @Expose
        @SerializedName("ModifiedBy")
        var modifiedBy: Int? = null,

        @Expose
        @SerializedName("StartDate")
        var startDate: String? = null,


        @Expose
        @SerializedName("EndDate")
        var endDate: String? = null,


        @Expose
        @SerializedName("PriceBookDetails")
        var priceBookDetails: List<Any>? = null,

        @Expose
        @SerializedName("Orders")
        var orders: List<Any>? = null,

        @Expose
        @SerializedName("LimitUsers")
        var limitUsers: String? = null,

        @Expose
        @SerializedName("LimitBranchs")
        var limitBranchs: String? = null,

        @Expose
        @SerializedName("LimitCustomerGroups")
        var limitCustomerGroups: String? = null,

        ) {

}
