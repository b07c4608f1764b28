/*
 * Carries three integer ids of one group membership, mapped by Gson to capitalized JSON keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every id defaults to 0, so keys missing from the JSON stay 0.
 */
data class SupplierGroupMembers(
        @SerializedName("GroupId")
        var groupId: Int = 0,
        @SerializedName("Id")
        var id: Int = 0,
        @SerializedName("PartnerId")
        var partnerId: Int = 0

): Serializable
