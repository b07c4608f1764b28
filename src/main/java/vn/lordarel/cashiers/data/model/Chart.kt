package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A report page the server renders: its styles and its HTML body.
 */
data class Chart(
    @SerializedName("PageStyles") @Expose var pageStyles: String = "",
    @SerializedName("PageContent") @Expose var pageContent: String = ""
)
