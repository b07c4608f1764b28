/*
 * Holds one supplier record as a Gson-mapped data class. Each property's @SerializedName fixes the
 * exact JSON key it reads from and writes to, so a property can be renamed, as with
 * partnerGroupMembersSend, without changing the JSON. Nested group members are carried as
 * SupplierGroupMemberSend items, and selected groups as plain integers.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a record can be built by naming only the fields that matter.
 * Strings default to empty and numbers to zero, except image, which starts null and is the only
 * property that can be reassigned later. JSON keys keep their own casing, such as
 * selectedPartnerGroups and Transactionvalue, and must match exactly.
 */
data class SupplierSend(
        @SerializedName("Address")
        val address: String = "",
        @SerializedName("Code")
        val code: String? = "",
        @SerializedName("Company")
        val company: String = "",
        @SerializedName("CreatedBy")
        val createdBy: Int = 0,
        @SerializedName("CreatedDate")
        val createdDate: String = "",
        @SerializedName("DOB")
        val dOB: String = "",
        @SerializedName("Department")
        val department: String? = "",
        @SerializedName("Description")
        val description: String = "",
        @SerializedName("Email")
        val email: String? = "",
        @SerializedName("Gender")
        val gender: Int = 0,
        @SerializedName("Id")
        val id: Int? = 0,
        @SerializedName("Image")
        var image: String? = null,
        @SerializedName("LeadOwnerId")
        val leadOwnerId: Int? = 0,
        @SerializedName("Loyalty")
        val loyalty: Int = 0,
        @SerializedName("ModifiedBy")
        val modifiedBy: Int = 0,
        @SerializedName("ModifiedDate")
        val modifiedDate: String = "",
        @SerializedName("Name")
        val name: String = "",
        @SerializedName("PartnerGroupMembers")
        val partnerGroupMembersSend: List<SupplierGroupMemberSend> = emptyList<SupplierGroupMemberSend>(),
        @SerializedName("Password")
        val password: String = "",
        @SerializedName("Phone")
        val phone: String = "",
        @SerializedName("Point")
        val point: Int = 0,
        @SerializedName("Province")
        val province: String = "",
        @SerializedName("RetailerId")
        val retailerId: Int = 0,

        @SerializedName("selectedPartnerGroups")
        val selectedPartnerGroups: List<Int> = emptyList(),
        @SerializedName("ShippingAddress")
        val shippingAddress: String = "",
        @SerializedName("TaxCode")
        val taxCode: String = "",
        @SerializedName("TotalDebt")
        val totalDebt: Double = 0.0,
        @SerializedName("Transactionvalue")
        val transactionvalue: Double = 0.0,
        @SerializedName("Type")
        val type: Int = 0
)
