/*
 * Describes a printer setting as a print type, a value string and a size, mapped to the JSON keys
 * TypePrint, Value and Size.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import vn.lordarel.cashiers.print.PrintType
import java.io.Serializable

data class Printer(
    @Expose
    @SerializedName("TypePrint")
    var id: Int = PrintType.LOCAL_PRINT.value,
    @Expose
    @SerializedName("Value")
    var value: String = "",
    @Expose
    @SerializedName("Size")
    var size: Int = 385
): Serializable {

    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
