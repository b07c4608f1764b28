/*
 * Holds one partner record as exchanged in JSON, using Gson annotations to map each capitalized
 * JSON key onto a nullable Kotlin property. Its two methods rebuild JSON text from the record for
 * display, and turn the nullable record into a Partner whose fields are all filled with defaults.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin

data class PartnerOnline(
    @Expose
    @SerializedName("Id") var id: Int? = null,
    @Expose
    @SerializedName("Code") var code: String? = null,
    @Expose
    @SerializedName("Name") var name: String? = null,
    @Expose
    @SerializedName("Type") var type: Int? = 1,
    @Expose
    @SerializedName("Gender") var gender: Int? = 1,
    @Expose
    @SerializedName("TotalDebt") var totalDebt: Double? = null,
    @Expose
    @SerializedName("Loyalty") var loyalty: Double? = null,
    @Expose
    @SerializedName("CreatedBy") var createdBy: Double? = null,
    @Expose
    @SerializedName("CreatedDate") var createdDate: String? = null,
    @Expose
    @SerializedName("ModifiedDate") var modifiedDate: String? = null,
    @Expose
    @SerializedName("RetailerId") var retailerId: Int? = null,
    @Expose
    @SerializedName("Password") var password: String? = null,
    @Expose
    @SerializedName("Point") var point: Int? = null,
    @Expose
    @SerializedName("AccountingTransactions") var accountingTransactions: List<Any>? = null,
    @Expose
    @SerializedName("PartnerBranches") var partnerBranches: List<Any>? = null,
    @Expose @SerializedName("PartnerGroupMembers") var partnerGroupMembers: List<PartnerGroupMember>? = null,
    @Expose @SerializedName("PurchaseOrders") var purchaseOrders: List<Any>? = null,
    @Expose @SerializedName("Returns") var returns: List<Any>? = null,
    @Expose @SerializedName("PurchaseOrderReturns") var purchaseOrderReturns: List<Any>? = null,
    @Expose @SerializedName("PointUses") var pointUses: List<Any>? = null,
    @Expose @SerializedName("ProductPartners") var productPartners: List<Any>? = null,
    @Expose @SerializedName("Orders") var orders: List<Any>? = null,
    @Expose @SerializedName("DeliveryOrders") var deliveryOrders: List<Any>? = null,
    @Expose @SerializedName("DeliveryOrders1") var deliveryOrders1: List<Any>? = null,
    @Expose @SerializedName("selectedPartnerGroups") var selectedPartnerGroups: List<Int>? = null,
    @Expose
    @SerializedName("Address") var address: String? = null,
    @Expose
    @SerializedName("Phone") var phone: String? = null,
    @Expose
    @SerializedName("DOB") var dob: String? = null,
    @Expose
    @SerializedName("Email") var email: String? = null,
    @Expose
    @SerializedName("TaxCode") var taxCode: String? = null,
    @Expose
    @SerializedName("Description") var description: String? = null,
    @Expose
    @SerializedName("IdentifyNo") var identifyNo: String? = null,
    @Expose
    @SerializedName("ModifiedBy") var modifiedBy: Double? = null,
    @Expose
    @SerializedName("Image") var image: String? = null,
    @Expose
    @SerializedName("LeadOwnerId") var leadOwnerId: Int? = null,
    @Expose
    @SerializedName("Company") var company: String? = null,
    @Expose
    @SerializedName("Department") var department: String? = null,
    @Expose
    @SerializedName("Province") var province: String? = null,
    @Expose
    @SerializedName("ShippingAddress") var shippingAddress: String? = null,
    @Transient
    @Expose @SerializedName("GroupName") var groupName: String? = null
) : Serializable {
    // Returns JSON rather than the data-class text form, so logging or printing an instance shows
    // its serialized fields.
    override fun toString(): String {
        // A new Gson with default settings is built on each call, so @Expose is not checked here,
        // transient groupName is left out, and null properties are dropped from the output.
        return GsonBuilder().create().toJson(this).toString()
    }

    // Turns each nullable field into a non-null value, so callers of Partner never see null.
    fun toPartner(): Partner {
        // The order of these arguments must match Partner's constructor. name goes in twice, once
        // as is and once through convertUTF8ToLatin. totalDebt goes in both as a Float and as a
        // Double. A point of 120 becomes 120.0, and a missing list becomes an empty one.
        return Partner(
            this.id ?: 0,
            this.code ?: "",
            this.name ?: "",
            this.name?.convertUTF8ToLatin() ?: "",
            this.gender ?: 1,
            this.totalDebt?.toFloat() ?: 0F,
            this.totalDebt ?: 0.0,
            this.partnerGroupMembers ?: listOf(),
            this.point?.toDouble() ?: 0.0,
            this.leadOwnerId ?: 0,
            this.phone ?: "",
            this.description ?: "",
            this.address ?: "",
            this.dob ?: ""
        )
    }
}
