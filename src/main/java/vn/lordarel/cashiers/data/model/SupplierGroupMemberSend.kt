/*
 * Carries one group id, sent as "GroupId", zero by default.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class SupplierGroupMemberSend(
    @SerializedName("GroupId")
    val groupId: Int = 0
)
