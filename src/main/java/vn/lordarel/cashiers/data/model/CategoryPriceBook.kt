/*
 * Links one category id to one price book id; both default to 0.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class CategoryPriceBook(
    @SerializedName("CategoryId")
    var categoryId: Int = 0,

    @SerializedName("PriceBookId")
    var priceBookId: Int = 0

)
