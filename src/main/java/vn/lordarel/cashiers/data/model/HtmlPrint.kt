/*
 * Holds a print template together with the retailer, branch and type it belongs to, and renders
 * the whole record as JSON. The template defaults to an HTML receipt sized for a 76 mm page, whose
 * variable parts are brace-wrapped placeholder names; no code here fills them, so the string is
 * carried and serialized exactly as set. Serialization goes through Gson, using the key names
 * given by each SerializedName, and that JSON is what toString returns.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a no-argument instance carries an id, retailerId, branchId and
 * type of 0 and the full built-in receipt. In that receipt, placeholders ending in _Check sit in
 * the attribute position of a tr or div tag rather than in text. The item row sits between a pair
 * of <!--Body Table--> comments and the surcharge row between a pair of <!--Body Phu thu-->
 * comments, so each of those blocks holds a single row template. The date placeholders {Ngay},
 * {Thang}, {Nam}, {Gio} and {Phut} appear twice in one row, told apart only by the text -Vao and
 * -Ra after them.
 */
data class HtmlPrint(
    @Expose
    @SerializedName("Id")
    var id: Int = 0,
    @Expose
    @SerializedName("RetailerId")
    var retailerId: Int = 0,
    @Expose
    @SerializedName("BranchId")
    var branchId: Int = 0,
    @Expose
    @SerializedName("Type")
    var type: Int = 0,
    @Expose
    @SerializedName("Content")
    var content: String = """<!DOCTYPE html>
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
</html>"""
) {
    // Returns the JSON text of this object in place of the data-class form, so logging or
    // concatenating an HtmlPrint yields the keys Id, RetailerId, BranchId, Type and Content.
    override fun toString(): String {
        val gson = GsonBuilder().create()
        val string = gson.toJson(this)
        return string.toString()
    }
}
