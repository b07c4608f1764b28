package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One image of a product (or of a partner or supplier): the full picture and its thumbnail.
 */
data class ProductImage(
    @SerializedName("Id") @Expose var id: Int? = null,
    @SerializedName("ProductId") @Expose var productId: Int? = null,
    @SerializedName("ImageURL") @Expose var imageURL: String? = null,
    @SerializedName("ThumbnailUrl") @Expose var thumbnailUrl: String? = null,
    @SerializedName("IsDefault") @Expose var isDefault: Boolean = false
) : Serializable
