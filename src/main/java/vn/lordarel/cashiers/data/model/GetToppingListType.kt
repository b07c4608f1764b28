package vn.lordarel.cashiers.data.model

import com.google.gson.reflect.TypeToken

/**
 * Captures List<Extra> for Gson, same as ExtraListType.
 */
@Suppress("UNCHECKED_CAST")
internal class GetToppingListType: TypeToken<List<Extra>>() {
}
