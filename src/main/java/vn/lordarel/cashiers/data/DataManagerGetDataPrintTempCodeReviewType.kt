/*
 * A Gson TypeToken subclass that captures List<PrintCode>, so JSON arrays can be parsed despite
 * erasure.
 */
package vn.lordarel.cashiers.data

import com.google.gson.reflect.TypeToken

import vn.lordarel.cashiers.data.model.PrintCode

class DataManagerGetDataPrintTempCodeReviewType : TypeToken<List<PrintCode>>() {
}
