/*
 * Models a page of notebooks read from JSON: the __count number, a results list of NoteBookResult
 * entries and a Timestamp string, which toString writes back in the same shape.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NoteBook(
        @SerializedName("__count")
        @Expose
        var count: Int = 0,
        @SerializedName("results")
        @Expose
        var results: List<NoteBookResult>,
        @SerializedName("Timestamp")
        @Expose
        var timestamp: String) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
