package vn.lordarel.cashiers.data.model

import com.google.gson.reflect.TypeToken

/**
 * Same captured type as ExtraListType, List<Extra>.
 */
@Suppress("UNCHECKED_CAST")
internal class ToppingListType : TypeToken<List<Extra>>()
