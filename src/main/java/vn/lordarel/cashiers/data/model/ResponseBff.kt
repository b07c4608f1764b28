/*
 * Generic wrapper pairing an optional payload with a response code and message.
 */
package vn.lordarel.cashiers.data.model

data class ResponseBff<T>(
    var data: T? = null,
    var code: String,
    var message: String) {

    override fun toString(): String = "ResponseBff(data=$data, code=$code, message=$message)"
}
