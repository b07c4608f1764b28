/*
 * A Gson TypeToken subclass that captures AdditionalService as a deserialization target type.
 */
package vn.lordarel.cashiers.data

import com.google.gson.reflect.TypeToken

import vn.lordarel.cashiers.data.model.AdditionalService

class DataManagerGetLastAdditionalServiceType : TypeToken<AdditionalService>() {
}
