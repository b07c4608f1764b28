/*
 * Holds the app's print codes and HTML bill templates as constants of one object. The send modes
 * and print modes share the values 1 to 3, and DEFAULT_SETTING_PRINT sits apart at 0. Each
 * template is a page laid out for a 76mm width. Text in braces marks a token to be replaced, and
 * tokens ending in _Check sit inside opening tags, in attribute position, so whatever replaces
 * them must be attribute text or nothing. Templates declared const val are compile-time constants
 * that Kotlin inlines at each use. The two built with trimIndent() are computed when the object
 * loads.
 */
package vn.lordarel.cashiers.data.constants

/**
 * Fixed values of the app: the print modes of the order screens, the bill footers and the
 * default print templates (their {Placeholders} are filled by PrintService).
 */
object Pos365Constants {

    // What the "send" buttons of an order screen do, and the print mode each one uses
    const val DEFAULT_COOK_MODE = 1
    /**
     * Bar mode is 2. With cook at 1 and COOK_COOK at 3, the three send modes run without gaps.
     */
    const val DEFAULT_BAR_MODE = 2
    /**
     * The send modes are not a bit set. 3 is its own value here, not cook (1) combined with bar
     * (2).
     */
    const val DEFAULT_COOK_COOK_MODE = 3
    /**
     * 0 lies outside the 1 to 3 range that both mode sets use, so it never equals a send or print
     * mode by value.
     */
    const val DEFAULT_SETTING_PRINT = 0
    /**
     * The print modes repeat the send modes one for one. Cook print 1 equals DEFAULT_COOK_MODE 1,
     * so a send mode compared with its print constant matches.
     */
    const val DEFAULT_PRINT_COOK_MODE = 1
    /**
     * Bar print mode, 2, equals DEFAULT_BAR_MODE.
     */
    const val DEFAULT_PRINT_BAR_MODE = 2
    /**
     * COOK_COOK print mode, 3, equals DEFAULT_COOK_COOK_MODE. Renumbering one set without the
     * other breaks that one-for-one equality.
     */
    const val DEFAULT_PRINT_COOK_COOK_MODE = 3

    /** Header of a bill printed from the order list. */
    const val DEFAULT_LIST_VIEW = "HÓA ĐƠN"

    /**
     * This footer is a single centred div fragment, not a whole page: it has no html or body of
     * its own. Its double quotes are escaped because it is an ordinary string literal, unlike the
     * raw triple-quoted templates, where quotes need no escape.
     */
    const val CONTENT_FOOTER_POS365 = "<div style=\"text-align:center\">Cảm ơn quý khách và hẹn gặp lại!</div>"
    /**
     * This footer has the same single-div shape and escaping as the one above, so either can stand
     * where the other goes without changing the surrounding markup.
     */
    const val CONTENT_FOOTER_VN_PAY = "<div style=\"text-align:center\">Quét mã để thanh toán qua VNPAY-QR</div>"

    /**
     * Raw string without trimIndent, so it is stored exactly as typed, line breaks included. The
     * src already holds the data:image/png;base64, prefix, so {IMAGE_PLACEHOLDER} must become bare
     * base64 PNG text. A full URL there would give a broken data URI. Below the rule sit the
     * customer code, name, phone and address tokens.
     */
    const val HTML_PRINT_CUSTOMER = """<!DOCTYPE html>
<html lang="en">
<head><meta charset="UTF-8"><title>Document</title></head>
<body style="width:76mm;">
<div style="text-align:center"><img src='data:image/png;base64,{IMAGE_PLACEHOLDER}'/><br><b>{Ten_Cua_Hang}</b><br>{Ten_Chi_Nhanh}<br>{Dia_Chi_Cua_Hang}<br>{Dien_Thoai_Cua_Hang}</div>
<hr><div>Mã khách hàng: {Ma_Khach_Hang}<br>Tên khách hàng: {Ten_Khach_Hang}<br>Điện thoại: {Dien_Thoai_Khach_Hang}<br>Địa chỉ: {Dia_Chi_Khach_Hang}</div>
</body>
</html>"""

