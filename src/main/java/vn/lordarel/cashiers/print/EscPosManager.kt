/*
 * Sends print jobs to receipt and label printers over TCP, Bluetooth RFCOMM and USB, and fills
 * label templates with order data. For TCP and Bluetooth, a connect step stores the socket's
 * stream in the shared outputStream field. The caller's action closure then runs the print
 * methods, which write only to that field, and write() flushes it afterwards. USB bypasses that
 * field: each call opens the device, finds a bulk OUT endpoint and hands the connection to a
 * closure that sends bytes with bulkTransfer. The label methods send nothing themselves; they
 * return filled template strings or pass them to callbacks.
 */
package vn.lordarel.cashiers.print

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.os.Build
import android.widget.Toast

import com.dranovex.floydsteinbergdithering.Utils
import com.rt.printerlibrary.cmd.EscCmd
import com.rt.printerlibrary.cmd.EscFactory
import com.rt.printerlibrary.setting.TextSetting

import io.reactivex.Observable

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Calendar
import java.util.Date
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.floor

import net.posprinter.utils.BitmapProcess
import net.posprinter.utils.BitmapToByteData
import net.posprinter.utils.DataForSendToPrinterTSC

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.local.USBHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TempObject
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.print.sunmi.utils.AidlUtil
import vn.lordarel.cashiers.print.sunmi.utils.K1AidlUtil
import vn.lordarel.cashiers.util.extension.convertToStringDateTimeFormat2
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Every caller shares one instance and so one set of connection fields. The print methods write to
 * whichever stream the most recent connect call set.
 */
@Singleton
class EscPosManager @Inject constructor(private val preferencesHelper: PreferencesHelper, private val usbHelper: USBHelper, @ApplicationContext private val mContext: Context) {
    private var mUsbDeviceConnection: UsbDeviceConnection? = null
    private var mBluetoothSocket: BluetoothSocket? = null
    private var socket: Socket? = null
    /**
     * Set by connectSocket or connectBluetooth and cleared by the close methods. Every writer goes
     * through outputStream?., so with no open connection the writes are skipped.
     */
    private var outputStream: OutputStream? = null
    /**
     * Only connectSocket assigns this. printBitmap reads from it to poll the printer's status
     * after a receipt.
     */
    private var inputStream: InputStream? = null
    private var iState = false
    companion object {
        /**
         * Milliseconds. Used as the socket read timeout, the USB bulkTransfer timeout and the
         * deadline of printBitmap's status poll.
         */
        const val PRINTER_READ_WRITE_TIMEOUT = 10000
        const val PRINTER_CONNECT_TIME_OUT = 10000
        /**
         * These Boolean flags go to updateUI and setState: true means connected or succeeded,
         * false means failed.
         */
        const val MESSAGE_WRITE_SUCCESS = true
        const val MESSAGE_WRITE_ERROR = false
        /**
         * Default TCP port for connectAndWrite and WriteThreadLAN.
         */
        const val PRINTER_PORT = 9100
        const val MESSAGE_CONNECTED = true
        const val MESSAGE_CONNECTED_ERROR = false
        const val MARGIN_LEFT_TEMP = 2
    }

    /// WIFI

    inner class WriteThreadLAN(
            private val action: () -> Unit,
            private val updateUI: (Boolean) -> Unit,
            private val hostName: String,
            private val port: Int = PRINTER_PORT,
            private val timeOut: Int = PRINTER_CONNECT_TIME_OUT
    ) : Thread() {
        /**
         * Creating a WriteThreadLAN starts it at once, so the caller must not call start() again;
         * a second start throws IllegalThreadStateException.
         */
        init {
            this.start()
        }

        override fun run() {
            super.run()
            // connectAndWrite blocks on connect, write and close, so updateUI runs on this worker
            // thread. A callback that touches views must move to the main thread itself.
            if (connectAndWrite(action, hostName, port, timeOut)) {
                setState(true)
                updateUI(MESSAGE_CONNECTED)
            } else {
                updateUI(MESSAGE_CONNECTED_ERROR)
            }
        }

    }

