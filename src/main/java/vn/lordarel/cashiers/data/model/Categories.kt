/*
 * Holds one batch of synced categories together with the LatestSync string returned with it.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Categories(
    @Expose
    @SerializedName("LatestSync")
    val latestSync : String,

    @Expose
    @SerializedName("Data")
    val data : List<Categorie>
)
