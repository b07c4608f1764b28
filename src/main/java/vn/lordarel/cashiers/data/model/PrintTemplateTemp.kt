/*
 * Wraps a TempPrint under the same printTemplate JSON key as PrintTemplate, so a payload with that
 * key can be read as TempPrint.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrintTemplateTemp(
    @Expose
    @SerializedName("printTemplate")
    var tempPrint: TempPrint = TempPrint()
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
