package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/*
* Images
* */
data class Image(
    @SerializedName("extension")
    val extension: String = "",

    @SerializedName("filename")
    val filename: String = "",

    @SerializedName("mime")
    val mime: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("url")
    val url: String = "",

    )
