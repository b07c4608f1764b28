/*
 * Fills HTML print templates for receipts, kitchen tickets, table moves, cash vouchers, customer
 * cards, vouchers and stock documents by replacing placeholder tokens, and runs one shared print
 * queue kept on CashierApplication. Every startAction method wraps its content in a
 * QueueDataPrint, adds it to queuePrint and calls processPrintQueue when isPrinting is false.
 * processPrintQueue takes one job: text without "<!DOCTYPE html>" goes straight to an ESC/POS text
 * write, while HTML is loaded into webPrint with the job serialized into a hidden dataPrint div.
 * The WebViewClient set in setWebview reads that div back, waits, captures the page, scales it to
 * the printer width and sends the bitmap by connection type. Each finished job calls
 * processPrintQueue again until the queue is empty, so setWebview must have supplied a WebView
 * before anything prints.
 */
package vn.lordarel.cashiers.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.JsonReader
import android.util.JsonToken
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import net.posprinter.utils.DataForSendToPrinterPos58
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.BluetoothHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.OrderStockListDetail
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.data.model.PrintTransform
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.QueueDataPrint
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.data.model.ReturnProductDetail
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.data.model.VATDiscountType
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.print.imin.IminPrintManager
import vn.lordarel.cashiers.print.sunmi.utils.AidlUtil
import vn.lordarel.cashiers.print.sunmi.utils.K1AidlUtil
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToStringDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.convertToVnWords
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.generateBarcode128
import vn.lordarel.cashiers.util.extension.loadBitmapFromWeb
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.roundDownUnitK
import vn.lordarel.cashiers.util.extension.roundHalfEvenDisplay
import vn.lordarel.cashiers.util.extension.roundUpPercent
import vn.lordarel.cashiers.util.extension.toStringBase64

/**
 * One instance per injector, so webPrint, layout and the queue loop they drive are shared by every
 * caller. The companion functions only build HTML strings and keep no state; the instance methods
 * enqueue, render and send jobs.
 */
