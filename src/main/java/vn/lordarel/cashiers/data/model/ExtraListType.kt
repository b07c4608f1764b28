/*
 * Gives Gson the full generic type List<Extra> for parsing JSON arrays.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.reflect.TypeToken

@Suppress("UNCHECKED_CAST")
internal class ExtraListType : TypeToken<List<Extra>>()
