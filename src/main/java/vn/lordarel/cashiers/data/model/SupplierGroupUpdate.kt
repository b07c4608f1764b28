/*
 * Wraps one PartnerGroup under the JSON key "PartnerGroup", defaulting to a new PartnerGroup.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class SupplierGroupUpdate(
        @SerializedName("PartnerGroup")
        var partnerGroup: PartnerGroup = PartnerGroup())
