/*
 * Wraps a list of row key strings that is serialized under the JSON name "RowKey".
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class RowKeys(

    @SerializedName("RowKey")
    var rowKey: List<String> = emptyList()


){
    /**
     * Returns this object as JSON, building a new default Gson on each call.
     */
    override fun toString(): String {
        val gdb = GsonBuilder()
        val gson = gdb.create()
        return gson.toJson(this).toString()
    }
}