@Singleton
class PrintService @Inject constructor(
    internal var mDataManager: DataManager,
    internal val mPreferencesHelper: PreferencesHelper,
    internal val mEscPosManager: EscPosManager,
    private val mBluetoothHelper: BluetoothHelper,
    private val gson : Gson,
    @ApplicationContext
    internal val applicationContext : Context)
{

    companion object {

        /**
         * Reads the outerText of the hidden div that displayHtmlContent appends to every HTML job.
         * evaluateJavascript hands the result back JSON-encoded, so the callbacks in setWebview
         * receive a quoted JSON string, or the text "null" when nothing came back.
         */
        const val JS_QUEUE_DATA_PRINT =
            "(function() { return document.getElementById(\"dataPrint\").outerText;}) ();"

        /**
         * Builds one kitchen ticket from the template's "<!--Body Table-->" section: the text
         * after the first marker is the row template, repeated once for every non-timer product
         * with a quantity not yet sent. Returns "" when no row was produced, and
         * startActionPrintCookV2 then enqueues nothing. With isProcess true, each printed quantity
         * is added to product.processed, so a later call only prints the change.
         */
        fun getHtmlPrintCook(context : Context, preferencesHelper: PreferencesHelper, printCook: PrintCook, html: String, message: String="", isProcess:Boolean = true) : String
        {
            Timber.e("Prinnt data $printCook")
            val lstOrder = printCook.listProduct
            val servedByName = printCook.servedByName
            // servedByName from the order wins; when it is null or empty the logged-in user's name
            // is printed instead.
            val staffName = if (!servedByName.isNullOrEmpty()) servedByName else preferencesHelper.getCurrentUser().name
            // If the template has no "<!--Body Table-->" marker the row template is "", every row
            // becomes "", and the method returns "" for any order.
            val body = html.split("<!--Body Table-->")
            val bodyCheckListProduct = if (body.size >=2)  body[1] else ""
            var checkRowProduct = 0
            var content = ""
            val jsonContent = JsonContent()
            jsonContent.orderDetails = printCook.listProduct
            lstOrder.forEach { product ->
                if (!product.isTimer) {
                    // printerName is filled from the first non-timer product that reaches this
                    // check, and it changes the caller's PrintCook; startActionPrintCookV2 reads
                    // it afterwards to choose the kitchen printer.
                    if (printCook.printerName.isNullOrEmpty()){
                        printCook.printerName = product.printer
                    }
                    val descriptionTopping = if (!product.descriptionTopping.isNullOrEmpty()) product.descriptionTopping + "\n" else ""
                    val descriptionBuilder = descriptionTopping + if (product.description.isNullOrEmpty()) "" else product.description
                    // Topping text and note are joined with a line break and HTML-escaped, and
                    // each newline becomes <br>. A combined text that trims to the literal word
                    // "null" is dropped.
                    var description = if (descriptionBuilder.isNotEmpty()) {
                        if (descriptionBuilder.trim()!= "null") "<br>" + escapeText(descriptionBuilder).replace("\n", "<br>") else ""
                    } else ""
                    // Only the part not yet sent is printed. Example: quantity 3 with processed 1
                    // gives 2. If quantity later falls to 0 the result is -1, so a row is still
                    // printed and the {So_Luong_Check} style strikes it through.
                    val qlt = (product.quantity - product.processed)
                    if (qlt != 0.0) {
                        checkRowProduct += 1
                        // A non-empty message is appended to every printed row's note, not to the
                        // header.
                        if (message.isNotEmpty()) {
                            description += " $message"
                        }

                        // With isProcess false the counters stay unchanged, so a second call can
                        // print the same rows again; startActionPrintCookV2 relies on this for its
                        // first copy.
                        if (isProcess) {
                            product.processed += qlt
                        }

                        val unit = product.currentUnitString() ?: ""
                        // Each replace runs on a fresh copy of the row template, so rows never
                        // share state. The original-price block is shown only when
                        // basePriceCustomAndTopping is above price, and the discount cell only
                        // when discountRatio is above 0.
                        content += bodyCheckListProduct.replace("{STT_Hang_Hoa}", checkRowProduct.toString())
                            .replace("{So_Luong_Check}", if (qlt <= 0) "text-decoration: line-through;" else "")
                            .replace("{Ten_Hang_Hoa}", escapeText(product.nameDisplay))
                            .replace("{Ghi_Chu_Hang_Hoa}", description)
                            .replace("{So_Luong}", numberFormat(qlt))
                            .replace("{DVT_Hang_Hoa}", if (unit.isNullOrEmpty()) "" else escapeText(unit))
                            .replace("{Don_Gia_Goc_Hien_Thi_Check}", "style=\"display:" + (if (product.basePriceCustomAndTopping > product.price) "block" else "none")+";\"")
                            .replace("{Don_Gia_Goc_Hien_Thi}", numberFormat(product.basePriceCustomAndTopping))
                            .replace("{Don_Gia}", product.priceDisplay)
                            .replace("{Thanh_Tien_Hang_Hoa}",
                                product.sumPriceDisplay(
                                    context.resources,
                                    preferencesHelper.checkCurrencyVnd(),
                                    jsonContent
                                )
                            )
                            .replace("{Chiet_Khau_Hang_Hoa%}", "${numberFormat(product.discountRatio)}%")
                            .replace("{Chiet_Khau_Hang_Hoa_Check}",
                                "style=\"visibility:" + (if (product.discountRatio > 0) "unset" else "collapse")+";\""
                            )

                    }
                }
            }
            // An empty content means no product had an unsent quantity, so the whole ticket is
            // skipped rather than printed with an empty table.
            if (content.isEmpty()){
                return ""
            }else {
                // Header tokens are replaced first and the row template is swapped for the built
                // rows last. That final replace looks for the row template text unchanged, so the
                // row template must contain none of the header tokens replaced before it. Both the
                // braced {Lien_Check} and the bare Lien_check text get the same visibility style.
                return html
                    .replace("{Gio_Hien_Tai}", convertTimeZoneToString(convertToTimeZone(Date())))
                    .replace("{STT_Don_Hang}", printCook.count.toString())
                    .replace("{Lien_Check}","style=\"visibility:" + (if (printCook.lien.isNullOrEmpty()) "collapse" else "unset")+";\"")
                    .replace("Lien_check","style=\"visibility:" + (if (printCook.lien.isNullOrEmpty()) "collapse" else "unset")+";\"")
                    .replace("{Lien}",printCook.lien)
                    .replace("{Ten_Phong_Ban}", " " + escapeText(printCook.roomName) + " [" + escapeText(printCook.pos) + "]")
                    .replace("{Nhan_Vien}", escapeText(staffName))
                    .replace("{Ma_Hoa_Don_Check}","style=\"display:" + (if (printCook.code.isNullOrEmpty()) "none" else "block")+"\"")
                    .replace("{Ma_Hoa_Don}",printCook.code)
                    .replace("{Ma_Don_Hang_Check}","style=\"display:" + (if (printCook.orderCode.isNullOrEmpty()) "none" else "block")+"\"")
                    .replace("{Ma_Don_Hang}",printCook.orderCode)
                    .replace(bodyCheckListProduct,content)
            }

        }

        /**
         * Builds a sales or e-invoice receipt. With eInvoiceInfo, the JSON in rawData replaces
         * jsonContent for totals and rows, while originalJsonContent still supplies the creation
         * date, the room and pos fallbacks and the row totals of the ordinary branch. All values
         * are collected into one map and replaced in insertion order; a few footer tokens are
         * resolved at the end depending on typeHeader and isReprint.
         */
        fun getHtmlPrintCustom(context : Context, preferencesHelper: PreferencesHelper, dataManager : DataManager,
                               jsonContent: JsonContent, typeHeader:String, code:String, number :String, html: String, isReprint : Boolean = false, eInvoiceInfo: EInvoiceInfo?=null) : String {
            var resultContent : String = html
            val originalJsonContent = jsonContent
            var jsonContent : JsonContent = jsonContent
            val sessionSetting = preferencesHelper.sessionSetting
            if (eInvoiceInfo!=null){
                val gson = GsonBuilder().create()
                // A Gson built here, not the injected one, parses the e-invoice raw data; from
                // then on every jsonContent read below uses the parsed copy.
                jsonContent = gson.fromJson(
                    eInvoiceInfo.rawData,
                    object : TypeToken<JsonContent>() {}.type
                )
            }
            // Runs before any read of moreAttributesLocal below: payment methods, VAT discount
            // type, surcharges and point discount all come from it.
            jsonContent.convertMoreAttributesToObject()

            // Both lazy values simply return code; they are read only when the template holds the
            // matching barcode or QR token.
            val barcodeText by lazy {
                code
            }
            val qrcodeText by lazy {
                code
            }
            // The seller is looked up by soldById among the session users; when none matches, a
            // UserVendorSession named after the current user is used.
            val user = sessionSetting.users.firstOrNull {
                it.id == jsonContent.soldById
            } ?: UserVendorSession(name = dataManager.currentUserName)
            val currentRetailer = preferencesHelper.sessionSetting.currentRetailer
            // An empty or "0" cached logo triggers a download. On success the bitmap's size is
            // stored on the retailer, the bitmap is base64-encoded and cached with putLogo, so
            // later receipts skip the download. Any exception falls back to the logo URL text, and
            // a null bitmap leaves "" so {Logo_Full_Check} collapses.
            var logo = preferencesHelper.getLogo()
            if (logo=="" || logo == "0"){
                try {
                    val chooseBitmap = loadBitmapFromWeb(currentRetailer.logo, context)
                    if (chooseBitmap==null){
                        logo=""
                    }else{
                        val width = chooseBitmap.width
                        try {
                            currentRetailer.updateWidthHeightLogo(width, chooseBitmap.height)

                            logo = chooseBitmap.toStringBase64()

                            preferencesHelper.putLogo(logo)
                        }catch (e: Exception){
                            Timber.e(e.message)
                            logo = currentRetailer.logo
                        }
                    }

                }catch (e :Exception){
                    Timber.e(e.message)
                    logo = currentRetailer.logo
                }

            }
            // Defaults to an empty Partner when the order has none, so the partner!! reads below
            // never meet null.
            var partner : Partner? = jsonContent.partner ?: Partner()
            // An empty or missing partner name prints the khach_le string resource.
            val name = (jsonContent.partner?.name ?: "").let {
                if (it.isEmpty()){
                    context.getString(R.string.khach_le)
                }else{
                    it
                }
            }
            val phone = jsonContent.partner?.phone ?: ""
            val address = jsonContent.partner?.address ?: ""
            var duNoMoi = ""
            var duNoCu = ""
            // Reprints show "---" for both debts. Otherwise the debts are filled only when
            // currentDebt is set: new debt = old debt + total - amountReceived. Example: debt
            // 100000, total 250000, received 200000 gives a new debt of 150000.
            if (isReprint){
                duNoMoi = "---"
                duNoCu = "---"
            }else{
                if (partner!!.currentDebt!=null){
                    duNoCu = roundHalfEvenDisplay(partner.currentDebt!!,  preferencesHelper.checkCurrencyVnd())
                    duNoMoi = roundHalfEvenDisplay(partner.currentDebt!! + (jsonContent.total - jsonContent.amountReceived),  preferencesHelper.checkCurrencyVnd())
                }

            }
            // first is the partner's point balance after this order, second the points earned by
            // it; both come from getPointToPrint.
            val pointResult = getPointToPrint(dataManager, jsonContent)
            val currentPoint = pointResult.first
            val point = pointResult.second
            val vatMethod = jsonContent.VATMethod
            // The VAT row is shown only when the VAT amount is positive; VATMethod also controls
            // the total and the {VAT%} token below.
            val vatCheck = jsonContent.vat > 0
            val vatDiscount = roundHalfEvenDisplay(jsonContent.vat,  preferencesHelper.checkCurrencyVnd())

            // True only for a non-null list with at least one entry; a null list counts as no
            // split payment, and the single account below is printed instead.
            val isPaymentMethods = jsonContent.moreAttributesLocal.paymentMethods?.size?.let {
                it>=1
            } == true

            // The order's accountId is matched against the session accounts; when none matches, an
            // Account built from the tien_mat string with isCash 1 is used.
            val cash = jsonContent.accountId.let { id ->
                sessionSetting.accounts.firstOrNull { it.id == id }
                    ?: Account(name = context.getString(R.string.tien_mat), isCash = 1)
            }
            var paymentMethod = ""
            var paymentMethodDetail =""
            // Account names are joined with <br> after the first; the detail line adds " : " and
            // the formatted amount. An accountId with no matching account contributes an empty
            // name but still adds a line.
            jsonContent.moreAttributesLocal.paymentMethods?.forEachIndexed { index, moreAttributesPayment ->
                val nameValue = (if (index == 0)  "" else "<br>") + (sessionSetting.accounts.firstOrNull { moreAttributesPayment.accountId == it.id  }?.name ?:"")
                paymentMethod+=nameValue
                paymentMethodDetail += nameValue +" : "+ ((moreAttributesPayment.value)?.let { numberFormat(it) })
            }

            // The total before discount comes from totalOrderDetail, with the last argument true
            // only for VATMethod 2. VND totals are rounded to a whole number; other currencies go
            // through roundUpPercent.
            val tongCong =(jsonContent.totalOrderDetail(context.resources, preferencesHelper.checkCurrencyVnd(), isReprint, vatMethod == 2)).let {
                if (preferencesHelper.checkCurrencyVnd()){
                    numberFormat(it.roundToLong())
                }else{ numberFormat(roundUpPercent(it)) }
            }

            // Số tiền đã giảm tương ứng với tỷ lệ
            val numberTotal = (if (preferencesHelper.checkCurrencyVnd()){
                numberFormat(jsonContent.total.roundToLong())
            }else{ numberFormat(jsonContent.total) }).let {
                // This local vatDiscount shadows the outer one inside the let. It is a format
                // string filled with vatDiscountAmount, and the italic row is added under the
                // total only when vatDiscountType is not DISCOUNT_NONE.
                val vatDiscount = context.getString(R.string.da_giam_tuong_ung_muc_ty_le)

                it + (if (jsonContent.moreAttributesLocal.vatDiscountType!=VATDiscountType.DISCOUNT_NONE.value){
                    "\n                        <tr rules=none>                            \n                            <td colspan='2' style='font-style: italic; border: none;font-style: italic;'>\n                                " +
                        vatDiscount.format(numberFormat(jsonContent.moreAttributesLocal.vatDiscountAmount)) +
                        "\n                            </td>\n                        </tr>\n                    "
                }else "")
            }

            // Change for the customer goes through roundDownUnitK for VND and is printed as is for
            // other currencies.
            val tienTra = (if (preferencesHelper.checkCurrencyVnd()){
                numberFormat(jsonContent.excessCash.roundDownUnitK())
            }else{ numberFormat(jsonContent.excessCash) })

            val tongCongBangChu = convertToVnWords(jsonContent.total, true)

            // A positive discountRatio prints as the ratio with "%". Otherwise discountToView is
            // used only when it is a String that contains "%", so a plain amount leaves
            // {Chiet_Khau%} empty.
            val chietKhauExcel = jsonContent.discountToView.let {
                if (jsonContent.discountRatio>0){
                    "${jsonContent.discountRatio}%"
                }else{
                    if (it is String){
                        if(it.contains("%")){
                            it.toString()
                        }else{
                            ""
                        }
                    }else{
                        ""
                    }
                }
            }
            // The creation time comes from the original content's activeDate, or the current time
            // when that is empty.
            val dateCreated =
                if (originalJsonContent.activeDate.isNullOrEmpty()) Date() else convertTimeZoneToDateTime(
                    originalJsonContent.activeDate!!
                )

            // The exit time is the later of the invoice's active date and the purchase date.
            // purchaseDate defaults to now, so without it the exit time is the print time.
            // Example: active 10:00, no purchase date, printed at 10:30, gives 10:30. An equal
            // purchase date also wins, because only a strictly earlier one is skipped.
            var dateInvoice =
                if (jsonContent.activeDate.isNullOrEmpty()) dateCreated else convertTimeZoneToDateTime((jsonContent.activeDate!!))
            val purchaseDate =
                if (jsonContent.purchaseDate.isNullOrEmpty()) Date() else convertTimeZoneToDateTime(
                    jsonContent.purchaseDate!!
                )
            if (!purchaseDate.before(dateInvoice)) {
                dateInvoice = purchaseDate
            }
            var footer = preferencesHelper.getPrintInformationFooter(context.resources)
            val isHaveCode = code.isNotEmpty()
            // The map swaps the template's </body> for this block and writes a new </body> inside
            // it. The image and {FOOTER_VN_PAY} tokens appear only for a payment invoice with a
            // code, or a reprinted sales invoice with a code; otherwise only blank lines are
            // added.
            val footerHtml = if ((isHaveCode && typeHeader == context.getString(R.string.hoa_don_thanh_toan))
                || (isHaveCode && isReprint && typeHeader == context.getString(R.string.hoa_don_ban_hang))) {
                "\n                        <table style=\"width:100%; border: none;\" rules=rows>\n                            <tr>\n                                <td style=\"text-align: center; border: none;\">\n                                    <img src='{IMAGE_PLACEHOLDER}'/>\n                                </td>\n                            </tr>\n                            {FOOTER_VN_PAY}\n                        </table>\n                        <br><br><br><br>\n                        </body>\n                        "
            } else {
                "\n                        <br><br><br><br><br>\n                        </body>\n                    "
            }

            /** Body Table */
            val body = html.split("<!--Body Table-->")
            // Same split rule as the kitchen ticket: the text after the first "<!--Body Table-->"
            // is the row template, and a missing marker leaves it "".
            val bodyCheckListProduct = if (body.size >=2)  body[1] else ""

            var content = ""
            var totalQuantity = 0.0
            // E-invoice rows come from invoice.products. Display-only fields come from the order
            // detail at the same index; when orderDetails is shorter, those fields print "0" or
            // collapse.
            if (eInvoiceInfo!=null) {
                val invoice = eInvoiceInfo.invoice
                if (invoice != null) {
                    val lstProductInvoice = invoice.products
                    if (lstProductInvoice != null) {
                        // In e-invoice notes every ";" becomes a line break; a note that trims to
                        // "null" is dropped.
                        lstProductInvoice.forEachIndexed { index, product ->
                            val description =
                                if (!product.note.isNullOrEmpty() && product.note.trim() != "null") "<br>" + escapeText(product.note).replace(
                                    ";",
                                    "<br>"
                                ) else ""
                            val productO =
                                if (index < jsonContent.orderDetails.size) jsonContent.orderDetails[index] else null
                            // The quantity total adds the invoice's prodQuantity here and each
                            // order detail's quantity in the ordinary branch; it fills
                            // {HD_Tong_So_Luong} or {Tong_So_Luong}.
                            totalQuantity += product.prodQuantity
                            content += bodyCheckListProduct.replace("{STT_Hang_Hoa}", numberFormat(index + 1))
                                .replace("{HD_Ma_Hang_Hoa}", product.prodCode ?: "")
                                .replace("{HD_Ten_Hang_Hoa}", escapeText(product.prodName))
                                .replace("{HD_Ghi_Chu_Hang_Hoa}", description)
                                .replace("{HD_So_Luong}", numberFormat(product.prodQuantity))
                                .replace("{HD_DVT_Hang_Hoa}", product.prodUnit ?: "")
                                .replace("{HD_Don_Gia_Truoc_VAT}", numberFormat(product.prodPrice))
                                .replace("{HD_VAT_Hang_Hoa}", "${numberFormat(product.vatRate)}%")
                                .replace(
                                    "{HD_Thanh_Tien_Hang_Hoa_Truoc_VAT_Truoc_CK}",
                                    numberFormat(product.total)
                                )
                                .replace(
                                    "{HD_Chiet_Khau_Hang_Hoa_Truoc_Vat}",
                                    numberFormat(product.discountAmount)
                                )
                                .replace(
                                    "{HD_Thanh_Tien_Hang_Hoa_Truoc_VAT}",
                                    numberFormat(product.total - product.discountAmount)
                                )
                                .replace(
                                    "{Don_Gia_Goc_Hien_Thi_Check}",
                                    "style=\"display:" + (if (productO != null)
                                        (if (productO.basePriceCustomAndTopping > productO.price) "block" else "none")
                                    else
                                        "none") + ";\""
                                )
                                .replace(
                                    "{Don_Gia_Goc_Hien_Thi}",
                                    if (productO != null) numberFormat(productO.basePriceCustomAndTopping) else "0"
                                )
                                .replace("{Don_Gia}", productO?.priceDisplay ?: "0")
                                .replace(
                                    "{Topping_Check}",
                                    "style=\"visibility:" + (if (productO != null)
                                        (if (!productO.topping.isNullOrEmpty()) "unset" else "collapse")
                                    else
                                        "collapse") + ";\""
                                )
                                .replace(
                                    "{Don_Gia_Tru_Topping}",
                                    if (productO != null) numberFormat(productO.price - productO.totalTopping) else "0"
                                )
                                .replace(
                                    "{Thanh_Tien_Hang_Hoa}",
                                    if (productO != null) productO.sumPriceDisplay(
                                        context.resources,
                                        preferencesHelper.checkCurrencyVnd(),
                                        jsonContent,
                                        isReprint
                                    ) ?: "0" else "0"
                                )
                                .replace(
                                    "{Chiet_Khau_Hang_Hoa%}",
                                    if (productO != null) "${numberFormat(productO.discountRatio)}%" else "0"
                                )
                                .replace(
                                    "{Chiet_Khau_Hang_Hoa_Check}",
                                    "style=\"visibility:" + (if (productO != null)
                                        (if (productO.discountRatio > 0) "unset" else "collapse")
                                    else
                                        "collapse") + ";\""
                                )
                        }
                    }
                }
            }else {
                // Ordinary receipt rows, one for each order detail, with the same note rules as
                // the kitchen ticket.
                jsonContent.orderDetails.forEachIndexed { index, product ->
                    val descriptionTopping = if (!product.descriptionTopping.isNullOrEmpty()) product.descriptionTopping + "\n" else ""
                    val descriptionBuilder = descriptionTopping + if (product.description.isNullOrEmpty()) "" else product.description
                    val description = if (descriptionBuilder.isNotEmpty()) {
                        if (descriptionBuilder.trim()!= "null") "<br>" + escapeText(descriptionBuilder).replace("\n", "<br>") else ""
                    } else ""
                    var strTax = ""
                    totalQuantity += product.quantity
                    // vatMethod 0 puts the one order-wide rate string on every row. Any other
                    // method prints each product's own vatRate.
                    if (jsonContent.moreAttributesLocal.vatMethod==0){
                        strTax =  jsonContent.moreAttributesLocal.vatRates
                    }else{
                        strTax += numberFormat(product.parsedPriceConfig.vatRate)
                    }

                    // An empty tax string prints "0%". The unit is largeUnit when isLargeUnit is
                    // set. The line total is computed against originalJsonContent, not the copy
                    // changed above.
                    content += bodyCheckListProduct.replace("{STT_Hang_Hoa}", numberFormat(index + 1))
                        .replace("{Ten_Hang_Hoa}", escapeText(product.nameDisplay))
                        .replace("{Ghi_Chu_Hang_Hoa}", description)
                        .replace("{So_Luong}", product.quantityDisplayPrint)
                        .replace("{VAT_Hang_Hoa%}", if (strTax.isNotEmpty()) "$strTax%" else "0%")
                        .replace("{DVT_Hang_Hoa}", if (product.isLargeUnit) product.largeUnit else product.unit)
                        .replace("{Don_Gia_Goc_Hien_Thi_Check}", "style=\"display:" + (if (product.basePriceCustomAndTopping > product.price) "block" else "none")+";\"")
                        .replace("{Don_Gia_Goc_Hien_Thi}", numberFormat(product.basePriceCustomAndTopping))
                        .replace("{Don_Gia}", product.priceDisplay)
                        .replace("{Topping_Check}", "style=\"visibility:" + (if (product.topping.isNullOrEmpty()) "collapse" else "unset")+";\"")
                        .replace("{Don_Gia_Tru_Topping}", numberFormat(product.price - product.totalTopping))
                        .replace("{Thanh_Tien_Hang_Hoa}",
                            product.sumPriceDisplay(
                                context.resources,
                                preferencesHelper.checkCurrencyVnd(),
                                originalJsonContent,
                                isReprint
                            )
                        )
                        .replace("{Chiet_Khau_Hang_Hoa%}", "${numberFormat(product.discountRatio)}%")
                        .replace("{Chiet_Khau_Hang_Hoa_Check}",
                            "style=\"visibility:${if (product.discountRatio > 0) "unset" else "collapse"}"+";\""
                        )

                }
            }

            /** Body Phụ thu */
            val bodyPhuThu = html.split("<!--Body Phu thu-->")
            // Surcharge rows use the second marker, "<!--Body Phu thu-->", in the same way. "#" in
            // a name becomes a space, and a percent surcharge adds "(value%)" before its amount.
            val bodyPhuThuCheckList = if (bodyPhuThu.size >=2)  bodyPhuThu[1] else ""
            var contentPhuThu = ""
            jsonContent.moreAttributesLocal.additionalServices?.forEach { phuThu ->
                contentPhuThu += bodyPhuThuCheckList.replace("{Ten_Phu_Thu}", escapeText(phuThu.name.replace("#", " ")))
                    .replace("{Phu_Thu%}", "${if (phuThu.isPercent) "(" + phuThu.value.toString() + "%)" else ""}")
                    .replace("{Thanh_Tien_Phu_Thu}", numberFormat(phuThu.total))
            }
            // Room and pos fall back to the original content when the parsed e-invoice data lacks
            // them.
            val roomName = jsonContent.roomName.let {
                if (it.isNullOrEmpty()){
                    originalJsonContent.roomName
                }else{
                    it
                }
            }
            val pos = jsonContent.pos.let {
                if (it.isNullOrEmpty()){
                    originalJsonContent.pos
                }else{
                    it
                }
            }
            val cardNumber = jsonContent.cardNumber
            val eInvoice = eInvoiceInfo?.invoiceNumber ?: ""
            // An empty configured footer is replaced by the cam_on_hen_gap_lai string; "<br>" is
            // always appended.
            if (footer.isNullOrEmpty()){
                footer = context.getString(R.string.cam_on_hen_gap_lai)
            }
            // mutableMapOf keeps insertion order, so replacements run in the order of the putAll
            // calls below. A key put again later, such as {So_Hoa_Don_Dien_Tu}, takes the new
            // value but keeps its first position.
            val mapCustomDataPrint = mutableMapOf<String, String>()

            mapCustomDataPrint.putAll(mapOf(
                "{Logo_Full}" to logo,
                "{Logo_Full_Check}" to "style=\"visibility:${if (logo != "") "unset" else "collapse"}"+";\"",
                "{Ten_Cua_Hang}" to preferencesHelper.getPrintInformationName(),
                "{Dia_Chi_Cua_Hang}" to preferencesHelper.getPrintInformationAddress(),
                "{Dien_Thoai_Cua_Hang}" to preferencesHelper.getPrintInformationPhone(),
                "{Loai_Hoa_Don}" to typeHeader,
                "{Ma_Chung_Tu_Check}" to "style=\"visibility:${if (isHaveCode) "unset" else "collapse"}"+";\"",
                "{Ma_Chung_Tu}" to "$number: $code",
                "{Ngay_Tao_Karaoke}" to convertTimeZoneToDateString(if (jsonContent.purchaseDate.isNullOrEmpty()) convertToTimeZone(Date()) else jsonContent.purchaseDate!!),
                "{Ngay}/{Thang}/{Nam}-{Gio}:{Phut}-Vao" to convertTimeZoneToString(if (jsonContent.activeDate.isNullOrEmpty()) convertToTimeZone(dateCreated) else jsonContent.activeDate!!),
                "{Ngay}/{Thang}/{Nam}-{Gio}:{Phut}-Ra" to convertToStringDateTime(dateInvoice),
                "{Ten_Khach_Hang}" to escapeText(name),
                "{Dien_Thoai_Khach_Hang}" to escapeText(phone),
                "{Dia_Chi_Khach_Hang}" to escapeText(address),
                "{Nhan_Vien}" to escapeText("${user.name}"),
                "{Ten_Phong_Ban}" to (escapeText(roomName) + "[" + escapeText(pos) + "]"),
                bodyCheckListProduct to content,
                bodyPhuThuCheckList to contentPhuThu,
                "{Thanh_Tien_Phu_Thu}" to numberFormat(jsonContent.totalAdditionalServices),
                "{Tong_Truoc_Chiet_Khau}" to tongCong,
                "{Chiet_Khau_Check}" to "style=\"visibility:${if (jsonContent.discount > 0) "unset" else "collapse"}"+";\"",
                "{Chiet_Khau}" to numberFormat(jsonContent.discount),
                "{Chiet_Khau%}" to chietKhauExcel,
                "{VAT_Check}" to "style=\"visibility:${if (vatCheck) "unset" else "collapse"}"+";\"",
                "{VAT}" to vatDiscount,
                "{VAT%}" to if (vatMethod == 0 && !isReprint) "${jsonContent.vatRates}%" else "",
                "{Tong_Cong}" to numberTotal,
                "{Tong_Cong_Bang_Chu}" to tongCongBangChu,
                "{Tong_Cong_QR}" to jsonContent.total.toString(),
                "{Excess_Cash_Check}" to "style=\"visibility:${if ((jsonContent.excessCash == 0.0 && jsonContent.amountReceived <= 0) || (typeHeader != context.getString(R.string.hoa_don_thanh_toan))) "collapse" else "unset"};\"",
                "{Tien_Khach_Dua}" to numberFormat(jsonContent.amountReceived),
                "{Tien_Thua_Tra_Khach}" to tienTra,
                "{Phuong_Thuc_Thanh_Toan}" to if (isPaymentMethods) paymentMethod else cash.name,
                "{Phuong_Thuc_Thanh_Toan_Chi_Tiet}" to if (isPaymentMethods) paymentMethodDetail else cash.name,
                "{So_The_Cung_Check}" to "style=\"visibility:${if (cardNumber.isNullOrEmpty()) "collapse" else "unset"};\"",
                "{So_The_Cung}" to (cardNumber ?: ""),
                "{So_Hoa_Don_Dien_Tu}" to eInvoice,
                "{Chan_Trang}" to "$footer<br>",
                "{FOOTER_POS_365}" to "{FOOTER_POS_365}",
                "</body>" to footerHtml
            ))

            // E-invoice totals come from the invoice: the total after discount is total -
            // discountAmount. Example: 500000 - 50000 = 450000. A missing invoice leaves every
            // total at 0.
            if (eInvoiceInfo!=null){
                val cusCompanyNameEInvoice = eInvoiceInfo.invoice?.cusCompanyName ?: ""
                val tongTienTruocCK = eInvoiceInfo.invoice?.total ?: 0.0
                var tongChietKhauTruocVat = eInvoiceInfo.invoice?.discountAmount ?: 0.0
                val tongTienSauCK = eInvoiceInfo.invoice?.total?.let { it - tongChietKhauTruocVat } ?: 0.0
                val tongCongTienVat = eInvoiceInfo.invoice?.vatAmount ?: 0.0
                val tongCong = eInvoiceInfo.invoice?.amount ?: 0.0
                val ghiChu = eInvoiceInfo.invoice?.description ?: ""

                mapCustomDataPrint.putAll(mapOf(
                    "{Hoa_Don_Dien_Tu_Check}" to "style=\"visibility:unset;\"",
                    "{URL_Tra_Cuu_HD}" to (eInvoiceInfo.searchUrl ?: ""),
                    "{Ma_Tra_Cuu_HD}" to (eInvoiceInfo.searchKey ?: ""),
                    "{Ma_Co_Quan_Thue}" to (eInvoiceInfo.maCQT ?: ""),
                    "{Ky_Hieu_Hoa_Don}" to (eInvoiceInfo.serial ?: ""),
                    "{Mau_So_Hoa_Don}" to (eInvoiceInfo.pattern ?: ""),
                    "{So_Hoa_Don_Dien_Tu}" to (eInvoiceInfo.invoiceNumber ?: ""),
                    "{HD_Cong_Ty_Khach_Hang}" to escapeText(cusCompanyNameEInvoice),
                    "{HD_Tong_Chiet_Khau_Truoc_Vat}" to numberFormat(tongChietKhauTruocVat),
                    "{HD_Tong_Tien_Hang_Truoc_VAT_Truoc_CK}" to numberFormat(tongTienTruocCK),
                    "{HD_Tong_Tien_Hang_Truoc_VAT}" to numberFormat(tongTienSauCK),
                    "{HD_Tong_So_Luong}" to numberFormat(totalQuantity),
                    "{HD_Tong_VAT}" to numberFormat(tongCongTienVat),
                    "{HD_Tong_Cong}" to numberFormat(tongCong),
                    "{HD_Ghi_Chu}" to escapeText(ghiChu)
                ))
            }else{
                // Without an e-invoice the debt, point, shipping and note tokens are filled.
                // {Diem_Thuong_Cu} reads the partner's point, which is the empty Partner's value
                // when the order had no partner.
                var diemthuongTruCK: String
                diemthuongTruCK = jsonContent.moreAttributesLocal.pointDiscount.let {
                    numberFormat(it)
                }

                mapCustomDataPrint.putAll(
                    mapOf(
                        "{Du_No_Cu}" to duNoCu,
                        "{Du_No_Moi}" to duNoMoi,
                        "{Diem_Thuong_Check}" to "style=\"visibility:${if(jsonContent.moreAttributesLocal.pointDiscount >0) "unset" else "collapse"}"+";\"",
                        "{Diem_thuong_check}" to "style=\"visibility:${if(jsonContent.moreAttributesLocal.pointDiscount >0) "unset" else "collapse"}"+";\"",
                        "{Diem_Thuong_Su_Dung}" to diemthuongTruCK,
                        "{Tien_Thuong_Su_Dung}" to numberFormat(jsonContent.moreAttributesLocal.pointDiscountValue),
                        "{Diem_Thuong_Cu}" to numberFormat(partner!!.point),
                        "{Diem_Thuong_Moi}" to numberFormat(currentPoint),
                        "{Diem_Thuong_Phat_Sinh}" to numberFormat(point),
                        "{Phi_Giao_Hang_Check}" to "style=\"visibility:${if (jsonContent.safeShippingCost >0) "unset" else "collapse"}"+";\"",
                        "{Phi_Giao_Hang}" to numberFormat(jsonContent.safeShippingCost),
                        "{Ghi_Chu_Check}" to "style=\"visibility:${if (jsonContent.description.isNullOrEmpty()) "collapse" else "unset"}"+";\"",
                        "{Ghi_Chu}" to escapeText(jsonContent.description),
                        "{Tong_So_Luong}" to numberFormat(totalQuantity)
                    )
                )
            }

            // Barcode and QR tokens get the plain code text, and only when the template contains
            // them.
            if (html.contains("{Ma_Vach_Chung_Tu}")){
                mapCustomDataPrint["{Ma_Vach_Chung_Tu}"] = barcodeText
            }

            if (html.contains("{Ma_Qr_Chung_Tu}")){
                mapCustomDataPrint["{Ma_Qr_Chung_Tu}"] =  qrcodeText
            }


            // One pass over the map in insertion order; each key replaces every occurrence in the
            // text built so far.
            mapCustomDataPrint.forEach {
                resultContent = resultContent.replace(it.key, it.value)
            }

            // For the sales or provisional invoice titles, unless this is a reprinted sales
            // invoice, the image and {FOOTER_VN_PAY} tokens are blanked and {FOOTER_POS_365} gets
            // the footer constant. For any other title these tokens stay in the returned string.
            if (typeHeader == context.getString(R.string.hoa_don_ban_hang) || typeHeader == context.getString(R.string.hoa_don_tam_tinh)) {
                if (!isReprint || typeHeader != context.getString(R.string.hoa_don_ban_hang)) {
                    resultContent = resultContent.replace("{IMAGE_PLACEHOLDER}", "")
                        .replace("{FOOTER_VN_PAY}", "")
                        .replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
                }
            }else if (typeHeader == context.getString(R.string.hoa_don_thanh_toan)){

            }


            return resultContent
        }

        /**
         * TextUtils.htmlEncode escapes the HTML special characters; null becomes "".
         */
        private fun escapeText(value: String?): String = TextUtils.htmlEncode(value ?: "")

        /**
         * Earned points are the sum of price × quantity / valueToPoint over all lines, then
         * roundDownUnitK. They are 0 when excludeOrderDiscount is set and the order has a
         * discount, and lines with a discount add 0 when excludeProductDiscount is set. Example: a
         * line of 25000 × 2 with valueToPoint 10000 gives 5 before rounding. With points spent,
         * the new balance is old - spent + earned, floored at 0: old 20, spent 5, earned 5 gives
         * 20.
         */
        private fun getPointToPrint(dataManager: DataManager, jsonContent: JsonContent): Pair<Double, Double> {
            val settings = dataManager.getSessionLocal().settings
            val pointUseBy = jsonContent.partner?.point ?: 0.0
            val point = if (settings.excludeOrderDiscount && jsonContent.discountValue > 0)
                0.0
            else {
                val _point = jsonContent.orderDetails.sumOf {
                    if (settings.excludeProductDiscount && it.discountRatio > 0)
                        0.0
                    else
                        it.price * it.quantity / settings.valueToPoint
                }
                _point.roundDownUnitK()
            }
            val currentPoint = if (jsonContent.moreAttributesLocal.pointDiscount> 0) (pointUseBy - jsonContent.moreAttributesLocal.pointDiscount + point).let {
                if (it<0){
                    0.0
                }else{
                    it
                }
            } else pointUseBy + point
            return Pair(currentPoint, point)
        }

        private fun filterPrintCode(html : String, index: Int) : String?{
            try {
                val indexEnd = index
                var arr =""
                for (i in indexEnd downTo 0){
                    val char = html[i].toString()
                    if (char == " "){
                        return null
                    }else{
                        when (char) {
                            "{" -> {
                                return arr.reversed()
                            }
                            "}" -> {
                                return null
                            }
                            else -> {
                                arr += char
                            }

                        }
                    }
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
            return null
        }


        /**
         * The table-move ticket uses this fixed layout, not a stored template: title, staff,
         * current time, then old room and pos "=>" new room and pos. Its text starts with
         * whitespace before "<!DOCTYPE html>", which isPrintHtml still finds, so it is rendered as
         * an image.
         */
        private fun getHtmlPrintTransform(context: Context, preferencesHelper: PreferencesHelper, printTransform: PrintTransform): String {
            val staffName = printTransform.employee.let {
                if (it.isNullOrBlank()) {
                    preferencesHelper.getCurrentUser().name
                } else {
                    it
                }
            }

            val title = context.getString(R.string.chuyen_ban).uppercase(Locale.getDefault())
            return """
                <!DOCTYPE html>
                <html lang="en">
                  <head>
                    <meta charset="UTF-8">
                    <title>Document</title>
                    <style>
                      table, th, td {border-collapse: collapse;font-size:15px;}
                      td {text-align: right;word-wrap: break-word;max-width: 0px;}
                    </style>
                  </head>
                  <body style="width:76mm;" rules=rows align="center">
                    <table style="width:100%; border: none;" rules=rows>
                      <tr>
                        <td style="text-align: center; border: none;font-size:18px">
                          <b>$title</b>
                        </td>
                      </tr>
                      <tr>
                        <td style="text-align: center; border: none;"> ----------------------------------------</td>
                      </tr>
                      <tr>
                        <td style="text-align: left; border: none;">
                            <b>${context.getString(R.string.nhan_vien)}</b>: ${escapeText(staffName)}<br>
                            <b>${context.getString(R.string.ngay)}</b>: ${convertTimeZoneToString(convertToTimeZone(Date()))}<br>
                        </td>
                      </tr>
                      <tr>
                        <td style="text-align: center; border: none;"> ----------------------------------------</td>
                      </tr>
                      <tr>
                        <td style="text-align: center; border: none;font-size:18px">
                            <b>
                                <br>${escapeText(printTransform.roomName)} [${escapeText(printTransform.pos)}] =>  ${escapeText(printTransform.newRoomName)} [${escapeText(printTransform.newPos)}]<br>
                            </b>
                         </td>
                      </tr>

                    </table>
                    <br>
                    <br>
                    <br>
                  </body>
                </html>
            """
        }

        /**
         * Transaction type 1 prints the phieu_thu string and 2 the phieu_chi string; any other
         * value leaves {Loai_Phieu_Thu_Chi} empty. A partnerId of 0 or less prints "Khách lẻ", but
         * phone and address still come from castflowPartner.
         */
        fun getHtmlPrintCastFlow(
            context: Context,
            preferencesHelper: PreferencesHelper,
            castFlowResult: CastFlowResult,
            html: String,
        ): String {
            val currentRetailer = preferencesHelper.sessionSetting.currentRetailer

            val type = when (castFlowResult.accountingTransactionType) {
                1 -> context.getString(R.string.phieu_thu)
                2 -> context.getString(R.string.phieu_chi)
                else -> ""
            }

            val name =  if (castFlowResult.partnerId > 0) castFlowResult.castflowPartner.name else "Khách lẻ"

            return html
                .replace("{Ten_Cua_Hang}", currentRetailer.name)
                .replace("{Dia_Chi_Cua_Hang}", currentRetailer.address)
                .replace("{Dien_Thoai_Cua_Hang}", currentRetailer.phone)
                .replace("{Loai_Phieu_Thu_Chi}", type)
                .replace("{Ma_Chung_Tu}", castFlowResult.code)
                .replace("{Ngay_Giao_Dich}", convertTimeZoneToDateString(castFlowResult.transDate))
                .replace("{Ten_Khach_Hang}", escapeText(name))
                .replace("{Dien_Thoai_Khach_Hang}", escapeText(castFlowResult.castflowPartner.phone))
                .replace("{Dia_Chi_Khach_Hang}", escapeText(castFlowResult.castflowPartner.address))
                .replace("{Ly_Do}", escapeText(castFlowResult.description))
                .replace("{So_Tien}", numberFormat(castFlowResult.amount))
        }

        /**
         * The barcode encodes "PN-" plus the partner code as Code 128 and goes into
         * {IMAGE_PLACEHOLDER} as base64, or "" when generation fails. A partner id of 0 or less
         * prints "Khách lẻ".
         */
        fun getHtmlPrintCustomer(
            preferencesHelper: PreferencesHelper,
            partner: Partner,
            html: String,
        ): String {
            val currentRetailer = preferencesHelper.sessionSetting.currentRetailer

            val barcode = "PN-${partner.code}".generateBarcode128()

            val barcodeStrBase64 = barcode?.toStringBase64() ?: ""

            val name =  if (partner.id > 0) partner.name else "Khách lẻ"

            return html
                .replace("{Ten_Cua_Hang}", currentRetailer.name)
                .replace("{Dia_Chi_Cua_Hang}", currentRetailer.address)
                .replace("{Dien_Thoai_Cua_Hang}", currentRetailer.phone)
                .replace("{Ten_Chi_Nhanh}", preferencesHelper.getPrintInformationName())
                .replace("{Ten_Khach_Hang}", escapeText(name))
                .replace("{Dien_Thoai_Khach_Hang}", escapeText(partner.phone))
                .replace("{Dia_Chi_Khach_Hang}", escapeText(partner.address))
                .replace("{Ma_Khach_Hang}", partner.code)
                .replace("{IMAGE_PLACEHOLDER}", barcodeStrBase64)
                .replace("{Ma_Khach_Hang}", partner.code)
        }

        /**
         * The barcode encodes "VC-" plus the voucher code. Its value is printed as a percent when
         * isPercent is set, otherwise as an amount.
         */
        fun getHtmlPrintVoucher(
            preferencesHelper: PreferencesHelper,
            voucherResult: VoucherResult,
            html: String,
        ): String {
            val currentRetailer = preferencesHelper.sessionSetting.currentRetailer

            var barcodeStrBase64 = "VC-${voucherResult.code}"

            val barcode = barcodeStrBase64.generateBarcode128()

            // A generated barcode with non-empty base64 replaces the text. If generation fails, a
            // second attempt is made and used when it succeeds; otherwise {IMAGE_PLACEHOLDER}
            // receives the "VC-" text itself.
            if (barcode != null) {
                val base64 = barcode.toStringBase64()
                if (base64.isNotEmpty()) {
                    barcodeStrBase64 = base64
                }
            } else {
                "".generateBarcode128()?.let {
                    barcodeStrBase64 = it.toStringBase64()
                }
            }

            // An empty createdDate or expiryDate is printed as it is; otherwise the display form
            // is used.
            val createdDate =
                if (voucherResult.createdDate.isNullOrEmpty()) voucherResult.createdDate else voucherResult.createdDateDisplay

            val expiryDate =
                if (voucherResult.expiryDate.isNullOrEmpty()) voucherResult.expiryDate else voucherResult.expiryDateDisplay

            return html.replace("{Ten_Cua_Hang}", currentRetailer.name)
                .replace("{Dia_Chi_Cua_Hang}", currentRetailer.address)
                .replace("{Dien_Thoai_Cua_Hang}", currentRetailer.phone)
                .replace("{Ten_Chi_Nhanh}", preferencesHelper.getPrintInformationName())
                .replace("{Ngay_Tao_Voucher}", createdDate)
                .replace("{Ngay_Het_Han_Voucher}", expiryDate)
                .replace(
                    "{Gia_Tri_Voucher}",
                    if (voucherResult.isPercent) "${voucherResult.value.formatPriceTimeDescription()}%"
                    else voucherResult.value.formatPriceTimeDescription()
                )
                .replace("{IMAGE_PLACEHOLDER}", barcodeStrBase64)
                .replace("{VOUCHER_CODE}", voucherResult.code)
        }

        /**
         * Stock-import rows are built here as fixed <tr> markup, not from a row template, and
         * replace the "<!--Body Table-->" marker itself. The total before discount sums quantity ×
         * price. Example: 2 × 15000 plus 1 × 20000 gives 50000. {Du_No} is total - totalPayment.
         */
        fun getHtmlPrintOrderStockImport(
            preferencesHelper: PreferencesHelper,
            orderStockResult: OrderStockResult,
            listProduct: OrderStockListDetail,
            html: String,
        ): String {
            var content = html
            val currentRetailer = preferencesHelper.sessionSetting.currentRetailer

            var bodyTable = ""
            var index = 0
            var totalExcludingDiscounts = 0.0

            listProduct.results.forEach { products ->
                index += 1
                totalExcludingDiscounts += (products.quantity * products.price)

                bodyTable += "\n                            <tr>\n                            \t<td style=\"text-align:center;\">${index}</td>\n                            \t<td>${products.product.code}</td>\n                            \t<td style=\"text-align:center;\">${escapeText(products.product.name)}<br />\n                            \t\t<em>\n                            \t\t\t<span style=\"white-space:pre;\">${escapeText(products.product.description)}</span>\n                            \t\t</em>\n                            \t</td>\n                            \t<td style=\"text-align:center;\">${products.quantity.formatQuantity()}</td>\n                            \t<td style=\"text-align:center;\">${products.price.formatPriceTimeDescription()}</td>\n                            \t<td style=\"text-align:center;\">${(products.price * products.quantity).formatPriceTimeDescription()}</td>\n                            </tr>\n                        "
            }
            val map = mutableMapOf<String, String>()
            // Here {Logo_Full_Check} receives the retailer's logo value directly, unlike the
            // visibility style used in getHtmlPrintCustom.
            map["{Logo_Full_Check}"] = currentRetailer.logo
            map["{Ten_Cua_Hang}"] = currentRetailer.name
            map["{Dia_Chi_Cua_Hang}"] = currentRetailer.address
            map["{Dien_Thoai_Cua_Hang}"] = currentRetailer.phone
            map["{Ma_Chung_Tu}"] = orderStockResult.code
            map["{Ngay_Giao_Dich}"] = convertTimeZoneToDateString(orderStockResult.createdDate)
            map["{Nha_Cung_Cap}"] = escapeText(orderStockResult.partner.name)
            map["{Dia_Chi_Nha_Cung_Cap}"] = ""
            map["{Dien_Thoai_Nha_Cung_Cap}"] = escapeText(orderStockResult.partner.phone)
            map["<!--Body Table-->"] = bodyTable
            map["{Ghi_Chu}"] = escapeText(orderStockResult.description)
            map["{Tong_Truoc_Chiet_Khau}"] = totalExcludingDiscounts.formatPriceTimeDescription()
            map["{Chiet_Khau}"] = orderStockResult.discount.formatPriceTimeDescription()
            map["{Tong_Cong}"] = orderStockResult.total.formatPriceTimeDescription()
            map["{Da_Tra}"] = orderStockResult.totalPayment.formatPriceTimeDescription()
            map["{Du_No}"] = (orderStockResult.total - orderStockResult.totalPayment).formatPriceTimeDescription()

            map.forEach {
                content = content.replace(it.key, it.value)
            }

            return content
        }

        /**
         * Goods-receipt rows have the same layout but leave the note and both price cells empty,
         * and no money tokens are filled.
         */
        fun getHtmlPrintOrderStockReceipt(
            preferencesHelper: PreferencesHelper,
            orderStockResult: OrderStockResult,
            listProduct: OrderStockListDetail,
            html: String
        ): String {
            var content = html
            val currentRetailer = preferencesHelper.sessionSetting.currentRetailer

            var bodyTable = ""
            var index = 0

            listProduct.results.forEach { products ->
                index += 1

                bodyTable += """
                    <tr>
                        <td style="text-align:center;">${index}</td>
                        <td style="text-align:center;">${products.product.code}</td>
                        <td style="text-align:center;">${escapeText(products.product.name)}<br />
                            <i><span style="white-space: pre;"></span></i>
                        </td>
                        <td style="text-align:center;">${products.quantity.formatQuantity()}</td>
                        <td style="text-align:center;"></td>
                        <td style="text-align:center;"></td>
                    </tr>
                """
            }
            val map = mutableMapOf<String, String>()
            map["{Logo_Full_Check}"] = currentRetailer.logo
            map["{Ten_Cua_Hang}"] = currentRetailer.name
            map["{Dia_Chi_Cua_Hang}"] = currentRetailer.address
            map["{Dien_Thoai_Cua_Hang}"] = currentRetailer.phone
            map["{Ma_Chung_Tu}"] = orderStockResult.code
            map["{Ngay_Giao_Dich}"] = convertTimeZoneToDateString(orderStockResult.createdDate)
            map["{Nha_Cung_Cap}"] = escapeText(orderStockResult.partner.name)
            map["{Dia_Chi_Nha_Cung_Cap}"] = ""
            map["{Dien_Thoai_Nha_Cung_Cap}"] = escapeText(orderStockResult.partner.phone)
            map["<!--Body Table-->"] = bodyTable

            map.forEach {
                content = content.replace(it.key, it.value)
            }

            return content
        }

        /**
         * Return rows match the stock-import layout. The customer name is escaped from a nullable
         * partner, so a missing partner prints "", and the address token is always blank.
         */
        fun getHtmlPrintReturnProduct(
            preferencesHelper: PreferencesHelper,
            returnProductResult: ResultReturnProduct,
            listProduct: ReturnProductDetail,
            html: String
        ): String {
            var content = html
            val currentRetailer = preferencesHelper.sessionSetting.currentRetailer

            var bodyTable = ""
            var index = 0
            var totalExcludingDiscounts = 0.0

            listProduct.results.forEach { products ->
                index += 1
                totalExcludingDiscounts += (products.quantity * products.price)

                bodyTable += "\n                            <tr>\n                            \t<td style=\"text-align:center;\">${index}</td>\n                            \t<td>${products.product.code}</td>\n                            \t<td style=\"text-align:center;\">${escapeText(products.product.name)}<br />\n                            \t\t<em>\n                            \t\t\t<span style=\"white-space:pre;\">${escapeText(products.product.description)}</span>\n                            \t\t</em>\n                            \t</td>\n                            \t<td style=\"text-align:center;\">${products.quantity.formatQuantity()}</td>\n                            \t<td style=\"text-align:center;\">${products.price.formatPriceTimeDescription()}</td>\n                            \t<td style=\"text-align:center;\">${(products.price * products.quantity).formatPriceTimeDescription()}</td>\n                            </tr>\n                        "
            }
            val map = mutableMapOf<String, String>()
            map["{Logo_Full_Check}"] = currentRetailer.logo
            map["{Ten_Cua_Hang}"] = currentRetailer.name
            map["{Dia_Chi_Cua_Hang}"] = currentRetailer.address
            map["{Dien_Thoai_Cua_Hang}"] = currentRetailer.phone
            map["{Ten_Khach_Hang}"] = escapeText(returnProductResult.partner?.name)
            map["{Dia_Chi_Khach_Hang}"] = ""
            map["{Ngay_Giao_Dich}"] = convertTimeZoneToDateString(returnProductResult.returnDate)
            map["{Ghi_Chu}"] = escapeText(returnProductResult.description)
            map["<!--Body Table-->"] = bodyTable
            map["{Tong_Truoc_Chiet_Khau}"] = totalExcludingDiscounts.formatPriceTimeDescription()
            map["{Chiet_Khau}"] = returnProductResult.discount.formatPriceTimeDescription()
            map["{Tong_Cong}"] = returnProductResult.total.formatPriceTimeDescription()
            map["{Da_Tra}"] = returnProductResult.totalPayment.formatPriceTimeDescription()

            map.forEach {
                content = content.replace(it.key, it.value)
            }

            return content
        }
    }

    /**
     * Set only by setWebview. While it is null, processPrintQueue returns before dequeuing, so
     * jobs wait in the queue.
     */
    var webPrint : WebView? = null
    /**
     * Made visible by displayHtmlContent before each HTML job is loaded.
     */
    var layout : View? = null
    internal var mHandler = android.os.Handler()

    /**
     * Installs the client that ends every HTML job: on API 23 and above it reacts to
     * onPageCommitVisible, below that to onPageFinished, and both paths do the same thing. Each
     * page load reads the job back from the page and passes it to handleTakePicture, so any page
     * loaded into this WebView, reports included, gets captured and printed.
     */
    fun setWebview(newWebPrint: WebView?, newLayout: View?) {
        webPrint = newWebPrint
        layout = newLayout
        // Khi trang đã hiển thị, đọc dữ liệu in trong thẻ dataPrint rồi chụp ảnh để in
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webPrint?.webViewClient = object : WebViewClient() {
                override fun onPageCommitVisible(view: WebView?, url: String?) {
                    if (view != null) {
                        // The result arrives as a JSON-encoded string. The lenient JsonReader
                        // unquotes and unescapes it, and Gson then reads the inner text as a
                        // QueueDataPrint, so the div must hold queueDataPrint's string form in a
                        // shape Gson can parse.
                        view.evaluateJavascript(JS_QUEUE_DATA_PRINT) { s ->
                            if (s != "null") {
                                val reader = JsonReader(StringReader(s))
                                reader.isLenient = true
                                try {
                                    if (reader.peek() != null && reader.peek() == JsonToken.STRING) {
                                        val data = reader.nextString()
                                        if (data != null) {
                                            val queueDataPrint: QueueDataPrint =
                                                gson.fromJson(data, object : TypeToken<QueueDataPrint>() {}.type)
                                            handleTakePicture(view, queueDataPrint)
                                        }
                                    }
                                } catch (e: NullPointerException) {
                                    // A NullPointerException while reading still prints the page,
                                    // as a PROVISIONAL job, so the queue keeps moving.
                                    handleTakePicture(view, QueueDataPrint(typePrint = "PROVISIONAL"))
                                } finally {
                                    reader.close()
                                }
                            } else {
                                // A "null" script result, as when the page has no dataPrint div,
                                // also prints the capture as a PROVISIONAL job.
                                handleTakePicture(view, QueueDataPrint(typePrint = "PROVISIONAL"))
                            }
                        }
                    }
                }
            }
        } else {
            webPrint?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (view != null) {
                        view.evaluateJavascript(JS_QUEUE_DATA_PRINT) { s ->
                            if (s != "null") {
                                val reader = JsonReader(StringReader(s))
                                reader.isLenient = true
                                try {
                                    if (reader.peek() != null && reader.peek() == JsonToken.STRING) {
                                        val data = reader.nextString()
                                        if (data != null) {
                                            val queueDataPrint: QueueDataPrint =
                                                gson.fromJson(data, object : TypeToken<QueueDataPrint>() {}.type)
                                            handleTakePicture(view, queueDataPrint)
                                        }
                                    }
                                } catch (e: NullPointerException) {
                                    handleTakePicture(view, QueueDataPrint(typePrint = "PROVISIONAL"))
                                } finally {
                                    reader.close()
                                }
                            } else {
                                handleTakePicture(view, QueueDataPrint(typePrint = "PROVISIONAL"))
                            }
                        }
                    }
                }
            }
        }
        // On a screen-shop setup, jobs parked in listPrintBack are moved into the queue and
        // printing starts. The list is cleared after the copy, so each parked job is queued once.
        if (newWebPrint != null && mPreferencesHelper.isScreenShop()) {
            val cashierApplication = applicationContext as CashierApplication
            // Đưa các lệnh in đã lưu lại vào hàng đợi in
            for (queueDataPrint in cashierApplication.listPrintBack) {
                cashierApplication.queuePrint.enqueue(queueDataPrint)
            }
            cashierApplication.listPrintBack.clear()
            processPrintQueue()
        }
    }

    /**
     * With no WebView the job is dropped and the queue moves on. Otherwise a one-shot timer fires
     * after 500 ms on API 29 and above or 300 ms below that, and the capture runs on the main
     * thread in onComplete. An error skips to the next job.
     */
    private fun handleTakePicture(webView: WebView?, queueDataPrint: QueueDataPrint){
        if (webView==null){
            processPrintQueue()
            return
        }
        Observable.timer(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){ 500L } else { 300L }, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    Timber.e("handleTakePicture onError $Unit")
                    processPrintQueue()
                },
                onComplete = {
                    handlerPrintBill(webView.capturePicture(), queueDataPrint)
                },
                onNext = {
                })
    }

    /**
     * Phương thức lưu ảnh từ picture và lưu vào thư mục chỉ định
     *
     * @param picture Đối tượng cần lưu hình ảnh.
     */
    private fun saveImage(picture: Picture) {
        val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        picture.draw(canvas)

        try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val file =
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "saveInvoice_$timeStamp.jpg")
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // Xử lý lỗi và/hoặc ghi log lỗi
        }
    }

    /**
     * Width in pixels for the scaled bitmap. For the built-in printer, a few listed device models
     * get a fixed 560 or 385; every other model and every other printer type use printer.size.
     */
    private fun getWidthImage(printer: Printer) : Int{
        return when (printer.id) {
            PrintType.NO_PRINT.value -> {
                printer.size
            }
            PrintType.LOCAL_PRINT.value -> {
                when (Build.MODEL) {
                    "K1" -> {
                        560
                    }
                    "T1-G" -> {
                        560
                    }
                    "T2" -> {
                        560
                    }
                    "V2_PRO" -> {
                        385
                    }
                    "V1s-G" -> {
                        385
                    }
                    "P1_4G-EU" -> {
                        385
                    } else -> {
                    printer.size
                }
                }
            }
            PrintType.LAN_PRINT.value, PrintType.BLUETOOTH_PRINT.value -> {
                printer.size
            }
            PrintType.USB_PRINT.value -> {
                printer.size
            }
            else -> {
                printer.size
            }
        }
    }
    /**
     * The picture is drawn onto a white RGB_565 bitmap and scaled to the printer width with its
     * aspect ratio kept, using integer math. Example: width 560 and a 1000 × 3000 picture give 560
     * × 1680.
     */
    private fun getBitmapScale(picture: Picture, printer: Printer) : Bitmap {
        var width = getWidthImage(printer)
        val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        picture.draw(canvas)
        val scaleHeight = width * picture.height / picture.width
        return Bitmap.createScaledBitmap(bitmap, width, scaleHeight, true)
    }

    /**
     * Hàm này tìm vị trí chuỗi "<!DOCTYPE html>" trong nội dung.
     *
     * @param content Nội dung cần kiểm tra.
     * @return Vị trí tìm thấy, hoặc -1 nếu nội dung không phải HTML.
     */
    private fun isPrintHtml(content: String): Int {
        // The match is exact and case-sensitive; content without "<!DOCTYPE html>" goes down the
        // plain-text path, even if it holds other HTML.
        return content.indexOf("<!DOCTYPE html>", 0)
    }

    /**
     * Hàm này xử lý hàng đợi (queue) in dữ liệu.
     * Nếu webPrint là null, hàm sẽ không thực hiện gì cả.
     */
    internal fun processPrintQueue() {
        // This is the one loop step: it is called after each job ends, from every error and
        // completion handler, and from the enqueue methods only while isPrinting is false. That
        // keeps one job in flight at a time.
        if (webPrint == null) return

        val mApplication = applicationContext as CashierApplication

        // Lấy dữ liệu cần in từ hàng đợi
        val queueDataPrint = mApplication.queuePrint.dequeue() ?: run {
            // Nếu không có dữ liệu, đặt trạng thái không in nữa
            mApplication.isPrinting = false
            return
        }

        // Set before the job starts, so startAction calls made meanwhile only enqueue and leave
        // the next dequeue to this job's completion.
        mApplication.isPrinting = true

        // Kiểm tra HTML của dữ liệu cần in
        val index = isPrintHtml(queueDataPrint.html)

        if (index == -1) {
            // Nếu không có HTML, sử dụng trình in tạm thời (temp print)
            handlerPrintTemp(queueDataPrint)
        } else {
            // Nếu có HTML, hiển thị nội dung HTML
            displayHtmlContent(queueDataPrint)
        }
    }

    /**
     * Hàm này hiển thị nội dung HTML lên webPrint.
     *
     * @param queueDataPrint Dữ liệu cần in.
     */
    private fun displayHtmlContent(queueDataPrint: QueueDataPrint) {
        // Đặt layout thành hiển thị (visible) nếu layout không null
        layout?.visibility = View.VISIBLE

        // Gắn dữ liệu in vào HTML trong thẻ ẩn dataPrint
        val html = queueDataPrint.html + "\n" + "<div id=\"dataPrint\" style=\"display: none;\">" + queueDataPrint + "</div>"

        // The load must run on the main thread; the job then continues in the WebViewClient
        // callback installed by setWebview, not here.
        Observable.just(webPrint)
            .map { webPrint ->
                // Tải nội dung HTML lên webPrint
                webPrint.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onComplete = {
                },
                onNext = {
                }
            )
    }

    /**
     * Hàm này xử lý và in hình ảnh lên máy in.
     *
     * @param picture Picture cần in.
     * @param queueDataPrint Dữ liệu cần in.
     */
    internal fun handlerPrintBill(picture: Picture, queueDataPrint: QueueDataPrint){
        // A job without its own printer uses the bill printer from preferences; typePrint travels
        // with the bitmap to the printer calls.
        val billPrinter = queueDataPrint.printer ?: mPreferencesHelper.getPrinterWaitForConfirmation()
        val typePrint = queueDataPrint.typePrint
        val printerName = queueDataPrint.printerName

        // Each branch emits at most one result and then completes. onComplete, or onError on a
        // failure, moves on to the next job, so a false result is only logged and the job is not
        // retried.
        getHandlerPrintBill(picture, billPrinter, typePrint)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onError = {
                    it.printStackTrace()
                    processPrintQueue()
                },
                onComplete = {
                    Timber.e("handlerPrint picture onComplete")
                    processPrintQueue()
                },
                onNext = { isSuccess ->
                    if (!isSuccess) {
                        Timber.e("handlerPrintBill fail $typePrint ${billPrinter.value} $printerName ${queueDataPrint.typePrint}")
                    }
                })
    }


    /**
     * Hàm này xử lý và in hình ảnh lên máy in.
     *
     * @param picture Picture cần in.
     * @param typeAndValuePrinter Máy in và thông tin máy in.
     * @param typePrint Loại in.
     */
    private fun getHandlerPrintBill(picture: Picture, typeAndValuePrinter : Printer, typePrint: String) : Observable<Boolean>{
        // Renders the picture at the printer's width, writes it over the connection matching
        // printer.id, emits whether it was sent, then completes. NO_PRINT only emits false. LAN
        // and Bluetooth return the connect-and-write result, and Bluetooth emits false without an
        // adapter. Any exception, including one from scaling, becomes onError and the queue moves
        // on.
        return Observable.create { result ->
            try {
                val bitmap = getBitmapScale(picture, typeAndValuePrinter)
                // Xử lý hình ảnh theo loại máy in
                when (typeAndValuePrinter.id) {
                    PrintType.NO_PRINT.value -> result.onNext(false)
                    PrintType.LOCAL_PRINT.value -> {
                        // The device's own printer service is connected on first use and checked
                        // again; printing is reported true only when connected. For CASHIER jobs,
                        // with the open-cash-box setting on, the drawer is opened after the print
                        // call whether or not it succeeded.
                        if (IminPrintManager.getInstance().isIminDevice()) {
                            if (!IminPrintManager.getInstance().isConnect) {
                                IminPrintManager.getInstance()
                                    .connectPrinterService(applicationContext)
                                if (IminPrintManager.getInstance().isConnect) {
                                    IminPrintManager.getInstance().printBitmap(bitmap, typePrint)
                                    result.onNext(true)
                                }else{
                                    result.onNext(false)
                                }
                            } else {
                                IminPrintManager.getInstance().printBitmap(bitmap, typePrint)
                                result.onNext(true)
                            }
                            if (mPreferencesHelper.getOpenCashBoxAfterPay()){
                                if (typePrint == "CASHIER") IminPrintManager.getInstance().openCashBox()
                            }
                        } else {
                            // Xử lý in trên các máy in SUNMI hoặc K1
                            val sunmiUtil =
                                if (Build.MODEL == "K1") K1AidlUtil.getInstance() else AidlUtil.getInstance()
                            if (sunmiUtil.isConnect) {
                                sunmiUtil.printBitmap(bitmap, typePrint)
                                result.onNext(true)
                            } else {
                                result.onNext(false)
                            }
                        }
                    }

                    PrintType.LAN_PRINT.value -> {
                        result.onNext(mEscPosManager.connectAndWrite(
                            { mEscPosManager.printBitmap(bitmap, typePrint) },
                            typeAndValuePrinter.value
                        ))
                    }
                    PrintType.BLUETOOTH_PRINT.value -> {
                        val bluetoothAdapter = mBluetoothHelper.getBluetoothAdapter()
                        if (bluetoothAdapter != null){
                            result.onNext(mEscPosManager.connectAndWriteBluetooth(
                                { mEscPosManager.printBitmap(bitmap, typePrint) },
                                typeAndValuePrinter.value, bluetoothAdapter, mBluetoothHelper.uuid))
                        }else{
                            result.onNext(false)
                        }
                    }
                    PrintType.USB_PRINT.value -> {
                        // USB reports success through a callback passed to usbWriteBitmap, while
                        // onComplete is called as soon as that call returns.
                        mEscPosManager.usbWriteBitmap(typeAndValuePrinter.value, bitmap, typePrint
                        ) { boolean -> result.onNext(boolean) }
                    }
                    else -> {
                        // Unknown printer ids use the same built-in service path as LOCAL_PRINT on
                        // non-matching devices.
                        val sunmiUtil =
                            if (Build.MODEL == "K1") K1AidlUtil.getInstance() else AidlUtil.getInstance()
                        if (sunmiUtil.isConnect) {
                            sunmiUtil.printBitmap(bitmap, typePrint)
                            result.onNext(true)
                        } else {
                            result.onNext(false)
                        }
                    }
                }
                result.onComplete()
            }catch (e: Exception){
                e.printStackTrace()
                result.onError(e)
            }
        }
    }

    /**
     * Hàm này xử lý và in thông tin tạm thời.
     *
     * @param queueDataPrint Dữ liệu cần in.
     */
    private fun handlerPrintTemp(queueDataPrint: QueueDataPrint) {
        // tempPrinter here only feeds the failure log; the target printer is read again from
        // getPrinterSetting().temp inside getHandlerPrintTemp.
        val tempPrinter = queueDataPrint.printer
            ?: mPreferencesHelper.getPrinterWaitForConfirmation("Temp")
        val typePrint = queueDataPrint.typePrint

        getHandlerPrintTemp(queueDataPrint.html)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onError = {
                    it.printStackTrace()
                    processPrintQueue()
                },
                onComplete = {
                    Timber.e("handlerPrintTemp onComplete")
                    processPrintQueue()
                },
                onNext = { isSuccess ->
                    if (!isSuccess) {
                        Timber.e("handlerPrintTemp fail $typePrint ${tempPrinter.value} ${queueDataPrint.printerName}")
                    }
                })
    }


    /**
     * Hàm getHandlerPrintTemp được sử dụng để in nội dung lên máy in nhiệt in ở chế độ tạm thời.
     *
     * @param content Nội dung cần in lên máy in nhiệt in.
     *
     * @return Một Observable kiểu Boolean, chứa thông tin về việc in nội dung thành công hay không.
     */
    private fun getHandlerPrintTemp(content: String): Observable<Boolean> {
        // Sends raw text to the temp printer. NO_PRINT, LOCAL_PRINT and unknown types emit false,
        // so text jobs print only over LAN, Bluetooth or USB.
        return Observable.create { result ->
            try {
                // Lấy thông tin máy in nhiệt in tạm thời
                val tempPrinter = mPreferencesHelper.getPrinterSetting().temp

                // Kiểm tra loại máy in nhiệt in và thực hiện in tương ứng
                when (tempPrinter.id) {
                    PrintType.NO_PRINT.value -> result.onNext(false)
                    PrintType.LOCAL_PRINT.value -> result.onNext(false)
                    PrintType.LAN_PRINT.value -> result.onNext(mEscPosManager.connectAndWrite(
                        { mEscPosManager.printText(content) },
                        tempPrinter.value
                    ))
                    PrintType.BLUETOOTH_PRINT.value -> {
                        val bluetoothAdapter = mBluetoothHelper.getBluetoothAdapter()
                        if (bluetoothAdapter != null){
                            result.onNext(mEscPosManager.connectAndWriteBluetooth(
                                { mEscPosManager.printText(content) },
                                tempPrinter.value, bluetoothAdapter, mBluetoothHelper.uuid))
                        }else{
                            result.onNext(false)
                        }
                    }
                    PrintType.USB_PRINT.value -> {
                        mEscPosManager.usbWriteText(tempPrinter.value, content
                        ) { boolean -> result.onNext(boolean) }
                    }
                    else -> result.onNext(false)
                }
                result.onComplete()
            }catch (e: Exception){
                e.printStackTrace()
                result.onError(e)
            }
        }
    }

    /**
     * Chuyển đổi kích thước in tạm thời từ đơn vị EMM sang đơn vị chiều rộng DPI.
     *
     * @param tempSizEmm Kích thước in tạm thời cần chuyển đổi.
     * @return Kích thước đã được chuyển đổi sang chiều rộng DPI.
     */
    private fun convertTempSizEmmToWidthDpi(tempSizEmm: Int) : Int{
        // Integer division by 100 comes first, then the product is rounded. Example: 5800 → 58 →
        // 475.6 → 476.
        return ((tempSizEmm/100)*8.2).roundToInt()
    }

    /**
     * Bắt đầu quá trình in lệnh với dữ liệu HTML.
     *
     * @param html Dữ liệu HTML cần in.
     * @param isSaveBack Đánh dấu việc lưu trữ lùi (mặc định là false).
     */
    fun startActionPrintCashier(html : String, isSaveBack : Boolean = false)
    {
        // A save-back job is parked in listPrintBack unless printHiddenMode is on; it waits there
        // until setWebview flushes the list on a screen-shop setup. Otherwise it is queued, and
        // printing starts only if idle. applicationContext is smart-cast to CashierApplication
        // after the cast here, so isPrinting can be read directly.
        val queueDataPrint = QueueDataPrint(html, "CASHIER", null)
        if (isSaveBack && !mPreferencesHelper.printHiddenMode) {
            (applicationContext as CashierApplication).listPrintBack.add(queueDataPrint)
        }else{
            (applicationContext as CashierApplication).queuePrint.enqueue(queueDataPrint)
            if (!applicationContext.isPrinting)
                processPrintQueue()
        }
    }


    /**
     * Bắt đầu quá trình in lệnh với dữ liệu HTML.
     *
     * @param html Dữ liệu HTML cần in.
     */
    fun startActionPrintProvisional(context: Context, html : String)
    {
        (applicationContext as CashierApplication).queuePrint.enqueue(QueueDataPrint(html, "PROVISIONAL", null))

        // Queued with a null printer, so handlerPrintBill falls back to the bill printer.
        if (!applicationContext.isPrinting)
            processPrintQueue()
    }

    /**
     * Bắt đầu quá trình in báo cáo với đường dẫn (URL) của báo cáo.
     *
     * @param url Đường dẫn (URL) của báo cáo cần in.
     */
    fun startActionPrintReport(url : String) {
        // Loads the report URL straight into webPrint without going through the queue or setting
        // isPrinting. The WebViewClient then captures the page, and its completion calls
        // processPrintQueue like any job.
        Observable.just(webPrint)
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { webPrint ->
                // Tải báo cáo lên webPrint
                webPrint.loadUrl(url)
            }
            .observeOn(Schedulers.single())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onComplete = {
                },
                onNext = {
                }
            )
    }


    /**
     * Bắt đầu quá trình in lệnh tạm thời với dữ liệu HTML.
     *
     * @param content Dữ liệu cần in.
     */
    fun startActionPrintTemp(content : String) {
        // The configured temp size is converted before queuing and stored on the job's printer;
        // HTML content uses it as the bitmap width, while text content is sent as is.
        val tempPrinter = mPreferencesHelper.getPrinterWaitForConfirmation("Temp")
        tempPrinter.size = convertTempSizEmmToWidthDpi(tempPrinter.size)
        val queueDataPrint = QueueDataPrint(content, "TEMP", tempPrinter)
        (applicationContext as CashierApplication).queuePrint.enqueue(queueDataPrint)

        if (!applicationContext.isPrinting)
            processPrintQueue()
    }

    /**
     * Every job shares the same converted printer object, and the queue starts only if no job is
     * running.
     */
    fun startActionPrintTemps(contents : List<String>) {
        val tempPrinter = mPreferencesHelper.getPrinterWaitForConfirmation("Temp")
        tempPrinter.size = convertTempSizEmmToWidthDpi(tempPrinter.size)
        val queueDataPrints = contents.map { QueueDataPrint(it, "TEMP", tempPrinter) }
        queueDataPrints.forEach {
            (applicationContext as CashierApplication).queuePrint.enqueue(it)
        }

        if (!(applicationContext as CashierApplication).isPrinting)
            processPrintQueue()
    }

    /**
     * Bắt đầu quá trình in lệnh với dữ liệu HTML.
     *
     * @param html Dữ liệu HTML cần in.
     * @param printerName Tên của máy in.
     * @param isSaveBack Đánh dấu việc lưu trữ lùi (mặc định là false).
     */
    private fun startActionPrintCook(html : String, printerName : String?, isSaveBack : Boolean = false)
    {
        // The kitchen printer is found by printerName in the waiting-printer preferences, and the
        // name also stays on the job for resetPrinter and logging.
        val coolerPrinter = mPreferencesHelper.getPrinterWaitForConfirmation(printerName)

        val queueDataPrint = QueueDataPrint(html, "COOK", coolerPrinter, printerName)

        if (isSaveBack && !mPreferencesHelper.printHiddenMode) {
            (applicationContext as CashierApplication).listPrintBack.add(queueDataPrint)
        }else{
            (applicationContext as CashierApplication).queuePrint.enqueue(queueDataPrint)

            if (!applicationContext.isPrinting)
                processPrintQueue()
        }
    }


    /**
     * Bắt đầu quá trình in lệnh cho bếp.
     *
     * @param context Ngữ cảnh (Context) của ứng dụng.
     * @param printCook Dữ liệu in lệnh cho bếp.
     */
    /** Prints the kitchen tickets of each group, in order. */
    fun startActionPrintCooks(printCooks: List<List<PrintCook?>>) {
        // Groups and their tickets are sent in list order; null entries are skipped. Each ticket
        // may add zero, one or two jobs.
        printCooks.forEach { group -> group.filterNotNull().forEach { startActionPrintCookV2(applicationContext, mPreferencesHelper, it) } }
    }

    /**
     * The ticket number is a daily counter kept in preferences: on a new day it resets to 0 before
     * the increment, so the first ticket is 1. The counter is saved before any HTML is built, so a
     * ticket with nothing to print still uses up a number.
     */
    fun startActionPrintCookV2(context: Context, preferencesHelper: PreferencesHelper, printCook : PrintCook, message:String="")
    {
        val printCookCache = preferencesHelper.printCookCache
        val today = convertToStringDateFormat(Date())
        val isSame = today == printCookCache.date
        if (!isSame){
            printCookCache.date = today
            printCookCache.count = 0
        }
        printCookCache.count +=1
        preferencesHelper.putPrintCookCache(printCookCache)
        printCook.count = printCookCache.count
        if (preferencesHelper.getPrintTwoForCook()){
            // For two copies, the first is built with isProcess false so it leaves processed
            // untouched; the second, built with the default true, then contains the same rows and
            // marks them as sent. Each copy gets its own lien label from lien_ff1s.
            printCook.lien = String.format(context.getString(R.string.lien_ff1s), 1)
            val content1 = getHtmlPrintCook(context, preferencesHelper, printCook, preferencesHelper.getHtmlPrintCook(), message, false)
            if (content1.isNotEmpty())
                startActionPrintCook(content1, printCook.printerName)
            printCook.lien = String.format(context.getString(R.string.lien_ff1s), 2)
            val content2 = getHtmlPrintCook(context, preferencesHelper, printCook, preferencesHelper.getHtmlPrintCook(), message)
            if (content2.isNotEmpty())
                startActionPrintCook(content2, printCook.printerName)
        }else{
            // One copy with isProcess true, so the printed quantities are marked as sent.
            val resultPrint = getHtmlPrintCook(context, preferencesHelper, printCook, preferencesHelper.getHtmlPrintCook(), message)
            if (resultPrint.isNotEmpty()) {
                startActionPrintCook(resultPrint, printCook.printerName)
            }
        }

    }

    /**
     * Bắt đầu in hóa đơn chuyển phòng/bàn.
     */
    fun startActionPrintTransform(context: Context, preferencesHelper: PreferencesHelper, printTransform: PrintTransform, isSaveBack : Boolean = false) {
        // Table moves are queued as COOK jobs on the named printer and follow the same save-back
        // rule.
        val content = getHtmlPrintTransform(context, preferencesHelper, printTransform)
        startActionPrintCook(content, printTransform.printerName, isSaveBack)
    }

    /**
     * Gán lại máy in cho từng dữ liệu in, đưa vào hàng đợi rồi bắt đầu in.
     *
     * @param context Ngữ cảnh (Context) của ứng dụng.
     * @param queueDataPrints Danh sách dữ liệu in.
     */
    fun startActionEnqueuePrint(context: Context, queueDataPrints : List<QueueDataPrint>)
    {
        // Each job's printer is set again from the current preferences, by typePrint, before it is
        // queued, so jobs saved earlier follow the present printer settings.
        try {
            queueDataPrints.forEach { queueDataPrint ->
                resetPrinter(queueDataPrint = queueDataPrint)
                (applicationContext as CashierApplication).queuePrint.enqueue(queueDataPrint)
            }
            if (!(applicationContext as CashierApplication).isPrinting)
                processPrintQueue()
        }catch (e : Exception){

        }

    }

    private fun resetPrinter(queueDataPrint: QueueDataPrint){
        // COOK jobs look up their printer by name, with "" when none is set; TEMP uses the "Temp"
        // entry; every other type gets the default bill printer.
        val printer = when (queueDataPrint.typePrint) {
            "COOK" -> mPreferencesHelper.getPrinterWaitForConfirmation(queueDataPrint.printerName ?: "")
            "TEMP" -> mPreferencesHelper.getPrinterWaitForConfirmation("Temp")
            "PROVISIONAL" -> mPreferencesHelper.getPrinterWaitForConfirmation()
            "CASHIER" -> mPreferencesHelper.getPrinterWaitForConfirmation()
            else -> mPreferencesHelper.getPrinterWaitForConfirmation()
        }
        queueDataPrint.printer = printer
    }


    /**
     * Fire and forget: errors are only printed, and the print queue and isPrinting are not
     * touched.
     */
    fun handleOpenCashBoxWithoutPrint() {
        openCashBoxWithoutPrint()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onComplete = {}
            )
    }

    /**
     * Sends a drawer-pulse command to the bill printer without printing. Built-in devices use
     * their own openCashBox, and LAN, Bluetooth and USB send the bytes from
     * DataForSendToPrinterPos58. NO_PRINT and unknown types send nothing, and write results are
     * ignored, so the Completable completes unless an exception is thrown.
     */
    private fun openCashBoxWithoutPrint() : Completable{
        return Completable.create { emitter ->
            try {
                val billPrinter = mPreferencesHelper.getPrinterWaitForConfirmation()
                val cashBox = DataForSendToPrinterPos58.creatCashboxContorlPulse(0, 0x1e, 0xff)
                when (billPrinter.id) {
                    PrintType.LOCAL_PRINT.value -> {
                        if (IminPrintManager.getInstance().isIminDevice()) {
                            IminPrintManager.getInstance().openCashBox()
                        } else {
                            val sunmiUtil =
                                if (Build.MODEL == "K1") K1AidlUtil.getInstance() else AidlUtil.getInstance()
                            if (sunmiUtil.isConnect) {
                                sunmiUtil.openCashBox()
                            }
                        }
                    }
                    PrintType.LAN_PRINT.value -> {
                        mEscPosManager.connectAndWrite(
                            { mEscPosManager.printText(cashBox) },
                            billPrinter.value
                        )
                    }

                    PrintType.BLUETOOTH_PRINT.value -> {
                        val bluetoothAdapter = mBluetoothHelper.getBluetoothAdapter()
                        bluetoothAdapter?.let {
                            mEscPosManager.connectAndWriteBluetooth(
                                { mEscPosManager.printText(cashBox) },
                                billPrinter.value, bluetoothAdapter, mBluetoothHelper.uuid
                            )
                        }
                    }

                    PrintType.USB_PRINT.value -> {
                        mEscPosManager.usbSendRawData(billPrinter.value, cashBox
                        ) { }
                    }

                }
                emitter.onComplete()
            }catch (e : Exception){
                emitter.onError(e)
            }
        }
    }
}
