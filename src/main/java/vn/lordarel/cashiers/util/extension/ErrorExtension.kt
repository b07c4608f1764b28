package vn.lordarel.cashiers.util.extension

import android.content.Context
import retrofit2.HttpException
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ErrorResponse

/**
 * The text to show for a failed request: the server's own message from the ResponseStatus of an
 * HTTP error (e.g. the 400 answer of a refused save); otherwise the app's "error processing data"
 * notice when a [context] is given, or the error's own message.
 */
fun Throwable.getMessageError(context: Context? = null): String {
    if (this is HttpException) {
        val body = response()?.errorBody()?.string().orEmpty()
        val serverMessage = ErrorResponse.convertStringToObject(body).responseStatus.message
        if (serverMessage.isNotBlank()) return serverMessage
    }
    if (context != null) return context.getString(R.string.thong_bao_loi_xu_ly_du_lieu)
    return message ?: toString()
}

@JvmName("getMessageErrorOf")
fun getMessageError(throwable: Throwable, context: Context? = null): String = throwable.getMessageError(context)
