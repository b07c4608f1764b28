/*
 * Same page shape as NoteBook but holding NoteBookResultFollowId items; every parameter has a
 * default, so Kotlin emits a no-arg constructor that Gson uses, leaving absent keys at these
 * defaults.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NoteBookFollowId(
    @SerializedName("__count")
    @Expose
    var count: Int = 0,
    @SerializedName("results")
    @Expose
    var results: List<NoteBookResultFollowId> = emptyList(),
    @SerializedName("Timestamp")
    @Expose
    var timestamp: String = "") {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