    // PRINT CUSTOM TEXT, SIZE AND ALIGN
    private fun printCustom(msg: String, size: Int, align: Int) {
        outputStream?.let { printer ->
            //Print config "mode"
            val cc = byteArrayOf(0x1B, 0x21, 0x03) //0- normal size text
            val bb = byteArrayOf(0x1B, 0x21, 0x08) //1- only bold text
            val bb2 = byteArrayOf(0x1B, 0x21, 0x20) //2- double width text
            val bb3 = byteArrayOf(0x1B, 0x21, 0x10) //3- double height text
            try {
                when (size) {
                    0 -> printer.write(cc)
                    1 -> printer.write(bb)
                    2 -> printer.write(bb2)
                    3 -> printer.write(bb3)
                }
                when (align) {
                    0 -> //left align
                        printer.write(EscPosCommands.ESC_ALIGN_LEFT)
                    1 ->   //center align
                        printer.write(EscPosCommands.ESC_ALIGN_CENTER)
                    2 ->   //right align
                        printer.write(EscPosCommands.ESC_ALIGN_RIGHT)
                }
                printer.write(msg.toByteArray())
                printer.write(10)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Print photo from a drawable resource.
     */
    fun printPhoto(img: Int, resources: Resources) {
        // When no connection is open, the whole method does nothing.
        outputStream?.let { printer ->
            try {
                // decodeResource returns null when the resource cannot be decoded as an image,
                // which leads to the error log below.
                val bmp: Bitmap? = BitmapFactory.decodeResource(resources, img)
                if (bmp != null) {
                    // The command bytes from EscPosUtils.decodeBitmap are sent after the
                    // centre-align command, through the ByteArray overload of printText.
                    val command: ByteArray = EscPosUtils.decodeBitmap(bmp)
                    printer.write(EscPosCommands.ESC_ALIGN_CENTER)
                    printText(command)
                } else {
                    Timber.e("Print Photo error - the file isn't exists")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.e("PrintTools - the file isn't exists")
            }
        }
    }

    /**
     * Writes without flushing, so it belongs inside the action passed to connectAndWrite or
     * connectAndWriteBluetooth, whose write() flushes once the action returns. typePrint is
     * compared exactly. Any value other than "TEMP" takes the receipt branch, and only "COOK" and
     * "CASHIER" change the beep and cash-drawer steps.
     */
    fun printBitmap(bmpScale: Bitmap, typePrint: String) {
        try {
            val isCook = typePrint == "COOK"
            val isCashier = typePrint == "CASHIER"
            val isTemp = typePrint == "TEMP"
            if (isTemp) {
                preferencesHelper.printerSetting.temp.run {
                    // The label size setting packs both sides into one number. For example, 5030
                    // gives width 50 and height 30, which are sent to the printer in millimetres.
                    val height = this.size % 100
                    val width = this.size / 100
                    // Integer scaling to 95%: an 800×600 source becomes 760×570.
                    val widthFinal = bmpScale.getWidth() * 19 / 20
                    val heightFinal = bmpScale.getHeight() * 19 / 20
                    val bitmap = Bitmap.createScaledBitmap(bmpScale, widthFinal, heightFinal, true)
                    outputStream?.let {
                        it.write(DataForSendToPrinterTSC.initialPrinter())
                        it.write(DataForSendToPrinterTSC.sizeBymm(width.toDouble(), height.toDouble()))
                        it.write(DataForSendToPrinterTSC.direction(1))
                        it.write(DataForSendToPrinterTSC.reference(2, 0))
                        it.write(DataForSendToPrinterTSC.cls())
                        // The x and y offsets come from the unscaled source, divided by 40:
                        // 800×600 gives 20,15. The image drawn is the scaled copy.
                        it.write(DataForSendToPrinterTSC.bitmap((bmpScale.getWidth() / 40), (bmpScale.getHeight() / 40), 0, bitmap, BitmapToByteData.BmpType.Dithering))
                        it.write(DataForSendToPrinterTSC.print(1, 1))
                    }
                }
            } else {
                // The receipt branch dithers the image to black and white once, and both copies
                // reuse that result.
                val bitmap: Bitmap = Utils().floydSteinbergDithering(bmpScale)
                printBitmapInnerHandler(this, bitmap)
                // A second copy is printed only for "CASHIER" jobs when printTwoForInvoice is set.
                if (preferencesHelper.printTwoForInvoice && isCashier) {
                    printBitmapInnerHandler(this, bitmap)
                }

                // CHECK PRINT DONE
                var ch = -1
                // Polls the paper sensor status every 500 ms until the printer answers 0 or 10 s
                // pass.
                val checkDeadline = System.currentTimeMillis() + PRINTER_READ_WRITE_TIMEOUT
                try {
                    while (ch != 0 && System.currentTimeMillis() < checkDeadline) {
                        outputStream?.write(EscPosCommands.TRANSMIT_PAPER_SENSOR_STATUS)
                        // With no input stream, the elvis operator gives 0 and the loop ends after
                        // one request. A read can block up to the socket's 10 s soTimeout; its
                        // SocketTimeoutException is an IOException, which the catch below
                        // swallows.
                        ch = inputStream?.read() ?: 0
                        if (ch == -1) break
                        Thread.sleep(500)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // Recycles both the caller's bitmap and the dithered copy, so the caller must not
                // use bmpScale afterwards. If an exception is thrown earlier, neither is recycled.
                bmpScale.recycle()
                bitmap.recycle()

                // Every job beeps except "COOK" jobs, which beep only when enablePrintCookBeep is
                // set.
                if (!isCook || preferencesHelper.enablePrintCookBeep) {
                    outputStream?.write(EscPosCommands.BEEP)
                }

                if (isCashier && preferencesHelper.openCashBoxAfterPay) {
                    // The cash-drawer helper is chosen by device model string: "K1" uses
                    // K1AidlUtil, and every other model uses AidlUtil.
                    val mAidlUtil: AidlUtil = if (Build.MODEL == "K1") {
                        K1AidlUtil.getInstance() as AidlUtil
                    } else {
                        AidlUtil.getInstance()
                    }
                    // The helper opens the drawer only when its service is connected. The
                    // ACTION_CASH command is still written to the printer stream either way.
                    if (mAidlUtil.isConnect) {
                        mAidlUtil.openCashBox()
                    }
                    outputStream?.write(EscPosCommands.ACTION_CASH)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, not only I/O, ends the job here with only a log entry; the caller is
            // not told.
            Timber.e("PrintTools - the file isn't exists $e")
        }
    }

    /**
     * Writes one receipt copy: reset, left align, the image in strips, a line feed, a reset again,
     * then the cut command.
     */
    private fun printBitmapInnerHandler(printTool: EscPosManager, bitmap: Bitmap) {
        printTool.outputStream?.write(EscPosCommands.INIT)
        printTool.outputStream?.write(EscPosCommands.ESC_ALIGN_LEFT)
        // BitmapProcess.cutBitmap splits the image by the value 320 into a list of pieces. Each
        // piece is converted to raster data separately.
        val listbitmap = BitmapProcess.cutBitmap(320, bitmap)

        for (eachBitmap in listbitmap) {
            printTool.outputStream?.write(BitmapToByteData.rasterBmpToSendData(0, eachBitmap))


            // Pauses 200 ms after each strip, then recycles that strip, so the list from cutBitmap
            // cannot be reused.
            Thread.sleep(200)

            eachBitmap.recycle()

        }
        // 打印完图片 新加一行  cuts the paper
        printTool.outputStream?.write(EscPosCommands.FEED_LINE)
        printTool.outputStream?.write(EscPosCommands.INIT)
        printTool.outputStream?.write(EscPosCommands.ACTION_AUTO_CUT)
    }

    /**
     * Same routing as printBitmap but for the Bluetooth path. It has no status poll and recycles
     * no bitmaps, so the caller keeps ownership of bmpScale.
     */
    fun printWebViewBluetooth(bmpScale: Bitmap, typePrint: String) {
        try {
            val isCook = typePrint == "COOK"
            val isCashier = typePrint == "CASHIER"
            val isTemp = typePrint == "TEMP"
            if (isTemp) {
                preferencesHelper.printerSetting.temp.run {
                    val height = this.size % 100
                    val width = this.size / 100
                    // The label branch, unlike printBitmap's, sends no initialPrinter or direction
                    // command. It does not scale the image, and it draws at reference 0,0.
                    val list: MutableList<ByteArray> = ArrayList<ByteArray>()
                    list.add(DataForSendToPrinterTSC.cls())
                    list.add(DataForSendToPrinterTSC.sizeBymm(width.toDouble(), height.toDouble()))
                    list.add(DataForSendToPrinterTSC.reference(0, 0))
                    list.add(DataForSendToPrinterTSC.cls())
                    list.add(DataForSendToPrinterTSC.bitmap(0, 0, 1, bmpScale, BitmapToByteData.BmpType.Dithering))
                    list.add(DataForSendToPrinterTSC.print(1))
                    list.forEach { byte ->
                        outputStream?.let { outputStream ->
                            outputStream.write(byte)
                        }
                    }
                }
            } else {
                val bmpAdjusted = 32
                // Sets the number of horizontal bands for splitImage to about height/32 plus one.
                // A 1000 px tall image gives 32 rows.
                var maxHeight = (bmpScale.height / bmpAdjusted) + 1

                // Each call dithers the source again, so a second cashier copy repeats the
                // dithering work.
                printWebViewBluetoothInnerHandler(this, bmpScale, maxHeight)
                if (preferencesHelper.printTwoForInvoice && isCashier) {
                    printWebViewBluetoothInnerHandler(this, bmpScale, maxHeight)
                }
                if (!isCook || preferencesHelper.enablePrintCookBeep) {
                    outputStream?.write(EscPosCommands.BEEP)
                }

                if (isCashier && preferencesHelper.openCashBoxAfterPay) {
                    val mAidlUtil: AidlUtil = if (Build.MODEL == "K1") {
                        K1AidlUtil.getInstance() as AidlUtil
                    } else {
                        AidlUtil.getInstance()
                    }
                    if (mAidlUtil.isConnect) {
                        mAidlUtil.openCashBox()
                    }
                    outputStream?.write(EscPosCommands.ACTION_CASH)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("PrintTools - the file isn't exists")
        }
    }

    private fun printWebViewBluetoothInnerHandler(manager: EscPosManager, bitmap: Bitmap, maxHeight: Int) {
        // Dithers the image, then splits it into maxHeight bands spanning the full width (one
        // column). Each band's bytes go straight to the stream before the cut command.
        manager.splitImage(Utils().floydSteinbergDithering(bitmap), maxHeight, 1) { command ->
            manager.outputStream?.write(command)
        }

        // cut paper
        manager.outputStream?.write(EscPosCommands.ACTION_AUTO_CUT)
    }

    /**
     * Returns one filled template per label to print; nothing is sent to a printer here. The
     * content decides the format: a template without the exact text "<!DOCTYPE html>" goes to the
     * older text-command path.
     */
    fun printTemp(jsonContent: JsonContent, code: String, number: String? = null, content: String): List<String> {
        if (!content.contains("<!DOCTYPE html>")) {
            return printTempOld(jsonContent, code, number, content)
        }
        // The "of N" total comes from jsonContent.totalPrintCount, not from the number of labels
        // this loop produces.
        val totalItem = numberFormat(jsonContent.totalPrintCount)
        val listPrint = mutableListOf<String>()
        var count = 1
        // After its labels are built, each item's labelPrinted is set to its quantity, including
        // items that were skipped. This mutates the caller's model, so calling again with the same
        // jsonContent yields no labels for those items.
        for (item in jsonContent.orderDetails) {
            // Labels still owed are quantity minus labels already printed. For example, quantity 3
            // with labelPrinted 1 gives 2 labels, numbered on from the running count across all
            // items.
            var total = if (item.parsedPriceConfig.dontPrintLabel || item.isTimer) 0.0 else (item.quantity - (item.labelPrinted ?: 0.0))

            // toInt truncates, so 2.5 owed gives 2 labels. Anything between 0 and 1 gives the
            // empty range 1..0 and no label.
            if (total > 0) {
                (1..total.toInt()).forEach { _ ->
                    val temp = getTempContent(jsonContent, item, code, number, numberFormat(count), totalItem, content)
                    listPrint.add(temp)
                    count++
                }
            }
            // Update lai label
            item.labelPrinted = item.quantity
        }
        return listPrint
    }

    /**
     * Converts the label setting into two integers that fill {Chieu_Rong} and {Chieu_Cao}. For
     * size 5030: width floor(50×2.277)=113, height floor(30×2.277)−1=67. The modulo and division
     * are integer operations done before multiplying.
     */
    public fun setTempSize(): Pair<Int, Int> {
        val temp = preferencesHelper.printerSetting.temp

        val heightM = (temp.size % 100) * 2.277
        val widthM = (temp.size / 100) * 2.277

        val width = floor(widthM)
        val height = floor(heightM) - 1

        return Pair(width.toInt(), height.toInt())
    }

    fun getTempContent(jsonContent: JsonContent, product: Product, code: String, number: String? = null, index: String, totalCount: String, content: String): String {
        // Timer products and products flagged not to print a label get an empty string back, and
        // printTemp skips them in its numbering.
        val dontPrint = product.isTimer || product.parsedPriceConfig.dontPrintLabel

        if (!dontPrint) {
            var pNameDisplay = product.name
            val tSize = setTempSize()
            // The topping description is joined directly to the localized note label and the
            // description, with no separator. When the description is null or empty, only the
            // topping text remains.
            val notePrint = product.descriptionTopping + if (product.description.isNullOrEmpty()) "" else mContext.getString(R.string.ghi_chu) + ": ${product.description}"
            // When the product has a unit, the name is prefixed with the bracketed large unit or
            // normal unit, depending on isLargeUnit. Otherwise the plain name is used.
            val pName = if (product.unit.isNotEmpty()) {
                if (product.isLargeUnit) {
                    "[${product.largeUnit}] ${product.name}"
                } else {
                    "[${product.unit}] ${product.name}"
                }
            } else {
                pNameDisplay
            }

            // The room name is trimmed, then " (code)" is appended when code is non-empty, and the
            // result is converted to Latin letters and upper-cased.
            val table = convertUTF8ToLatin(jsonContent.roomName.trim() + if (code.isNullOrEmpty()) "" else " ($code)").toUpperCase()
            // The store name is only upper-cased here; the text-command path in getTempContentOld
            // also converts it to Latin letters.
            val storeName = preferencesHelper.printInformationName.toUpperCase()
            val invoiceCode = jsonContent.code ?: ""
            // Gives "collapse" when the product has no toppings and "unset" otherwise. The value
            // is placed inside a style attribute text for {Topping_Check}.
            val hasTopping = if (product.topping.isNullOrEmpty()) "collapse" else "unset"

            var result = content

            // mapOf keeps insertion order, so the replacements run top to bottom, and each
            // String.replace changes every occurrence. Placeholders absent from the template are
            // ignored, and template tokens without a key stay as written. "Don_gia_goc" has no
            // braces and a different case from "{Don_Gia_Goc}", so the two keys replace different
            // text.
            mapOf(
                    "{Ten_Cua_Hang}" to storeName,
                    "{Dia_Chi_Cua_Hang}" to preferencesHelper.printInformationAddress,
                    "{Dien_Thoai_Cua_Hang}" to preferencesHelper.printInformationPhone,
                    "{Ma_Chung_Tu}" to invoiceCode,
                    "{Ten_Phong_Ban}" to table,
                    "{Gio_Hien_Tai}" to convertToStringDateTimeFormat2(Date()),
                    "{Ten_Thuc_Don}" to pName,
                    "{Ten_Thuc_Don_Mac_Dinh}" to product.name,
                    "{DVT_Thuc_Don}" to (if (product.isLargeUnit) product.largeUnit else product.unit),
                    "{Ghi_Chu_Thuc_Don}" to notePrint,
                    "{STT_Tem}" to "$index",
                    "{Tong_So_Tem}" to "$totalCount",
                    "{Tong_Cong}" to numberFormat(product.price),
                    "{Don_Gia_Goc}" to numberFormat(product.basePrice),
                    "Don_gia_goc" to numberFormat(product.basePrice),
                    "{Topping_Check}" to "style=\"visibility:${hasTopping};",
                    "{Don_Gia_Tru_Topping}" to numberFormat(product.price - product.totalTopping),
                    "{Chieu_Rong}" to tSize.first.toString(),
                    "{Chieu_Cao}" to tSize.second.toString()
            ).forEach { (oldValue, newValue) ->
                result = result.replace(oldValue, newValue)
            }

            return result
        }

        return ""
    }

    /**
     * Same counting and labelPrinted update as printTemp, but each entry is text printer commands:
     * a SIZE line in millimetres followed by the filled template.
     */
    fun printTempOld(jsonContent: JsonContent, code: String, number: String? = null, content: String): List<String> {
        val temp = preferencesHelper.printerSetting.temp

        val height = temp.size % 100
        val width = temp.size / 100
        val totalItem = numberFormat(jsonContent.totalPrintCount)

        // For size 5030 this gives "SIZE 50 mm, 30 mm".
        val startCommand = "SIZE $width mm, $height mm"
        val listPrint = mutableListOf<String>()
        var count = 1
        for (item in jsonContent.orderDetails) {
            var total = if (item.parsedPriceConfig.dontPrintLabel || item.isTimer) 0.0 else (item.quantity - (item.labelPrinted ?: 0.0))

            if (total > 0) {
                (1..total.toInt()).forEach { _ ->
                    val temp = startCommand + getTempContentOld(jsonContent, item, code, number, numberFormat(count), totalItem, content)
                    listPrint.add(temp)
                    count++
                }
            }
            // Update lai label
            item.labelPrinted = item.quantity
        }
        return listPrint
    }

    /**
     * Picks where to break a name into two lines, preferring the last space at or before index.
     * For "[Ly] Tra sua tran chau" (22 chars) with index 20, it walks back from 'a' at 20 to the
     * space at 17. 22−17=5 ≤ 20, so it returns 17 and the second line is " chau".
     */
    private fun getIndexSplitFollowWord(text: String, index: Int): Int {
        // Callers pass the full length when the text is shorter than the limit. That case returns
        // at once, before text[index] could run past the end.
        if (text.length == index) {
            return index
        }
        var indexCheck = index
        // The walk stops at position 0 when the text has no earlier space.
        while (text[indexCheck] != ' ' && indexCheck > 0) {
            indexCheck--
        }
        // The space is used only if the remainder fits within index characters. Otherwise,
        // including the no-space case (indexCheck 0), it splits hard at index.
        return if (text.length - indexCheck <= index) indexCheck else index
    }

    private fun getTempContentOld(invoice: JsonContent, item: Product, code: String, number: String? = null, index: String, totalItem: String, content: String): String {
        val temp = preferencesHelper.printerSetting.temp

        val height = temp.size % 100
        val width = temp.size / 100

        // {Number_Invoice_Old} counts from the invoice's stored labelPrinted total plus one. It
        // does not follow the running index used by {Number_Invoice}.
        val totalCount = numberFormat(invoice.totalCount)
        val indexCount = invoice.totalLabelPrinted.toInt() + 1

        // Footer positions are derived from the label height times 8. For height 30, size is 240,
        // so {Height_FOOTER_35} is 205 and {Height_FOOTER_60} is 180.
        val size = height * 8

        // Font "3" for labels wider than 40 mm, otherwise "2".
        val fontSize = if (width > 40) 3 else 2

        // Characters per name line grow linearly with the label width, minus one. For width 40:
        // 40×0.36398964+7.36528497 = 21.92, toInt gives 21, minus 1 is 20. Width 50 gives 24.
        val maxLength = ((width * 0.36398964) + 7.36528497).toInt() - 1

        var pName = item.name

        val dontPrint = item.parsedPriceConfig.dontPrintLabel ||
                item.isTimer

        if (!dontPrint) {

            if (item.unit.isNotEmpty()) {
                pName = if (item.isLargeUnit) {
                    "[${item.largeUnit}] ${item.name}"
                } else {
                    "[${item.unit}] ${item.name}"
                }
            }
            val indexSplitProductName = getIndexSplitFollowWord(pName, if (pName.length < maxLength) pName.length else maxLength)
            // Both halves are converted to Latin letters and upper-cased. The second half keeps
            // the leading space found by getIndexSplitFollowWord.
            val nameDisplay = convertUTF8ToLatin(pName.substring(0, indexSplitProductName)).toUpperCase()
            val nameDisplayDownline = convertUTF8ToLatin(pName.substring(indexSplitProductName)).toUpperCase()

            // The template must contain "PRINT". Without it, a short localized toast shows for
            // every label and the label body is empty.
            if (!content.contains("PRINT")) {
                Toast.makeText(mContext, mContext.resources.getString(R.string.vui_long_dien_truong_print), Toast.LENGTH_SHORT).show()
                return ""
            }

            // Rebuilds the template around its first "PRINT". The topping output is inserted just
            // before that command so it prints on the same label.
            var printText = content.substringBefore("PRINT")
            var topping = ""
            // For each template line containing {Product_Topping}, the trimmed line is parsed into
            // a TempObject. Its splitToppingToString output, using the value 20, is appended, and
            // the callback stores the topping text used for {Product_Topping} below. If several
            // lines match, the last callback value wins.
            content.split("\n").map {
                if (it.contains("{Product_Topping}")) {
                    val Tempobject = TempObject.convertToTextObject(it.trim())
                    Tempobject?.let {
                        printText += (Tempobject.splitToppingToString(item, 20) { toppingString -> topping = toppingString })
                    }
                }
            }
            printText += "PRINT" + content.substringAfter("PRINT")

            var _number = number ?: ""

            // Joins the room and code with a dot here, where the HTML path uses " (code)".
            // {Ten_Phong_Ban} below uses the code alone.
            val tableName = convertUTF8ToLatin(invoice.roomName.trim() + if (code.isNullOrEmpty()) "" else ".$code").toUpperCase()
            val storeName = convertUTF8ToLatin(preferencesHelper.printInformationName).toUpperCase()

            // Keys are replaced in insertion order across the whole text. "Current_time" has no
            // braces and matches only that exact spelling.
            mapOf(
                    "{Ten_Cua_Hang}" to storeName,
                    "{Text_Size}" to "$fontSize",
                    "{Product_Name}" to nameDisplay,
                    "{Product_Name_Downline}" to nameDisplayDownline,
                    "{Product_Price}" to numberFormat(item.price),
                    "{Table_Infor}" to tableName,
                    "{Number_Invoice}" to "$index/$totalItem",
                    "{Number_Invoice_Old}" to "$indexCount/$totalCount",
                    "{Current_Time}" to convertToStringDateTimeFormat2(Date()),
                    "Current_time" to convertToStringDateTimeFormat2(Date()),
                    "{Height_FOOTER_35}" to (size - 35).toString(),
                    "{Height_FOOTER_60}" to (size - 60).toString(),
                    "{Product_Topping}" to topping,
                    "{Card_Number}" to _number,
                    "{Product_Base_Price}" to numberFormat(item.basePrice),
                    "{Dia_Chi_Cua_Hang}" to convertUTF8ToLatin(preferencesHelper.printInformationAddress),
                    "{Dien_Thoai_Cua_Hang}" to preferencesHelper.printInformationPhone,
                    "{Ma_Chung_Tu}" to (invoice.code ?: ""),
                    "{Ten_Phong_Ban}" to convertUTF8ToLatin(code.toUpperCase()),
                    "{Gio_Hien_Tai}" to convertToStringDateTimeFormat2(Date()),
                    "{Ten_Thuc_Don}" to convertUTF8ToLatin(pName),
                    "{Ghi_Chu_Thuc_Don}" to convertUTF8ToLatin(item.description ?: ""),
                    "{STT_Tem}" to "$index",
                    "{Tong_So_Tem}" to "$totalItem",
                    "{Tong_Cong}" to numberFormat(item.price),
                    "{Don_Gia_Goc}" to numberFormat(item.basePrice),
                    "{Don_Gia_Tru_Topping}" to (if (item.topping.isNullOrEmpty()) "" else numberFormat(item.price - item.totalTopping))
            ).forEach { (oldValue, newValue) ->
                printText = printText.replace(oldValue, newValue)
            }
            return printText
        }

        return ""
    }

    /**
     * Emits one TempObject per line of the first old-format label, with its SIZE line removed. A
     * line that TempObject.convertToTextObject cannot parse becomes TempObject("ERROR").
     */
    fun getTempObject(jsonContent: JsonContent, code: String, number: String? = null, content: String): Observable<TempObject> {
        val temp = preferencesHelper.printerSetting.temp

        val height = temp.size % 100
        val width = temp.size / 100

        val startCommand = "SIZE $width mm, $height mm"

        // Relies on printTempOld producing at least one label; indexing [0] on an empty list
        // throws IndexOutOfBoundsException. Because printTempOld updates labelPrinted, this call
        // also marks every item's labels as printed.
        return Observable.just(printTempOld(jsonContent, code, number, content)[0].replace(startCommand, ""))
                .flatMap { content -> Observable.fromIterable(content.split("\n")) }
                .map { data ->
                    TempObject.convertToTextObject(data.trim()) ?: TempObject("ERROR")
                }
    }

    /**
     * Builds one Code 128 barcode label and passes the command text to doAction instead of sending
     * it. A null height falls back to 30 mm in both the SIZE line and the price position.
     */
    fun printTempBarcode(width: Int, height: Int? = 30, product: Product, quantity: Double, price: Double, doAction: (String) -> Unit) {
        val unit = if (product.isLargeUnit) product.largeUnit else product.unit
        // The price line moves down with the label height: height 30 gives y=200, height 40 gives
        // 250.
        val priceHeight = (height ?: 30) * 5 + 50

        val fontSize = if (width > 40) 3 else 2

        // Unlike getTempContentOld, this does not subtract one: width 40 gives 21 characters. The
        // name is cut at exactly that point, not at a space.
        val maxWidth = ((width * 0.36398964) + 7.36528497).toInt()
        val index = if (product.name.length < maxWidth) product.name.length else maxWidth

        val sCommand = "SIZE $width mm, ${height ?: 30} mm"
        // The raw string is not trimmed, so it starts with a newline and every command line keeps
        // its leading spaces. The PRINT line uses quantity as the number of label sets.
        doAction(
                """
                $sCommand
                COUNTRY 061
                REFERENCE 10,0
                CLS
                TEXT 10,20,"$fontSize",0,1,1,"${convertUTF8ToLatin(preferencesHelper.printInformationName).toUpperCase()}"
                TEXT 0,35,"$fontSize",0,1,1,"------------------------------"
                TEXT 10,60,"$fontSize",0,1,1,"${convertUTF8ToLatin(product.name.substring(0, index)).toUpperCase()}"
                TEXT 10,85,"$fontSize",0,1,1,"${convertUTF8ToLatin(product.name.substring(index)).toUpperCase()}"
                BARCODE 10,110,"128",60,1,0,2,2,"${product.code}"
                TEXT 10,$priceHeight,"$fontSize",0,1,1,"${numberFormat(price)} ${if (unit.isEmpty()) "" else "[${convertUTF8ToLatin(unit).toUpperCase()}]"}"
                PRINT ${numberFormat(quantity)},1
                END
            """
        )
    }

    /**
     * Builds a voucher label with a "VC-" prefixed Code 128 barcode and passes the commands to
     * doAction.
     */
    fun printTempVoucher(width: Int, height: Int? = 30, voucher: VoucherResult, doAction: (String) -> Unit) {

        val fontSize = if (width > 40) 2 else 1

        // Here the one is subtracted before toInt: width 40 gives 40×0.364+7.365−1 = 20.92, so 20
        // characters.
        val maxWidth = ((width * 0.36398964) + 7.36528497 - 1).toInt()

        // The store name and address print one line each, so text beyond maxWidth characters is
        // dropped, not wrapped.
        val storeNameSplitIndex = if (preferencesHelper.printInformationName.length < maxWidth) {
            preferencesHelper.printInformationName.length
        } else maxWidth

        val addressSplitIndex = if (preferencesHelper.printInformationAddress.length < maxWidth) {
            preferencesHelper.printInformationAddress.length
        } else maxWidth

        val sCommand = "SIZE $width mm, ${height ?: 30} mm"
        doAction(
                """
                $sCommand
                COUNTRY 061
                REFERENCE 10,0
                CLS
                TEXT 40,10,"$fontSize",0,1,1,"VOUCHER ${convertUTF8ToLatin(preferencesHelper.printInformationName.substring(0, storeNameSplitIndex)).toUpperCase()}"
                TEXT 0,25,"$fontSize",0,1,1,"------------------------------"
                TEXT 10,50,"$fontSize",0,1,1,"DIA CHI: "
                TEXT 150,50,"$fontSize",0,1,1,"${convertUTF8ToLatin(preferencesHelper.printInformationAddress.substring(0, addressSplitIndex)).toUpperCase()}"
                TEXT 10,80,"$fontSize",0,1,1,"NGAY TAO: "
                TEXT 200,80,"$fontSize",0,1,1,"${voucher.createdDateDisplay}"
                TEXT 10,110,"$fontSize",0,1,1,"NGAY HET HAN: "
                TEXT 200,110,"$fontSize",0,1,1,"${if (voucher.expiryDate.isNullOrEmpty()) "" else voucher.expiryDateDisplay}"
                TEXT 10,140,"$fontSize",0,1,1,"GIA TRI: "
                TEXT 200,140,"$fontSize",0,1,1,"${if (voucher.isPercent) "${formatPriceTimeDescription(voucher.value)}%" else formatPriceTimeDescription(voucher.value)}"
                BARCODE 10,175,"128",60,1,0,2,2,"VC-${voucher.code}"
                TEXT 230,140,"1",0,1,1,""
                PRINT 1,1
                END
            """
        )
    }

    /**
     * Builds a customer card label with a "PN-" prefixed barcode. The partner name and address may
     * use two lines each; the store name gets one line.
     */
    fun printTempPartner(width: Int, height: Int? = 30, partner: Partner, doAction: (String) -> Unit) {
        val fontSize = if (width > 40) 2 else 1
        // Kept as a Double, so lengths are compared with the fraction. For width 40 the limit is
        // 21.92, so a 25-character name splits at 21 and the rest goes on the second line.
        val maxWidth = (width * 0.36398964) + 7.36528497

        val storeNameSplitIndex = if (preferencesHelper.printInformationName.length < maxWidth) {
            preferencesHelper.printInformationName.length
        } else maxWidth.toInt()
        val partnerNameIndex = if (partner.name.length < maxWidth) {
            partner.name.length
        } else maxWidth.toInt()
        val partnerAddressIndex = if (partner.address.length < maxWidth) {
            partner.address.length
        } else maxWidth.toInt()

        val sCommand = "SIZE $width mm, ${height ?: 30} mm"
        doAction(
                """
                $sCommand
                COUNTRY 061
                REFERENCE 10,0
                CLS
                TEXT 90,10,"30",0,1,1,"THE KHACH HANG"
                TEXT 110,40,"$fontSize",0,1,1,"${convertUTF8ToLatin(preferencesHelper.printInformationName.substring(0, storeNameSplitIndex)).toUpperCase()}"
                TEXT 0,60,"$fontSize",0,1,1,"------------------------------"
                TEXT 10,85,"$fontSize",0,1,1,"TEN KHACH HANG: "
                TEXT 230,85,"$fontSize",0,1,1,"${convertUTF8ToLatin(partner.name.substring(0, partnerNameIndex)).toUpperCase()}"
                TEXT 230,105,"$fontSize",0,1,1,"${convertUTF8ToLatin(partner.name.substring(partnerNameIndex)).toUpperCase()}"
                TEXT 10,140,"$fontSize",0,1,1,"DIA CHI: "
                TEXT 230,140,"$fontSize",0,1,1,"${convertUTF8ToLatin(partner.address.substring(0, partnerAddressIndex)).toUpperCase()}"
                TEXT 230,160,"$fontSize",0,1,1,"${convertUTF8ToLatin(partner.address.substring(partnerAddressIndex)).toUpperCase()}"
                BARCODE 10,180,"128",60,1,0,2,2,"PN-${partner.code}"
                TEXT 230,160,"1",0,1,1,""
                PRINT 1,1
                END
            """
        )
    }

    /**
     * Writes centred sample text from EscPosUtils.UNICODE_TEXT; it does nothing without an open
     * stream.
     */
    fun printUnicode() {
        outputStream?.let { outputStream ->
            try {
                // print unicode
                outputStream.write(EscPosCommands.ESC_ALIGN_CENTER)
                val dataUnicode = EscPosUtils.UNICODE_TEXT
                printText(dataUnicode)

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Print a new line.
     */
    private fun printNewLine() {
        outputStream?.let { outputStream ->
            try {
                outputStream.write(EscPosCommands.FEED_LINE)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reset print.
     */
    fun resetPrint() {
        // Restores default colour, font, left alignment and normal weight, then sends 10, the
        // line-feed byte.
        outputStream?.let { outputStream ->
            try {
                outputStream.write(EscPosCommands.ESC_FONT_COLOR_DEFAULT)
                outputStream.write(EscPosCommands.FS_FONT_ALIGN)
                outputStream.write(EscPosCommands.ESC_ALIGN_LEFT)
                outputStream.write(EscPosCommands.ESC_CANCEL_BOLD)
                outputStream.write(10)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Kotlin's toByteArray() encodes in UTF-8. I/O errors are only printed, so the caller cannot
     * tell a failed write.
     */
    fun printText(msg: String, isNewLine: Boolean = false) {
        outputStream?.let { outputStream ->
            try {
                outputStream.write(msg.toByteArray())
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends prebuilt command bytes unchanged. A missing stream or an I/O error is silent here too.
     */
    fun printText(msg: ByteArray, isNewLine: Boolean = true) {
        outputStream?.let { outputStream ->
            try {
                outputStream.write(msg)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Align two strings to the left and right edges of a line.
     */
    private fun leftRightAlign(str1: String, str2: String): String {
        var ans = str1 + str2
        if (ans.length < 31) {
            val n = 31 - (str1.length + str2.length)
            ans = str1 + String(CharArray(n)).replace("\u0000", " ") + str2
        }
        return ans
    }

    private val dateTime: Array<String>
        get() {
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR).toString()
            val month = (c.get(Calendar.MONTH) + 1).toString()
            val day = c.get(Calendar.DATE).toString()
            val strDate = "$day/$month/$year"

            val hour = c.get(Calendar.HOUR_OF_DAY).toString()
            val minute = c.get(Calendar.MINUTE).toString()
            val strTime = "$hour:$minute"
            return arrayOf(strDate, strTime)
        }

    /**
     * Cut paper
     */
    private fun autoCut(isOpenCashBox: Boolean) {
        outputStream?.let { outputStream ->
            if (preferencesHelper.printIsCut) {
                try {
                    outputStream.write(EscPosCommands.ACTION_AUTO_CUT)
                    outputStream.write(EscPosCommands.BEEP)
                    if (isOpenCashBox) {
                        outputStream.write(EscPosCommands.ACTION_CASH)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // SPLIT IMAGE TO BYTE ARRAY

    private fun splitImage(bitmap: Bitmap, rows: Int, cols: Int, doAction: (ByteArray) -> Unit) {
        // Holds the manager's lock for the whole split, including each doAction callback.
        synchronized(this) {
            try {
                // Every band but the last has height/rows + 1 pixels. For 1000 px and 32 rows that
                // is 32, giving bands at 0, 32, … 992; the last is clamped to 8.
                var chunkHeight = bitmap.height / rows + 1

                val chunkWidth = bitmap.width / cols

                // A same-size scaled copy of the source. All bands are cut from this copy, not
                // from the caller's bitmap.
                val croppedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true)

                var yCoord = 0
                for (i in 0 until rows) {
                    var xCoord = 0

                    for (j in 0 until cols) {
                        // Clamps the band that would run past the bottom edge. The clamped height
                        // then stays in effect for the rows that follow.
                        if (yCoord + chunkHeight > bitmap.height) {
                            chunkHeight = bitmap.height - yCoord
                        }
                        // If the clamped height reaches 0, createBitmap throws
                        // IllegalArgumentException. The catch below ends the split, so the
                        // remaining rows are not sent.
                        val bitmapData = Bitmap.createBitmap(croppedBitmap, xCoord, yCoord, chunkWidth, chunkHeight)
                        if (bitmapData != null) {
                            val command = EscPosUtils.decodeBitmap(bitmapData)
                            doAction(command)
                        } else {
                            Timber.e("Print Photo error - The file isn't exists")
                        }

                        xCoord += chunkWidth
                    }

                    yCoord += chunkHeight
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // SPLIT IMAGE TO BITMAP

    private fun splitImageToBitmap(bitmap: Bitmap, rows: Int, cols: Int, doAction: (Bitmap) -> Unit) {
        synchronized(this) {
            try {
                var chunkHeight = bitmap.height / rows + 1
                val chunkWidth = bitmap.width / cols

                val croppedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true)
                var yCoord = 0
                for (i in 0 until rows) {
                    var xCoord = 0
                    for (j in 0 until cols) {
                        if (yCoord + chunkHeight > bitmap.height) {
                            chunkHeight = bitmap.height - yCoord
                        }
                        val bitmapData = Bitmap.createBitmap(croppedBitmap, xCoord, yCoord, chunkWidth, chunkHeight)
                        if (bitmapData != null) {
                            doAction(bitmapData)
                        } else {
                            Timber.e("Print Photo error - The file isn't exists")
                        }

                        xCoord += chunkWidth
                    }
                    yCoord += chunkHeight
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs the action only when a stream is open and returns true only if the action and the flush
     * finish without IOException. Any other exception from the action propagates to the caller.
     */
    private fun write(action: () -> Unit): Boolean {
        var result = false
        outputStream?.let { outputStream ->
            try {
                action()
                // Flushes the field again rather than the captured stream, so a stream the action
                // replaced is the one flushed.
                this@EscPosManager.outputStream?.flush()
                result = true
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return result
    }

    /**
     * This reports success only when the socket connected and the write succeeded. The
     * socket is always closed after the single job.
     */
    fun connectAndWrite(action: () -> Unit, hostName: String, port: Int = PRINTER_PORT, timeOut: Int = PRINTER_CONNECT_TIME_OUT): Boolean {
        // Always closes the socket after the job, whether or not the write succeeded.
        var result = false
        if (connectSocket(hostName, port, timeOut)) {
            result = write(action)
            closeSocket()
            // Records the connection state as true once connected, even when write() returned
            // false.
            setState(MESSAGE_CONNECTED)
            return result

        } else {
            setState(MESSAGE_CONNECTED_ERROR)
        }

        return result
    }

    private fun connectSocket(hostName: String, port: Int = PRINTER_PORT, timeOut: Int = PRINTER_CONNECT_TIME_OUT): Boolean {
        // Closes any earlier socket first, so each job gets a fresh connection and the previous
        // job's streams are no longer used.
        closeSocket()

        try {
            socket = Socket()
            // Fails with an IOException (caught below) if the host does not accept within timeOut
            // milliseconds. An unresolvable host name also ends here.
            socket!!.connect(InetSocketAddress(hostName, port), timeOut)
            socket?.tcpNoDelay = true
            // Limits each blocking read to 10 s, which bounds one read in printBitmap's status
            // poll.
            socket?.soTimeout = PRINTER_READ_WRITE_TIMEOUT
            outputStream = socket?.getOutputStream()
            inputStream = socket?.getInputStream()
        } catch (e: IOException) {
            e.printStackTrace()
            setState(MESSAGE_CONNECTED_ERROR)
            return false
        }

        return true
    }

    /**
     * Closing a Java Socket also closes its streams, so the later stream closes act on
     * already-closed streams. Each field is set to null only when its own close succeeds.
     */
    private fun closeSocket() {
        socket?.let { socket ->
            try {
                socket.close()
                this@EscPosManager.socket = null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        outputStream?.let { outputStream ->
            try {
                outputStream.close()
                this@EscPosManager.outputStream = null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        inputStream?.let { inputStream ->
            try {
                inputStream.close()
                this@EscPosManager.inputStream = null
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /// BLUETOOTH

    fun connectAndWriteBluetooth(action: () -> Unit, nameBluetooth: String, bluetoothAdapter: BluetoothAdapter, uuid: UUID): Boolean {
        // Unlike connectAndWrite, this leaves the RFCOMM socket open after the job; the next
        // connectBluetooth closes it first. It blocks the calling thread through connect, the
        // write and the one-second pause.
        var result = false
        if (connectBluetooth(nameBluetooth, bluetoothAdapter, uuid)) {
            result = write(action)
            // Holds the thread for 1 s after the flush before reporting the result.
            Thread.sleep(1000)
            setState(MESSAGE_CONNECTED)
            return result
        } else {
            setState(MESSAGE_CONNECTED_ERROR)
        }

        return result
    }

    /**
     * Replaces any earlier Bluetooth socket and sets only outputStream. inputStream keeps whatever
     * value it had.
     */
    private fun connectBluetooth(nameBluetooth: String, bluetoothAdapter: BluetoothAdapter, uuid: UUID): Boolean {
        closeBluetooth()

        try {

            // getRemoteDevice takes a hardware address string, so nameBluetooth must hold one. A
            // malformed address throws IllegalArgumentException, which this catch, limited to
            // IOException, does not handle.
            val device = bluetoothAdapter.getRemoteDevice(nameBluetooth)
            mBluetoothSocket = device.createRfcommSocketToServiceRecord(uuid)
            mBluetoothSocket?.let {
                // connect() blocks until the printer accepts or the attempt fails with
                // IOException, so it must not run on the main thread.
                it.connect()
                outputStream = it.outputStream
            }
        } catch (e: IOException) {
            e.printStackTrace()
            setState(MESSAGE_CONNECTED_ERROR)
            return false
        }

        return true
    }

    /**
     * Closes the socket and the stream in separate try blocks, so a failure closing one does not
     * skip the other.
     */
    private fun closeBluetooth() {
        try {
            mBluetoothSocket?.close()
            mBluetoothSocket = null
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            outputStream?.close();
            outputStream = null
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /// USB

    private fun connectUSBAndWrite(deviceId: String, updateUI: (Boolean) -> Unit, doAction: (UsbDeviceConnection, UsbEndpoint) -> Unit) {
        // Closes any earlier USB connection before looking for the device. Both the lookup-failure
        // callback and a missing device report false through updateUI.
        try {
            closeUSB()

            usbHelper.getConnectDevice({ updateUI(MESSAGE_CONNECTED_ERROR) }) { listDevice ->
                val device = listDevice.find { it.deviceName == deviceId } ?: listDevice.singleOrNull()
                // Matches by deviceName. With no match, it falls back to the only attached device,
                // and only if exactly one is present; otherwise the result is null.
                if (device != null) {
                    if (!usbHelper.usbManager.hasPermission(device)) {
                        requestUsbPermission(device, updateUI, doAction)
                    } else {
                        connectUSBAndWrite(device, updateUI, doAction)
                    }
                } else {
                    updateUI(MESSAGE_CONNECTED_ERROR)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            updateUI(MESSAGE_CONNECTED_ERROR)
        }
    }

    /**
     * Only interface 0 is checked. For each bulk OUT endpoint on it, the device is opened, the
     * interface is claimed, doAction runs and the interface is released.
     */
    private fun connectUSBAndWrite(device: UsbDevice, updateUI: (Boolean) -> Unit, doAction: (UsbDeviceConnection, UsbEndpoint) -> Unit) {
        val usbInterface = device.getInterface(0)
        if (usbInterface.endpointCount > 0) {
            var isFound = false
            (0 until usbInterface.endpointCount).forEach { index ->
                val usbEndpoint = usbInterface.getEndpoint(index)
                // bulk endpoint, host to device
                if (usbEndpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK && usbEndpoint.direction == UsbConstants.USB_DIR_OUT) {
                    // The connection is stored so the next closeUSB can close it; it is not closed
                    // here.
                    val connection = usbHelper.usbManager.openDevice(device)
                    mUsbDeviceConnection = connection
                    connection?.let {
                        // Passing true asks Android to detach a kernel driver holding the
                        // interface before claiming it.
                        it.claimInterface(usbInterface, true)
                        doAction(it, usbEndpoint)
                        it.releaseInterface(usbInterface)
                    }
                    updateUI(MESSAGE_CONNECTED)
                    isFound = true
                }
            }
            if (!isFound) {
                updateUI(MESSAGE_CONNECTED_ERROR)
            }
        } else {
            updateUI(MESSAGE_CONNECTED_ERROR)
        }
    }

    /**
     * Sends the bytes unchanged in one bulk transfer with a 10 s timeout; the transfer's return
     * value is not checked.
     */
    fun usbSendRawData(deviceId: String, data: ByteArray, updateUI: (Boolean) -> Unit) {
        try {
            connectUSBAndWrite(deviceId, updateUI) { connection, endPoint ->
                connection.bulkTransfer(endPoint, data, data.size, PRINTER_READ_WRITE_TIMEOUT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateUI(MESSAGE_CONNECTED_ERROR)
        }
    }

    /**
     * Wraps the text with usbEscPrint before sending it in a single bulk transfer.
     */
    fun usbWriteText(deviceId: String, message: String, updateUI: (Boolean) -> Unit) {
        try {
            connectUSBAndWrite(deviceId, updateUI) { connection, endPoint ->
                usbEscPrint(message).also { escPrint ->
                    connection.bulkTransfer(endPoint, escPrint, escPrint.size, PRINTER_READ_WRITE_TIMEOUT)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateUI(MESSAGE_CONNECTED_ERROR)
        }
    }

    /**
     * For receipt jobs, prints the bitmap and, for cashier jobs with printTwoForInvoice, a second
     * copy. The beep follows the same "COOK" rule as printBitmap. Unlike the stream paths, this
     * path sends no cash-drawer command.
     */
    fun usbWriteBitmap(deviceId: String, bitmap: Bitmap, typePrint: String, updateUI: (Boolean) -> Unit) {
        try {
            val isCook = typePrint == "COOK"
            val isCashier = typePrint == "CASHIER"
            val isTemp = typePrint == "TEMP"
            connectUSBAndWrite(deviceId, updateUI) { connection, usbEndpoint ->
                if (!isTemp) {
                    usbWriteBitmapRasterHandler(bitmap, connection, usbEndpoint)
                    if (preferencesHelper.printTwoForInvoice && isCashier) {
                        usbWriteBitmapRasterHandler(bitmap, connection, usbEndpoint)
                    }
                    if (!isCook || preferencesHelper.enablePrintCookBeep) {
                        connection.bulkTransfer(usbEndpoint, EscPosCommands.BEEP, EscPosCommands.BEEP.size, PRINTER_READ_WRITE_TIMEOUT)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateUI(MESSAGE_CONNECTED_ERROR)
            Timber.e("PrintTools - the file isn't exists")
        }
    }

    private fun usbWriteBitmapInnerHandler(printTool: EscPosManager, bitmap: Bitmap, maxHeight: Int, connection: UsbDeviceConnection, usbEndpoint: UsbEndpoint) {
        printTool.splitImage(bitmap, maxHeight, 1) { data ->
            connection.bulkTransfer(usbEndpoint, data, data.size, PRINTER_READ_WRITE_TIMEOUT)
        }

        if (printTool.preferencesHelper.printIsCut) {
            val escPrintCut = printTool.usbEscPrintCut()
            // cut paper
            connection.bulkTransfer(usbEndpoint, escPrintCut, escPrintCut.size, PRINTER_READ_WRITE_TIMEOUT)

        }
    }

    /**
     * Builds all command chunks first, then sends them in order: reset, centre, raster strips, a
     * line feed, then the cut command.
     */
    private fun usbWriteBitmapRasterHandler(bitmap: Bitmap, connection: UsbDeviceConnection, usbEndpoint: UsbEndpoint) {
        val byteArrayUsb = mutableListOf<ByteArray>()

        byteArrayUsb.add(EscPosCommands.INIT)
        byteArrayUsb.add(EscPosCommands.ESC_ALIGN_CENTER)

        // Dithers the image, then cuts it with the value 80, a smaller value than the 320 used by
        // printBitmapInnerHandler.
        val list = BitmapProcess.cutBitmap(80, Utils().floydSteinbergDithering(bitmap))

        list.forEach { bitmap ->
            byteArrayUsb.add(BitmapToByteData.rasterBmpToSendData(0, bitmap))
        }

        byteArrayUsb.add(EscPosCommands.FEED_LINE)

        byteArrayUsb.add(EscPosCommands.ACTION_AUTO_CUT)

        // Sends the chunks back to back with no pause between them; failed or partial transfers
        // are not detected.
        byteArrayUsb.forEach {
            connection.bulkTransfer(usbEndpoint, it, it.size, PRINTER_READ_WRITE_TIMEOUT)
        }
    }

    /**
     * Builds a text job with the library's command builder: a header, the text encoded as UTF-8,
     * five line feeds, a header again and one more line feed. getAppendCmds returns everything
     * appended, in order.
     */
    private fun usbEscPrint(printStr: String): ByteArray {
        val escCmd: EscCmd = EscFactory().create()
        escCmd.append(escCmd.getHeaderCmd())
        escCmd.setChartsetName("UTF-8")
        escCmd.append(escCmd.getTextCmd(TextSetting(), printStr, "UTF-8"))
        escCmd.append(escCmd.getLFCRCmd())
        escCmd.append(escCmd.getLFCRCmd())
        escCmd.append(escCmd.getLFCRCmd())
        escCmd.append(escCmd.getLFCRCmd())
        escCmd.append(escCmd.getLFCRCmd())
        escCmd.append(escCmd.getHeaderCmd())
        escCmd.append(escCmd.getLFCRCmd())
        return escCmd.getAppendCmds()
    }

    private fun usbEscPrintCut(): ByteArray {
        val cmd: EscCmd = EscFactory().create()
        cmd.append(cmd.getAllCutCmd())
        return cmd.getAppendCmds()
    }

    /**
     * Closing is skipped when no connection is stored.
     */
    private fun closeUSB() {
        mUsbDeviceConnection?.close()
        mUsbDeviceConnection = null
    }

    fun setState(state: Boolean) {
        iState = state
    }

    private fun requestUsbPermission(usbDevice: UsbDevice, updateUI: (Boolean) -> Unit, doAction: (UsbDeviceConnection, UsbEndpoint) -> Unit) {
        // The permission result comes back as a broadcast on this action. The receiver is
        // registered each time and unregistered once the result arrives.
        val permissionIntent = PendingIntent.getBroadcast(mContext, 0, Intent("com.android.example.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE)
        val filter = IntentFilter("com.android.example.USB_PERMISSION")
        // The receiver handles only the permission action, and it unregisters itself before
        // acting, so each request gets at most one response.
        val usbReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if ("com.android.example.USB_PERMISSION" == action) {
                    mContext.unregisterReceiver(this)
                    // Locks the receiver object itself, not the manager.
                    synchronized(this) {
                        val mUsbManager = usbHelper.usbManager
                        if (mUsbManager.hasPermission(usbDevice)) {
                            // When permission is granted, updateUI gets true here and then again
                            // from connectUSBAndWrite once an endpoint is found, so the callback
                            // may see two results.
                            updateUI(true)
                            connectUSBAndWrite(usbDevice, updateUI, doAction)
                        } else {
                            updateUI(false)
                        }
                    }
                }
            }
        }
        mContext.registerReceiver(usbReceiver, filter)
        // Shows the system permission prompt; the user's answer arrives later as the broadcast
        // handled above.
        usbHelper.getUSBManager().requestPermission(usbDevice, permissionIntent)
    }
}
