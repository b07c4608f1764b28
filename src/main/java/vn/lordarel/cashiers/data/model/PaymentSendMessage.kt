/*
 * Gson-mapped message with a title, a body and a document id, under the Title, Body and DocId
 * keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentSendMessage(
    @Expose
    @SerializedName("Title")
    var title: String = "",
    @Expose
    @SerializedName("Body")
    var body: String = "",
    @Expose
    @SerializedName("DocId")
    var docId: Long? = null
)
