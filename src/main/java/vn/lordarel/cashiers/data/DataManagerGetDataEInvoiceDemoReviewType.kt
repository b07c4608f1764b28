/*
 * A Gson TypeToken subclass that captures EInvoiceInfo as a deserialization target type.
 */
package vn.lordarel.cashiers.data

import com.google.gson.reflect.TypeToken

import vn.lordarel.cashiers.data.model.EInvoiceInfo

class DataManagerGetDataEInvoiceDemoReviewType : TypeToken<EInvoiceInfo>() {
}
