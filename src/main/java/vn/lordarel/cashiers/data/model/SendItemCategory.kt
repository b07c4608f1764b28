/*
 * Holds a category's id, name and parent id, and toString renders them as JSON with the Id, Name
 * and ParentId keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendItemCategory(

    @SerializedName("Id")
    @Expose
    var id: Int,
    @SerializedName("Name")
    @Expose
    var name: String,
    @SerializedName("ParentId")
    @Expose
    var parentId: Int? = 0
) {
    /**
     * Default Gson drops null fields, so a null parentId omits ParentId, while the default 0 is
     * written.
     */
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
