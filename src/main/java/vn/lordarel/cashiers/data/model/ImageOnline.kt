package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/*
*
* Image Online
* */
data class ImageOnline(
    @Expose
    @SerializedName("link")
    var link: String = "",

    )
