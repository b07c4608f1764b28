/*
 * Holds one partner record as Gson reads and writes it: each property is bound to a capitalized
 * JSON key and marked @Expose, so a Gson instance that excludes fields without that annotation
 * still covers all of them. Every property has a default, so JSON missing a key leaves its
 * default, such as 0, 0.0, an empty string or an empty list. cloneToPartner turns the record into
 * the smaller Partner model.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson has no element type for the List<Any> properties, so it fills them with generic values such
 * as maps, strings and doubles. Only partnerGroupMembers is read as typed objects.
 */
data class InvoicePartner (

  @Expose
  @SerializedName("Id") var id : Int = 0,
  @Expose
  @SerializedName("Code") var code : String = "",
  @Expose
  @SerializedName("Name") var name : String = "",
  @Expose
  @SerializedName("Phone") var phone : String = "",
  @Expose
  @SerializedName("Type") var type : Int = 0,
  @Expose
  @SerializedName("Gender") var gender : Int = 0,
  @Expose
  @SerializedName("TotalDebt") var totalDebt : Double = 0.0,
  @Expose
  @SerializedName("Loyalty") var loyalty : Int = 0,
  @Expose
  @SerializedName("CreatedBy") var createdBy : Int = 0,
  @Expose
  @SerializedName("CreatedDate") var createdDate : String = "",
  @Expose
  @SerializedName("ModifiedDate") var modifiedDate : String = "",
  @Expose
  @SerializedName("RetailerId") var retailerId : Int = 0,
  @Expose
  @SerializedName("Password") var password : String = "",
  @Expose
  @SerializedName("Point") var point : Double = 0.0,
  @Expose
  @SerializedName("AccountingTransactions") var accountingTransactions : List<Any> = arrayListOf(),
  @Expose
  @SerializedName("PartnerBranches") var partnerBranches : List<Any> = arrayListOf(),
  @Expose
  @SerializedName("PartnerGroupMembers") var partnerGroupMembers : List<PartnerGroupMember> = arrayListOf(),

  @Expose
  @SerializedName("PurchaseOrders") var purchaseOrders : List<Any> = arrayListOf(),
  @Expose
  @SerializedName("Returns") var returns : List<Any> = arrayListOf(),
  @Expose
  @SerializedName("PurchaseOrderReturns") var purchaseOrderReturns : List<Any> = arrayListOf(),
  @Expose
  @SerializedName("Orders") var orders : List<Any> = arrayListOf(),
  @Expose
  @SerializedName("Orders1") var orders1 : List<Any> = arrayListOf(),
  @Expose
  @SerializedName("PointUses") var pointUses : List<Any> = arrayListOf(),
  @Expose
  @SerializedName("ProductPartners") var productPartners : List<Any> = arrayListOf()
) : Serializable{
  // Maps onto Partner with only nine fields; type, loyalty, dates, retailerId, password and every
  // list but partnerGroupMembers are dropped. TotalDebt becomes totalDebt.
  fun cloneToPartner(): Partner {
    // Named arguments tie each value to its Partner parameter by name, so Partner's parameter
    // order does not matter here.
    return Partner(
      id = this.id,
      code = this.code,
      name = this.name,
      gender = this.gender,
      totalDebt = this.totalDebt,
      partnerGroupMembers = this.partnerGroupMembers,
      point = this.point,
      phone = this.phone
    )
  }
}
