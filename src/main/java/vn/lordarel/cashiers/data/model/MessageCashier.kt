/*
 * Gson model holding a single message read from the capitalized "Message" key.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class MessageCashier(
    @SerializedName("Message")
    var message: String = ""
)
