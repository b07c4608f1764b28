/*
 * Holds privilege entries and answers whether one key is granted.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Privileges(
        @Expose
        @SerializedName("Data")
        var data: List<DataPrivileges> = emptyList()
) {
    /**
     * Uses the first matching entry's value; a missing key or empty list gives false.
     */
    fun getValueFromKey(key: String): Boolean {

        val values = data.filter { it.key == key }.map {
            it.value
        }
        return if (values.isNotEmpty()) values.first() else false
    }

}
