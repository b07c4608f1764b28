/*
 * Wraps an HtmlPrint under the JSON key printTemplate, so Gson reads and writes that key instead
 * of the property name htmlPrint.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PrintTemplate(
    @Expose
    @SerializedName("printTemplate")
    var htmlPrint: HtmlPrint = HtmlPrint()
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
