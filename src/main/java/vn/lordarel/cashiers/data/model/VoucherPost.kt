/*
 * Wraps one nested object under the JSON key "Voucher", with a new empty one as the default;
 * toString prints the whole wrapper as JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VoucherPost(
    @SerializedName("Voucher")
    val voucherPostServer: VoucherPostServer = VoucherPostServer()
): Serializable{

    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }

}
