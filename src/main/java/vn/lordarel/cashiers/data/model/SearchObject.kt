package vn.lordarel.cashiers.data.model

import java.io.Serializable

/**
 * Đối tượng filter Object
 * */
data class SearchObject (
    val categoriesId : Int,
    val keySearch : String,
    val jsonContent: JsonContent
): Serializable
