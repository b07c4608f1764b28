/*
 * Wraps one SendItemCategory under the JSON key "Category" and renders itself as JSON text.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendCategory (
    @Expose
    @SerializedName("Category")
    val category: SendItemCategory
){
    override fun toString(): String {
        val gdb = GsonBuilder()
        val gson = gdb.create()
        return gson.toJson(this).toString()
    }
}