    /**
     * The header line is the same as the customer template's, logo data URI and store tokens
     * included, so the same header values fill both. The voucher tokens mix styles: {VOUCHER_CODE}
     * is upper case, while {Gia_Tri_Voucher}, {Ngay_Tao_Voucher} and {Ngay_Het_Han_Voucher} are
     * mixed case. A plain text match must spell each token as written.
     */
    const val HTML_PRINT_VOUCHER = """<!DOCTYPE html>
<html lang="en">
<head><meta charset="UTF-8"><title>Document</title></head>
<body style="width:76mm;">
<div style="text-align:center"><img src='data:image/png;base64,{IMAGE_PLACEHOLDER}'/><br><b>{Ten_Cua_Hang}</b><br>{Ten_Chi_Nhanh}<br>{Dia_Chi_Cua_Hang}<br>{Dien_Thoai_Cua_Hang}</div>
<hr><div style="text-align:center"><b>VOUCHER</b><br>{VOUCHER_CODE}<br>Giá trị: {Gia_Tri_Voucher}<br>Ngày tạo: {Ngay_Tao_Voucher}<br>Hết hạn: {Ngay_Het_Han_Voucher}</div>
</body>
</html>"""

    /**
     * Unlike the two templates above, this one has no image line and no {Ten_Chi_Nhanh}, so the
     * store block holds only name, address and phone. The person block reuses the customer tokens
     * {Ten_Khach_Hang}, {Dien_Thoai_Khach_Hang} and {Dia_Chi_Khach_Hang}, then adds {Ly_Do} and
     * {So_Tien}. Above it, {Loai_Phieu_Thu_Chi} heads a centred block with {Ma_Chung_Tu} and
     * {Ngay_Giao_Dich}.
     */
    const val HTML_PRINT_CASHFLOW = """<!DOCTYPE html>
<html lang="en">
<head><meta charset="UTF-8"><title>Document</title></head>
<body style="width:76mm;">
<div style="text-align:center"><b>{Ten_Cua_Hang}</b><br>{Dia_Chi_Cua_Hang}<br>{Dien_Thoai_Cua_Hang}</div>
<hr><div style="text-align:center"><b>{Loai_Phieu_Thu_Chi}</b><br>{Ma_Chung_Tu}<br>{Ngay_Giao_Dich}</div>
<div>Người nộp/nhận: {Ten_Khach_Hang}<br>Điện thoại: {Dien_Thoai_Khach_Hang}<br>Địa chỉ: {Dia_Chi_Khach_Hang}<br>Lý do: {Ly_Do}<br>Số tiền: {So_Tien}</div>
</body>
</html>"""

    // The built-in bill templates of the template screen's models (HtmlInputPresenter.saveToPreferences), which
    // PreferencesHelper also answers for a slot with nothing stored. Model 15 (kitchen) keeps its leading
    // indentation; trimIndent on 22 (invoice lookup) and 10 (sale receipt) leaves them starting at column zero.
    const val HTML_PRINT_COOK = """<!DOCTYPE html>
                <html lang="en">
                  <head>
                    <meta charset="UTF-8">
                    <title>Document</title>
                  </head>
                  <body>
                    <table style="width:76mm; border: none;" rules=rows>
                      <tr>
                        <td colspan="2" style="text-align: center; border: none;">
                              <strong>{Ten_Phong_Ban}</strong>
                        </td>
                      </tr>
                      <tr>
                        <td colspan="2" style="text-align: left; border: none;">
                          <p>
                            <div {Ma_Hoa_Don_Check}>
                                <b>Mã hóa đơn: </b>{Ma_Hoa_Don}
                            </div>
                             <div {Ma_Don_Hang_Check}>
                                <b>Mã đơn hàng: </b>{Ma_Don_Hang}
                            </div>
                            <b>Nhân viên</b>: {Nhan_Vien}<br>
                            <b>Ngày</b>: {Gio_Hien_Tai}<br>
                          </p>
                        </td>
                      </tr>
                      <tr>
                    <th style="text-align: left">Tên hàng</th>
                    <th width="40">SL</th>
                    </tr>
                    <!--Body Table-->
                    <tr>
                          <td style="text-align: left; {So_Luong_Check}"><b>{STT_Hang_Hoa}. {Ten_Hang_Hoa}</b>{Ghi_Chu_Hang_Hoa}</td>
                          <td style="text-align: center">{So_Luong} {DVT_Hang_Hoa}</td>
                          </tr>
                    <!--Body Table-->
                      <tr>
                    <td colspan="2" style="text-align: center; border: none;">
                      <b>
                        <p>... [{STT_Don_Hang}]<span {Lien_Check}> - [{Lien}]</span>...</p>
                      </b>
                    </td>
                </tr>
                    </table>
                    <br>
                    <br>
                  </body>
                </html>
            """

