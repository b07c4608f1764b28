package vn.lordarel.cashiers.ui.html.input

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class HtmlInputPresenter
@Inject
constructor(private val preferencesHelper: PreferencesHelper, private val dataManager: DataManager,
            @ApplicationContext private val context: Context
) : HtmlInputContract.Presenter() {

    // Created on first use and cleared, not disposed, on detach, so the same container can take
    // new subscriptions if a view is attached again.
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun attachView(view: HtmlInputContract.View) {
        super.attachView(view)
    }

    // Clearing here cancels any in-flight download, so its callbacks never reach a view that has
    // gone.
    override fun detachView() {
        super.detachView()
        if (mDisposables != null) {
            mDisposables.clear()
        }
    }

    // Print models: 15 kitchen, 16 partner, 17 voucher, 22 invoice lookup, anything else the sale receipt
    override fun showHtmlText() {
        // The model number comes from the parent view on every call, so the shown template always
        // matches the parent's current model. It is never cached in the presenter.
        val content: String? = when (view.parent.modelPrint) {
            15 -> {
                preferencesHelper.getHtmlPrintCook()
            }
            17 -> {
                preferencesHelper.getHtmlPrintVoucher()
            }
            22 -> {
                preferencesHelper.getHtmlPrintInvoiceLookup()
            }
            16 -> {
                preferencesHelper.getHtmlPrintPartner()
            }
            else -> {
                preferencesHelper.getHtmlPrint()
            }
        }
        // The content may be null when nothing was ever stored for the model. The view receives it
        // unchanged.
        view.setTextHtml(content)
    }

    // A null html stores the built-in template of the current print model
    private fun saveToPreferences(html: String? = null):Unit{

        when (view.parent.modelPrint) {
            // This built-in template is stored without trimIndent, so its leading indentation is
            // kept in the saved text. The 22 and 10 templates are trimmed.
            15 -> {
                // Brace tokens such as {Ma_Hoa_Don} are stored literally as part of the template
                // text.
                preferencesHelper.putHtmlPrintCook(html ?: """<!DOCTYPE html>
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
            """)
            }
            16 -> {
                // The partner and voucher defaults come from shared constants rather than inline
                // text like the other models.
                preferencesHelper.putHtmlPrintPartner(html ?: Pos365Constants.HTML_PRINT_CUSTOMER)
            }
            17 -> {
                preferencesHelper.putHtmlPrintVoucher(html ?: Pos365Constants.HTML_PRINT_VOUCHER)
            }
            22 -> {
                // trimIndent removes the common leading whitespace, so the stored template starts
                // at column zero.
                preferencesHelper.putHtmlPrintInvoiceLookup(html ?: """<!DOCTYPE html>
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
            <td style="text-align: left;"> <b>Giờ vào</b>: {Ngay}/{Thang}/{Nam}-{Gio}:{Phut}-Vao-Vao <b>Giờ ra</b>: {Ngay}/{Thang}/{Nam}-{Gio}:{Phut}-Ra-Ra</td>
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
         </tr>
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
</html>""".trimIndent())
            }
            // Model 10 writes the same preference slot that showHtmlText reads for every unlisted
            // model.
            10 -> {
                preferencesHelper.putHtmlPrint(html ?: """<!DOCTYPE html>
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
</html>""".trimIndent())
            }
            else -> {
            }
        }
    }

    // Saving must come first so that showHtmlText reads back what was just stored. With a null
    // html, this restores the built-in template of the current model and then shows it.
    override fun refresh(html: String?) {
        saveToPreferences(html)
        showHtmlText()
    }

    override fun loadOnline() {
        // Connectivity is checked once, before subscribing. A connection lost afterwards surfaces
        // through onError instead of the internet message.
        if ((context.applicationContext as CashierApplication).isOnline) {
            // Every path that starts the progress dialog also hides it: onError and onComplete
            // both call displayProgressDialog(false).
            view.displayProgressDialog(true)
            // subscribeOn puts the request on the io scheduler wherever it sits in the chain.
            // observeOn makes onNext, onError and onComplete run on the main thread, where the
            // view and preferences are touched.
            mDisposables.add(dataManager.getPrintFormatHtml(view.parent.modelPrint)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    it.printStackTrace()
                    Timber.e("loadOnline onError $it")
                    view.displayProgressDialog(false)
                }, onComplete = {
                    Timber.e("loadOnline onComplete")
                    showHtmlText()
                    view.displayProgressDialog(false)
                }, onNext = { print ->
                    Timber.e("loadOnline onNext")
                    if (print?.content?.isEmpty() == true) {
                        // An empty server template is replaced by the built-in one, so the slot is
                        // never left holding an empty string. For example, content "" stores the
                        // default receipt for model 10.
                        saveToPreferences()
                    } else {
                        // A null content, whether from a null item or a null field, also ends up
                        // as the built-in template because saveToPreferences falls back on null.
                        // Only non-empty content is stored as received. Each onNext overwrites the
                        // slot, so with several emissions the last one wins.
                        saveToPreferences(print?.content)
                    }
                }
                ))
        } else {
            // In this branch no request is made and no progress dialog is shown, so the stored
            // template stays untouched.
            view.showMessageCheckInternet()
        }
    }
}
