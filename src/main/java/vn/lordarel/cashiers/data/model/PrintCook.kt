/*
 * Carries the fields of one print request, including its target printer, copy count, codes and
 * product list. toString turns every property into a JSON string with a default Gson instance.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder

data class PrintCook(
    val roomName: String,
    val pos: String,
    val table:String = "",
    var printerName:String = "",
    val servedByName:String = "",
    var lien:String = "",
    var count:Int = 0,
    var code:String = "",
    var orderCode:String = "",
    var listProduct:List<Product> = listOf()
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
