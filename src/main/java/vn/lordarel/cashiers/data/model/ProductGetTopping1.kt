package vn.lordarel.cashiers.data.model

import com.google.gson.reflect.TypeToken

/**
 * Captures List<Extra> for Gson, same as Product1.
 */
@Suppress("UNCHECKED_CAST")
internal class ProductGetTopping1: TypeToken<List<Extra>>() {
}