    @JvmField
    val HTML_PRINT_INVOICE_LOOKUP = """<!DOCTYPE html>
<html lang="en">
   <head>
      <meta charset="UTF-8">
      <title>Document</title>
      <style>
          table, th, td { border-collapse: collapse; font-size:12.0px; }
          td { text-align: right; word-wrap: break-word; max-width: 0px; }
          body { margin:0 auto; }
      </style>
   </head>
   <body style="width:76mm;" rules=rows align="center">
      <table style="width:100%; border: none;" rules=none >
         <tr {Logo_Full_Check}>
            <td style="text-align: center;">
                <img style="width:80%; height:auto; border: collapse;" src='{Logo_Full}'/>
             </td>
         </tr>
         <tr>
            <td style="text-align: center;font-size:16px;"> <b> {Ten_Cua_Hang}</b></td>
         </tr>
         <tr>
            <td style="text-align: center;"> <b>ĐC: {Dia_Chi_Cua_Hang}</b></td>
         </tr>
         <tr>
            <td style="text-align: center;"> <b> SĐT: {Dien_Thoai_Cua_Hang}</b></td>
         </tr>
         <tr>
            <td style="text-align: center;"> ----------------------------</td>
         </tr>
      </table>
      <table style="width:100%; border: none;" rules=none >
         <tr>
            <td style="text-align: center;"> <b> {Loai_Hoa_Don}</b></td>
         </tr>
         <tr {Ma_Chung_Tu_Check}>
            <td style="text-align: center;"> <b>Số {Ma_Chung_Tu}</b> </td>
         </tr>
         <tr>
            <td style="text-align: center;"><b>Ngày: {Ngay_Tao_Karaoke} </b> </td>
         </tr>
      </table>
      <table style="width:100%; border: none;" rules=none >
         <tr>
            <td style="text-align: left;"> <b>Giờ vào</b>: {Ngay}/{Thang}/{Nam}-{Gio}:{Phut}-Vao <b>Giờ ra</b>: {Ngay}/{Thang}/{Nam}-{Gio}:{Phut}-Ra</td>
         </tr>
         <tr>
            <td style="text-align: left;"> <b>Bàn</b>: {Ten_Phong_Ban}</td>
         </tr>
         <tr>
            <td style="text-align: left;"> <b>Khách hàng</b>: {Ten_Khach_Hang}{Dien_Thoai_Khach_Hang}{Dia_Chi_Khach_Hang}</td>
         </tr>
         <tr>
            <td style="text-align: left;"> <b>Thu ngân</b>: {Nhan_Vien}<br> </td>
         </tr>
      </table>
      <table style="width:100%;border:none;" rules="rows">
         <tr>
             <th style="text-align: left;">Tên hàng</th>
             <th style="text-align:right;width:10%;" data-role="resizable">VAT</th>
             <th style="text-align:right;width:20%;" data-role="resizable">Đơn giá</th>
             <th style="text-align: right; width: 8%;">SL</th>
             <th style="text-align:right;width:22%;">Thành tiền</th>
         </tr>
      <!--Body Table-->
         <tr height="25px">
            <td style="text-align: left">{HD_Ten_Hang_Hoa}{HD_Ghi_Chu_Hang_Hoa}</td>
            <td>
               {HD_VAT_Hang_Hoa}
            </td>
            <td>
               {HD_Don_Gia_Truoc_VAT}
            </td>
            <td style="text-align: right">{HD_So_Luong}</td>
            <td>{HD_Thanh_Tien_Hang_Hoa_Truoc_VAT_Truoc_CK}</td>
         </tr>
      <!--Body Table-->
      </table>
      <table style="width:100%; border: none;" rules=none >
         <tr>
            <td style="text-align:left;width:60%"><b>Tổng thành tiền (trước CK)</b> </td>
            <td> <b>{HD_Tong_Tien_Hang_Truoc_VAT_Truoc_CK}</b> </td>
         </tr>
         <tr>
            <td  style="text-align: left"> <b> Chiết khấu </b> </td>
            <td> <b> {HD_Tong_Chiet_Khau_Truoc_Vat} </b> </td>
         </tr>
         <tr>
             <td style="text-align:left;width:60%"><b>Tổng thành tiền (sau CK)</b></td>
             <td><b> {HD_Tong_Tien_Hang_Truoc_VAT}</b> </td>
         </tr>
         <tr>
         <td style="text-align: left"> <b> Tiền thuế </b> </td>
         <td > <b> {HD_Tong_VAT} </b> </td>
         </tr>
         <tr>
            <td style="text-align: left"> <b>Tổng cộng</b> </td>
            <td><b>{HD_Tong_Cong}</b> </td>
         </tr>
      </table>
      <table style="width:100%; border: none;" rules=none>
        <tr>
            <td style="text-align: center;">----------------------------<br></td>
        </tr>
        <tr>
            <td style="text-align: left;"><b>THÔNG TIN HÓA ĐƠN ĐIỆN TỬ</b></td>
        </tr>
        <tr>
            <td style="text-align: left;"> URL tra cứu: {URL_Tra_Cuu_HD} </td>
        </tr>
        <tr >
            <td style="text-align: left;"> Mã tra cứu: {Ma_Tra_Cuu_HD} </td>
        </tr>
        <tr>
            <td style="text-align: left;"> Mã CQT: {Ma_Co_Quan_Thue} </td>
        </tr>
        <tr>
            <td style="text-align: left;"> Ký hiệu hóa đơn: {Ky_Hieu_Hoa_Don} </td>
        </tr>
        <tr>
            <td style="text-align: left;"> Mẫu số hóa đơn: {Mau_So_Hoa_Don} </td>
        </tr>
        <tr>
            <td style="text-align: left;"> Số hóa đơn điện tử: {So_Hoa_Don_Dien_Tu} </td>
        </tr>
      </table>   
      <table style="width:100%; border: none;" rules=rows >
         <tr>
            <td style="text-align: center; border: none;"> <b>  ----------------------------<br> {Chan_Trang}<br>{FOOTER_POS_365} </b> </td>
         </tr>
      </table>
   </body>
</html>""".trimIndent()

