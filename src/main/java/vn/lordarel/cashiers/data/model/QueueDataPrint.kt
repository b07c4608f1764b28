/*
 * Holds one print job's HTML, print type, target printer and creation time as a Serializable
 * record that renders itself as JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class QueueDataPrint(
    @Expose
    @SerializedName("Html")
    var html: String = "",

    @Expose
    @SerializedName("TypePrint")
    var typePrint: String = "PROVISIONAL",

    @Expose
    @SerializedName("Printer")
    var printer: Printer? = null,

    @Expose
    @SerializedName("PrinterName")
    var printerName: String? = null,

    @Expose
    @SerializedName("Id")
    var id: Int? = null,

    @Expose
    @SerializedName("Date")
    var date: Long = System.currentTimeMillis(),

    ) : Serializable {

    override fun toString(): String = GsonBuilder().create().toJson(this).toString()
}
