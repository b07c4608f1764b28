/*
 * Wraps a return update under the JSON key "Return", with a default-constructed value.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class ReturnProductUpdate(
    @SerializedName("Return")
    var returnX: ResultReturnProductUpdate = ResultReturnProductUpdate()
)
