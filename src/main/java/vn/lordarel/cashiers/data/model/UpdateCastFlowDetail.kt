/*
 * Wraps one AccountingTransaction under the JSON key AccountingTransaction, defaulting to a new
 * empty instance.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class UpdateCastFlowDetail(@SerializedName("AccountingTransaction") val accountingTransaction: AccountingTransaction = AccountingTransaction())
