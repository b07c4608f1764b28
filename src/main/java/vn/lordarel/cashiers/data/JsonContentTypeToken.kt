/*
 * Gson TypeToken subclass that captures JsonContent as a reflectable Type.
 */
package vn.lordarel.cashiers.data

import com.google.gson.reflect.TypeToken
import vn.lordarel.cashiers.data.model.JsonContent

class JsonContentTypeToken : TypeToken<JsonContent>()
