/*
 * Describes a discount voucher with Gson key mappings, plus a selection flag that stays out of
 * JSON; toString prints the voucher as JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isChooseState is transient, so Gson skips it when reading and when writing; the Expose marks
 * only matter for a Gson built to require them, which toString does not build.
 */
data class Voucher(
    @field:Expose
    @SerializedName("Id")
    var id: Long = 0,

    @field:Expose
    @SerializedName("Code")
    var code: String = "",

    @field:Expose
    @SerializedName("Value")
    var value: Double = 0.0,

    @field:Expose
    @SerializedName("Status")
    var status: Int = 0,

    @field:Expose
    @SerializedName("RetailerId")
    var retailerId: Long = 0,

    @field:Expose
    @SerializedName("CreatedDate")
    var createdDate: String = "",

    @field:Expose
    @SerializedName("CreatedBy")
    var createdBy: Long = 0,

    @field:Expose
    @SerializedName("IsPercent")
    var isPercent: Boolean = false,

    @field:Expose
    @Transient
    @SerializedName("IsChooseState")
    var isChooseState: Boolean = false
) {
    /**
     * A new default Gson is built on each call, so the output uses the capitalized keys and leaves
     * out the selection flag.
     */
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
