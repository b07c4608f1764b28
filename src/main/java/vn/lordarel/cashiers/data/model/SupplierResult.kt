/*
 * Models a supplier record as exchanged in JSON through Gson, and turns it into the payload used
 * to save a supplier. A JSON string is parsed by convertStringToObject into a SupplierResult,
 * toString writes it back as JSON, and toSuppliersSend copies its fields into a SuppliersSend that
 * wraps a SupplierSend. No state is shared between calls, since each Gson use builds a fresh
 * instance.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.Date
import vn.lordarel.cashiers.util.extension.convertToTimeZone

/**
 * Every constructor parameter has a default, so keys missing from the JSON keep these values. Gson
 * sets fields by reflection, so an explicit JSON null can still land in a field typed as non-null.
 * leadOwnerName has no SerializedName, so its JSON key is its own field name. Its Expose mark
 * changes nothing here, because the Gson instances below are built without
 * excludeFieldsWithoutExposeAnnotation.
 */
data class SupplierResult(
    @SerializedName("AccountingTransactions")
    var accountingTransactions: List<Any> = listOf(),
    @SerializedName("Address")
    var address: String = "",
    @SerializedName("BranchId")
    var branchId: Int = 0,
    @SerializedName("Code")
    var code: String? = "",
    @SerializedName("Company")
    var company: String = "",
    @SerializedName("CreatedBy")
    var createdBy: Int = 0,
    @SerializedName("CreatedDate")
    var createdDate: String = "",
    @SerializedName("DOB")
    var dob: String = "",
    @SerializedName("Debt")
    var debt: Double = 0.0,
    @SerializedName("CompareDebt")
    var compareDebt: Double = 0.0,
    @SerializedName("DeliveryOrders")
    var deliveryOrders: List<Any> = listOf(),
    @SerializedName("DeliveryOrders1")
    var deliveryOrders1: List<Any> = listOf(),
    @SerializedName("Description")
    var description: String = "",
    @SerializedName("Gender")
    var gender: Int = 0,
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("Loyalty")
    var loyalty: Int = 0,
    @SerializedName("ModifiedDate")
    var modifiedDate: String = "",
    @SerializedName("Name")
    var name: String = "",
    @SerializedName("Orders")
    var orders: List<Any> = listOf(),
    @SerializedName("PartnerBranches")
    var partnerBranches: List<Any> = listOf(),
    @SerializedName("PartnerGroupMembers")
    var partnerGroupMembers: List<SupplierGroupMembers> = listOf(),
    @SerializedName("Phone")
    var phone: String = "",
    @SerializedName("Point")
    var point: Int = 0,
    @SerializedName("PointUses")
    var pointUses: List<Any> = listOf(),
    @SerializedName("ProductPartners")
    var productPartners: List<Any> = listOf(),
    @SerializedName("Province")
    var province: String = "",
    @SerializedName("PurchaseOrderReturns")
    var purchaseOrderReturns: List<Any> = listOf(),
    @SerializedName("PurchaseOrders")
    var purchaseOrders: List<Any> = listOf(),
    @SerializedName("RetailerId")
    var retailerId: Int = 0,
    @SerializedName("LeadOwnerId")
    var leadOwnerId: Int = 0,
    @SerializedName("Returns")
    var returns: List<Any> = listOf(),
    @SerializedName("ShippingAddress")
    var shippingAddress: String = "",
    @SerializedName("TaxCode")
    var taxCode: String = "",
    @SerializedName("TotalDebt")
    var totalDebt: Double = 0.0,
    @SerializedName("TotalTransactionvalue")
    var totalTransactionvalue: Double = 0.0,
    @SerializedName("Transactionvalue")
    var transactionvalue: Double = 0.0,
    @SerializedName("Type")
    var type: Int = 0,
    @SerializedName("Image")
    var image: String? = null,
    @SerializedName("Email")
    var email: String? = null,
    @SerializedName("Department")
    var department: String? = null,
    @Expose
    var leadOwnerName:String="",
) : Serializable {
    // Returns the JSON form instead of the usual data class text, so logging a supplier prints the
    // same key names the server uses.
    override fun toString(): String {
        // Gson's default settings leave out null fields, so a null image, email or department
        // drops its key from the output.
        return GsonBuilder().create().toJson(this).toString()
    }

    companion object {
        /**
         * Builds a new Gson and reads content with the same key mapping as toString. JSON that
         * does not parse makes Gson throw rather than return an object with defaults.
         */
        fun convertStringToObject(content: String) =
            GsonBuilder().create()
                .fromJson<SupplierResult>(content, object : TypeToken<SupplierResult>() {}.type) as SupplierResult
    }

    // Builds the save payload with type always 2. leadOwnerId 0 is sent as null, and
    // Transactionvalue is filled from transactionvalue rather than totalTransactionvalue.
    fun toSuppliersSend(): SuppliersSend {
        // debt is placed on the wrapper and is also copied into the inner totalDebt, so this
        // object's own totalDebt field is not read. compareDebt goes only on the wrapper.
        return SuppliersSend(
            compareDebt = compareDebt,
            debt = debt,
            partnerSend = SupplierSend(
                address = address,
                code = code,
                company = company,
                createdBy = createdBy,
                // Gson may leave createdDate null, so fall back to the current time
                createdDate = if (createdDate.isNullOrEmpty()) convertToTimeZone(Date()) else createdDate,
                dOB = dob,
                department = department,
                description = description,
                email = email,
                gender = gender,
                id = id,
                image = image,
                leadOwnerId = if (leadOwnerId == 0) null else leadOwnerId,
                loyalty = loyalty,
                modifiedDate = modifiedDate,
                name = name,
                partnerGroupMembersSend = partnerGroupMembers.map {
                    // Each group member is reduced to its groupId, and the rest of its data is
                    // dropped.
                    SupplierGroupMemberSend(groupId = it.groupId)
                },
                phone = phone,
                point = point,
                province = province,
                retailerId = retailerId,
                selectedPartnerGroups = partnerGroupMembers.map {
                    // Holds the same ids as a plain list in the same order. For example, members
                    // with groupIds 5 and 9 give two SupplierGroupMemberSend entries and
                    // selectedPartnerGroups [5, 9].
                    it.groupId
                },
                shippingAddress = shippingAddress,
                taxCode = taxCode,
                totalDebt = debt,
                transactionvalue = transactionvalue,
                type = 2
            )
        );
    }
}
