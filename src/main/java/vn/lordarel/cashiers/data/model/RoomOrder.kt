package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Lớp đối tượng dữ liệu cho phòng order
 * */
data class RoomOrder (
    /**
     * Mã phòng
     */
    @SerializedName("Id")
    @Expose
    var id : Int = 0,


    /**
     * Tên phòng
     */
    @SerializedName("Name")
    @Expose
    var name : String = "",

    /**
     * Vị trí
     */
    @SerializedName("Position")
    @Expose
    var position : Int = 0,

    /**
     * Mã chi nhánh
     */
    @SerializedName("BranchId")
    @Expose
    var branchId : Int = 0,

    /**
     * Mã retailer
     */
    @SerializedName("RetailerId")
    @Expose
    var retailerId : Int = 0,


    /**
     * Ngày tạo
     */
    @SerializedName("CreatedDate")
    @Expose
    var createdDate : String =  "",

    /**
     * Người tạo
     */
    @SerializedName("CreatedBy")
    @Expose
    var createdBy : Int = 0,

    /**
     * Người sủa đổi sau cùng
     */
    @SerializedName("ModifiedBy")
    @Expose
    var modifiedBy : Int = 0,

    /**
     * Ngày sửa đổi sau cùng
     */
    @SerializedName("ModifiedDate")
    @Expose
    var modifiedDate : String = "",

    /**
     * Mã sản phẩm
     */
    @SerializedName("ProductId")
    @Expose
    var productId : Int = 0,

    /**
     * Máy in
     */
    @SerializedName("Printer")
    @Expose
    var printer : String = "",


    @SerializedName("Orders")
    @Expose
    var orders: List<Any> = arrayListOf(),

    @SerializedName("RoomHistories")
    @Expose
    var roomHistories: List<Any> = arrayListOf(),


    @SerializedName("RoomGroupId")
    @Expose
    var roomGroupId: Int = 0
    ):Serializable
