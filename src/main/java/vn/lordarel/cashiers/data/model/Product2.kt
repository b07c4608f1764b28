package vn.lordarel.cashiers.data.model

import com.google.gson.reflect.TypeToken

/**
 * Same captured type as Product1, List<Extra>.
 */
@Suppress("UNCHECKED_CAST")
internal class Product2 : TypeToken<List<Extra>>()
