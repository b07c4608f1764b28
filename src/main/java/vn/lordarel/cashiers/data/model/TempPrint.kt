/*
 * Models a printing template record whose fields Gson maps to JSON keys such as "Id" and
 * "Content". Its content defaults to a label-printer command script.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The default content clears the buffer, draws the store name, a divider, product lines and a
 * two-line footer, then prints once. Tokens in braces, such as {Product_Name} and
 * {Height_FOOTER_60}, are kept as literal text in this string.
 */
data class TempPrint(
    @Expose
    @SerializedName("Id")
    var id: Int = 0,
    @Expose
    @SerializedName("RetailerId")
    var retailerId: Int = 0,
    @Expose
    @SerializedName("BranchId")
    var branchId: Int = 0,
    @Expose
    @SerializedName("Type")
    var type: Int = 12,
    @Expose
    @SerializedName("Content")
    var content: String = "COUNTRY 061\n" +
            "DIRECTION 1\n" +
            "REFERENCE 10,0\n" +
            "CLS\n" +
            "TEXT 10,10,\"{Text_Size}\",0,1,1,\"{Ten_Cua_Hang}\"\n" +
            "TEXT 0,25,\"{Text_Size}\",0,1,1,\"------------------------------\"\n" +
            "TEXT 10,45,\"{Text_Size}\",0,1,1,\"{Product_Name}\"\n" +
            "TEXT 10,70,\"{Text_Size}\",0,1,1,\"{Product_Name_Downline}\"\n" +
            "TEXT 10,95,\"1\",0,1,1,\"{Product_Topping}\"\n" +
            "TEXT 10,{Height_FOOTER_60},\"{Text_Size}\",0,1,1,\"{Product_Price}[{Table_Infor}] {Card_Number}\"\n" +
            "TEXT 10,{Height_FOOTER_35},\"1\",0,1,1,\"[{Number_Invoice}]          Time: {Current_Time}\"\n"+
            "PRINT 1,1\n" +
            "CLS\n" +
            "END\n        "
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
