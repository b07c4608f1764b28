/*
 * Wraps a single AccountingTransactionGroup under its own JSON key, defaulting to an empty group
 * when none is given.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class AccountingTransactionGroupPost(
    @SerializedName("AccountingTransactionGroup")
    var accountingTransactionGroup: AccountingTransactionGroup = AccountingTransactionGroup()
)
