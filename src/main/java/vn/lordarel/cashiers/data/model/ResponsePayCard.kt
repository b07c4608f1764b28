/*
 * Models a card-payment result as Gson-mapped string fields and turns its status code into a
 * readable two-language message. A caller parses raw JSON with convertStringToObject. It then
 * compares status against the companion constants or shows statusMessenger to the user.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * Every field defaults to an empty string, so the data class also gets a no-argument constructor.
 * Keys absent from the JSON therefore stay empty, though an explicit JSON null still overwrites
 * the default.
 */
data class ResponsePayCard(

		@field:Expose
	@field:SerializedName("status")
	val status: String = "",

		@field:Expose
	@field:SerializedName("additional_data")
	val additionalData: String = "",

		@field:Expose
	@field:SerializedName("amount")
	val amount: String = "",

		@field:Expose
	@field:SerializedName("approval_no ", alternate = ["approval_no"])
	val approvalNo: String = "",

		@field:Expose
	@field:SerializedName("ccy")
	val ccy: String = "",

		@field:Expose
	@field:SerializedName("mcc")
	val mcc: String = "",

		@field:Expose
	@field:SerializedName("reference_no")
	val referenceNo: String = "",

		@field:Expose
	@field:SerializedName("description")
	val description: String = ""



): Serializable {


    /**
     * This is computed on each read and has no backing field, so Gson neither parses nor writes
     * it. Codes compare case-insensitively. For example, status "51" yields the insufficient-funds
     * message, while any code not listed, such as "06" or an empty status, yields an empty string.
     */
    val statusMessenger: String
        get() = when {
            status.equals("00", true) -> "Approved or completed successfully. Giao dịch thành công"
            status.equals("01", true) -> "Transaction pending payment. Giao dịch đang chờ thanh toán, kiểm tra lại payment app"
            status.equals("02", true) -> "Refer to card issuer, special condition. Liên hệ ngân hàng phát hành,điều kiện đặc biệt"
            status.equals("03", true) -> "Refer to card issuer, special condition. Đại lý không hợp lệ"
            status.equals("04", true) -> "Invalid merchant. Thu giữ thẻ"
            status.equals("05", true) -> "Do not honor. Giao dịch bị từ chối"
            status.equals("07", true) -> "Pick-up card, special condition. Thu giữ thẻ, điều kiện đặc biệt"
            status.equals("12", true) -> "Invalid transaction. Giao dịch không hợp lệ ( người giao dịch không phải là chủ thẻ )"
            status.equals("13", true) -> "Invalid amount. Số tiền không hợp lệ"
            status.equals("14", true) -> "Invalid card number. Số thẻ không hợp lệ"
            status.equals("18", true) -> "Customer dispute. Khách hàng khiếu nại giao dịch"
            status.equals("21", true) -> "No action taken. Giao dịch được hủy"
            status.equals("33", true) -> "Expired card, pick-up. Thẻ hết hạn và yêu cầu thu giữ thẻ"
            status.equals("34", true) -> "Suspected fraud, pick-up. Nghi ngờ gian lận, yêu cầu thu giữ thẻ"
            status.equals("35", true) -> "Contact acquirer, pick-up. Liên hệ ngân hàng thanh toán, yêu cầu thu giữ thẻ"
            status.equals("36", true) -> "Restricted card, pick-up. Thẻ bi cấm, yêu cầu thu giữ thẻ"
            status.equals("41", true) -> "Lost card. Thẻ bị mất"
            status.equals("43", true) -> "Stolen card. Thẻ bị đánh cắp"
            status.equals("51", true) -> "Not sufficient funds. Không đủ số dư"
            status.equals("52", true) -> "No check account. Sai số tài khoản"
            status.equals("53", true) -> "No savings account. Chon sai loại tài khoản khi giao dịch"
            status.equals("54", true) -> "Expired card. Thẻ hết hạn"
            status.equals("55", true) -> "Incorrect PIN. Sai mã PIN"
            status.equals("58", true) -> "Transaction not. permitted on terminal Giao dịch không được phép thực hiện tại POS (Bad Terminal)"
            status.equals("59", true) -> "Suspected fraud. Nghi ngờ gian lận"
            status.equals("60", true) -> "Contact acquirer. Liên hệ ngân hàng chấp nhận thanh toán"
            status.equals("61", true) -> "Exceeds withdrawal. limit Vượt hạn mức rút tiền"
            status.equals("62", true) -> "Restricted card. Thẻ bi cấm"
            status.equals("65", true) -> "Exceeds withdrawal frequency. Vượt số lần rút tiền cho phép trong ngày"
            status.equals("68", true) -> "Response received too late. Nhận hồi đáp quá trễ"
            status.equals("75", true) -> "PIN tries exceeded. Vượt quá số lần sai PIN"
            status.equals("94", true) -> "Duplicate transaction. Giao dịch bị tính 02 lần"
            status.equals("96", true) -> "System malfunction. Hệ thống của ngân hàng phát hành bị lỗi"
            status.equals("98", true) -> "Exceeds cash limit. Vượt hạn mức rút tiền mặt"
            else -> ""
        }

    companion object {

        fun convertStringToObject(content: String) : ResponsePayCard {

            var gsonBuilder = GsonBuilder()
            var gson = gsonBuilder.create()
            return gson.fromJson<ResponsePayCard>(content, object : TypeToken<ResponsePayCard>() {}.type) as ResponsePayCard

        }

        /**
         * Compare these against status. "01" maps to the pending-payment text in statusMessenger
         * rather than to a failure message.
         */
        const val STATUS_SUCCESS = "00"
        const val STATUS_TIME_OUT = "01"

        const val MERCHANT_RESPONSE_DATA = "merchant_response_data"
    }

}