    @JvmField
    val HTML_PRINT = """<!DOCTYPE html>
<html lang="en">
   <head>
      <meta charset="UTF-8">
      <title>Document</title>
      <style>
          table, th, td { border-collapse: collapse; font-size:12.0px; }
          td { text-align: right; word-wrap: break-word; max-width: 0px; }
          body { margin:0 auto; }
      </style>
   </head>
   <body style="width:76mm;" rules=rows align="center">
      <table style="width:100%; border: none;" rules=rows >
         <tr {Logo_Full_Check}>
            <td style="text-align: center; border: none;">
                <img style="width:80%; height:auto; border: collapse;" src='{Logo_Full}'/>
             </td>
         </tr>
         <tr>
            <td style="text-align: center; border: none;"> <b> {Ten_Cua_Hang}</b></td>
         </tr>
         <tr>
            <td style="text-align: center; border: none;"> <b>ĐC: {Dia_Chi_Cua_Hang}</b></td>
         </tr>
         <tr>
            <td style="text-align: center; border: none;"> <b> SĐT: {Dien_Thoai_Cua_Hang}</b></td>
         </tr>
         <tr>
            <td style="text-align: center; border: none;"> ----------------------------</td>
         </tr>
      </table>
      <table style="width:100%; border: none;" rules=rows >
         <tr>
            <td style="text-align: center; border: none;"> <b> {Loai_Hoa_Don}</b></td>
         </tr>
         <tr {Ma_Chung_Tu_Check}>
            <td style="text-align: center; border: none;"> <b>Số {Ma_Chung_Tu}</b> </td>
         </tr>
         <tr>
            <td style="text-align: center; border: none;"><b>Ngày: {Ngay_Tao_Karaoke} </b> </td>
         </tr>
      </table>
      <table style="width:100%; border: none;" rules=rows >
         <tr>
            <td style="text-align: left; border: none;"> <b>Giờ vào</b>: {Ngay}/{Thang}/{Nam}-{Gio}:{Phut}-Vao <b>Giờ ra</b>: {Ngay}/{Thang}/{Nam}-{Gio}:{Phut}-Ra</td>
         </tr>
         <tr>
            <td style="text-align: left; border: none;"> <b>Bàn</b>: {Ten_Phong_Ban}</td>
         </tr>
         <tr>
            <td style="text-align: left; border: none;"> <b>Khách hàng</b>: {Ten_Khach_Hang}{Dien_Thoai_Khach_Hang}{Dia_Chi_Khach_Hang}</td>
         </tr>
         <tr>
            <td style="text-align: left; border: none;"> <b>Thu ngân</b>: {Nhan_Vien}<br> </td>
         </tr>
      </table>
      <table style="width:100%; border: none;" rules=rows >
         <tr>
            <th style="text-align: left">Tên hàng</th>
            <th width="65" style="text-align: right">Đ.giá</th>
            <th width="30" style="text-align: right">SL</th>
            <th width="65" style="text-align: right">TT</th>
         </tr>
         <!--Body Table-->
         <tr height="25px">
            <td style="text-align: left">{Ten_Hang_Hoa}{Ghi_Chu_Hang_Hoa}</td>
            <td>
               {Don_Gia}
               <div {Don_Gia_Goc_Hien_Thi_Check}><del>{Don_Gia_Goc_Hien_Thi}</del></div>
            </td>
            <td style="text-align: right">{So_Luong}</td>
            <td>{Thanh_Tien_Hang_Hoa}</td>
         </tr>
         <!--Body Table-->
      </table>
      <table style="width:100%; border: none;" rules=rows >
         <tr>
            <td style="border: none; text-align: left"> <b>Tổng thành tiền</b> </td>
            <td style="border: none;"> <b>{Tong_Truoc_Chiet_Khau}</b> </td>
         </tr>
         <tr {Phi_Giao_Hang_Check}>
            <td  style="border: none; text-align: left"> <b> Phí giao hàng </b> </td>
            <td style="border: none;"> <b> {Phi_Giao_Hang} </b> </td>
         </tr>
         <!--Body Phu thu-->
          <tr>
            <td style="border: none; text-align: left"> {Ten_Phu_Thu} {Phu_Thu%}</td>
            <td style="border: none;"> {Thanh_Tien_Phu_Thu} </td>
         </tr>
         <!--Body Phu thu-->
         <tr {Chiet_Khau_Check}">
         <td style="border: none; text-align: left"> <b> Chiết khấu </b> </td>
         <td  style="border: none;"> <b> {Chiet_Khau} </b> </td>
         </tr>
         <tr {VAT_Check}>
            <td  style="border: none; text-align: left"> <b> VAT ({VAT%}) </b> </td>
            <td style="border: none;"> <b> {VAT} </b> </td>
         </tr>
         <tr>
            <td style="border: none; text-align: left"> <b>Tổng cộng</b> </td>
            <td colspan="3" style="border: none;"> <b>{Tong_Cong}</b> </td>
         </tr>
         <tr {Excess_Cash_Check}>
            <td style="border: none; text-align: left"> <b> Tiền khách trả </b> </td>
            <td style="border: none;"> <b> {Tien_Khach_Dua} </b> </td>
         </tr>
         <tr {Excess_Cash_Check}>
            <td style="border: none; text-align: left"> <b> Tiền thừa </b> </td>
            <td style="border: none;"> <b> {Tien_Thua_Tra_Khach} </b> </td>
         </tr>
      </table>
      <table style="width:100%; border: none;" rules=rows >
         <tr {Ghi_Chu_Check}>
            <td style="text-align: left; border: none;"> {Ghi_Chu} </td>
         </tr>
         <tr>
            <td style="text-align: center; border: none;"> <b>  ----------------------------<br> {Chan_Trang}<br>{FOOTER_POS_365} </b> </td>
         </tr>
      </table>
   </body>
</html>""".trimIndent()
}
