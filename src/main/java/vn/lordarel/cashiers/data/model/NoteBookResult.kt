/*
 * Carries one notebook record under the server's JSON names: ids, created and modified stamps, an
 * untyped NotebookDetails list and an optional description, plus helpers for display and JSON
 * output.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NoteBookResult(
        @SerializedName("Id")
        @Expose
        var id: Int = 0,
        @SerializedName("Name")
        @Expose
        var name: String,
        @SerializedName("BranchId")
        @Expose
        var branchId: Int = 0,
        @SerializedName("RetailerId")
        @Expose
        var retailerId: Int = 0,
        @SerializedName("CreatedDate")
        @Expose
        var createdDate: String,
        @SerializedName("CreatedBy")
        @Expose
        var createdBy: Int = 0,
        @SerializedName("NotebookDetails")
        @Expose
        var notebookDetails: List<Any>,
        @SerializedName("ModifiedDate")
        @Expose
        var modifiedDate: String,
        @SerializedName("ModifiedBy")
        @Expose
        var modifiedBy: Int = 0,
        @SerializedName("Description")
        @Expose
        var description: String? = "") {

    /**
     * Strips only leading and trailing whitespace, so "  Rice bag " becomes "Rice bag" and inner
     * spaces stay.
     */
    fun getNameDisplay(): String {
        return name.trim()
    }

    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
