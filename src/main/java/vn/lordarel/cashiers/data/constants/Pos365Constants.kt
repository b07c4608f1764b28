package vn.lordarel.cashiers.data.constants

/**
 * Fixed values of the app: the print modes of the order screens, the bill footers and the
 * default print templates (their {Placeholders} are filled by PrintService).
 */
object Pos365Constants {

    // What the "send" buttons of an order screen do, and the print mode each one uses
    const val DEFAULT_COOK_MODE = 1
    const val DEFAULT_BAR_MODE = 2
    const val DEFAULT_COOK_COOK_MODE = 3
    const val DEFAULT_SETTING_PRINT = 0
    const val DEFAULT_PRINT_COOK_MODE = 1
    const val DEFAULT_PRINT_BAR_MODE = 2
    const val DEFAULT_PRINT_COOK_COOK_MODE = 3

    /** Header of a bill printed from the order list. */
    const val DEFAULT_LIST_VIEW = "HÓA ĐƠN"

    const val CONTENT_FOOTER_POS365 = "<div style=\"text-align:center\">Cảm ơn quý khách và hẹn gặp lại!</div>"
    const val CONTENT_FOOTER_VN_PAY = "<div style=\"text-align:center\">Quét mã để thanh toán qua VNPAY-QR</div>"

    const val HTML_PRINT_CUSTOMER = """<div style="text-align:center">{IMAGE_PLACEHOLDER}<br><b>{Ten_Cua_Hang}</b><br>{Ten_Chi_Nhanh}<br>{Dia_Chi_Cua_Hang}<br>{Dien_Thoai_Cua_Hang}</div>
<hr><div>Mã khách hàng: {Ma_Khach_Hang}<br>Tên khách hàng: {Ten_Khach_Hang}<br>Điện thoại: {Dien_Thoai_Khach_Hang}<br>Địa chỉ: {Dia_Chi_Khach_Hang}</div>"""

    const val HTML_PRINT_VOUCHER = """<div style="text-align:center">{IMAGE_PLACEHOLDER}<br><b>{Ten_Cua_Hang}</b><br>{Ten_Chi_Nhanh}<br>{Dia_Chi_Cua_Hang}<br>{Dien_Thoai_Cua_Hang}</div>
<hr><div style="text-align:center"><b>VOUCHER</b><br>{VOUCHER_CODE}<br>Giá trị: {Gia_Tri_Voucher}<br>Ngày tạo: {Ngay_Tao_Voucher}<br>Hết hạn: {Ngay_Het_Han_Voucher}</div>"""

    const val HTML_PRINT_CASHFLOW = """<div style="text-align:center"><b>{Ten_Cua_Hang}</b><br>{Dia_Chi_Cua_Hang}<br>{Dien_Thoai_Cua_Hang}</div>
<hr><div style="text-align:center"><b>{Loai_Phieu_Thu_Chi}</b><br>{Ma_Chung_Tu}<br>{Ngay_Giao_Dich}</div>
<div>Người nộp/nhận: {Ten_Khach_Hang}<br>Điện thoại: {Dien_Thoai_Khach_Hang}<br>Địa chỉ: {Dia_Chi_Khach_Hang}<br>Lý do: {Ly_Do}<br>Số tiền: {So_Tien}</div>"""
}
