/*
 * Drives a printer service bound over AIDL to print text, codes, tables and bitmap receipts, and
 * to run a cash drawer and customer display. connectPrinterService must run first. It keeps the
 * application context, builds the preferences helper and starts the bind. The ServiceConnection
 * then sets woyouService when the service connects and clears it on disconnect. Each print or
 * display method checks woyouService for null and then calls the service, and a RemoteException is
 * only logged through printStackTrace. Bitmap receipts are dithered and split into pieces before
 * printing. Preferences then decide the paper cut, a second copy and the cash drawer.
 */
package vn.lordarel.cashiers.print.sunmi.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.widget.Toast

import com.dranovex.floydsteinbergdithering.Utils

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.LinkedList

import net.posprinter.utils.BitmapProcess

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.print.sunmi.bean.TableItem

import woyou.aidlservice.jiuiv5.ICallback
import woyou.aidlservice.jiuiv5.IWoyouService

open class AidlUtil {
    /**
     * Set only by connectPrinterService. It is used for the not-connected toasts and, through !!,
     * for the package lookup in getPrinterInfo.
     */
    private var context: Context? = null
    private var mPreferencesHelper: PreferencesHelper? = null
    /**
     * Null until onServiceConnected runs and null again after a disconnect. Every method treats
     * this null check as its only test of whether it is connected.
     */
    internal var woyouService: IWoyouService? = null
    /**
     * Records whether bindService accepted the request, so that disconnectPrinterService calls
     * unbindService only when a binding exists. Android throws IllegalArgumentException when an
     * unregistered connection is unbound.
     */
    private var isBound = false

    open fun connectPrinterService(context: Context) {
        // The application context is kept instead of the caller's, so the stored reference and the
        // binding are not tied to one activity.
        this.context = context.applicationContext
        // The receipt path reads its settings from the preferences in this file: cash drawer after
        // payment, two copies and paper cut.
        val sharedPreferences = context.getSharedPreferences("android_boilerplate_pref_file", Context.MODE_PRIVATE)
        mPreferencesHelper = PreferencesHelper(sharedPreferences)
        val intent = Intent()
        intent.setPackage(SERVICE_PACKAGE)
        intent.action = SERVICE_ACTION
        // bindService only reports whether binding started. woyouService stays null until the
        // system calls onServiceConnected, so a print call made right after connecting takes the
        // not-connected path.
        isBound = context.applicationContext.bindService(intent, connService, Context.BIND_AUTO_CREATE)
    }

    /**
     * Unbinds whenever a binding was made, even before the service connected, then clears the
     * reference so later calls take the not-connected path.
     */
    open fun disconnectPrinterService(context: Context) {
        if (isBound) {
            context.applicationContext.unbindService(connService)
            isBound = false
        }
        woyouService = null
    }

    /**
     * Looks only at the service reference, not at isBound, so it reads false while a bind is still
     * pending.
     */
    open val isConnect: Boolean get() {
        return woyouService != null
    }

    open fun generateCB(printerCallback: PrinterCallback?): ICallback? {
        return object : ICallback.Stub() {
            override fun onRunResult(isSuccess: Boolean, code: Int, msg: String?) {
            }
        }
    }

    /**
     * The system calls these methods. A disconnect clears the reference, so later calls show the
     * toast instead of reaching a dead binder.
     */
    private val connService: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            woyouService = null
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            woyouService = IWoyouService.Stub.asInterface(service)
        }
    }
    /**
     * Indexed directly by setDarkness, so valid indexes run from 0 to 12. Any other index throws
     * ArrayIndexOutOfBoundsException before anything is sent.
     */
    private val darkness = intArrayOf(0x600, 0x500, 0x400, 0x300, 0x200, 0x100, 0, 0xffff, 0xfeff, 0xfdff, 0xfcff, 0xfbff, 0xfaff)
    fun setDarkness(index: Int) {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        val darknessNew = darkness[index]
        try {
            // The darkness command goes out as raw ESC bytes, and a self-check is requested right
            // after it.
            woyouService!!.sendRAWData(ESCUtil.setPrinterDarkness(darknessNew), null)
            woyouService!!.printerSelfChecking(null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * When every call succeeds, the list order is serial number, model, printer version, printed
     * length, an empty entry, service version name and service version code. A RemoteException
     * returns only the entries gathered before it. A missing service package drops the last two.
     */
    fun getPrinterInfo(): List<String>? {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return null
        }
        val info: MutableList<String> = ArrayList()
        try {
            val serial = woyouService!!.printerSerialNo
            info.add(serial)
            val modal = woyouService!!.printerModal
            info.add(modal)
            val version = woyouService!!.printerVersion
            info.add(version)
            val paper = woyouService!!.printedLength.toString() + ""
            info.add(paper)
            val service = ""
            info.add(service)
            val packageManager = context!!.packageManager
            try {
                val packageInfo = packageManager.getPackageInfo(SERVICE_PACKAGE, 0)
                val versionName = packageInfo.versionName ?: ""
                info.add(versionName)
                val versionCode = packageInfo.versionCode.toString() + ""
                info.add(versionCode)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return info
    }

    fun initPrinter() {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        try {
            woyouService!!.printerInit(null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Sets alignment 1 before the QR code and does not reset it, so the setting stays in force for
     * whatever prints next. lineWrap(3) feeds three lines after the code.
     */
    fun printQr(data: String, modulesize: Int, errorlevel: Int) {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        try {
            woyouService!!.setAlignment(1, null)
            woyouService!!.printQRCode(data, modulesize, errorlevel, null)
            woyouService!!.lineWrap(3, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun printBarCode(data: String, symbology: Int, height: Int, width: Int, textposition: Int) {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        try {
            woyouService!!.printBarCode(data, symbology, height, width, textposition, null)
            woyouService!!.lineWrap(3, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Bold and underline are sent explicitly whether on or off, so a style left by an earlier call
     * never carries into this text.
     */
    fun printText(content: String, size: Float, isBold: Boolean, isUnderLine: Boolean) {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        try {
            if (isBold) {
                woyouService!!.sendRAWData(ESCUtil.boldOn(), null)
            } else {
                woyouService!!.sendRAWData(ESCUtil.boldOff(), null)
            }
            if (isUnderLine) {
                woyouService!!.sendRAWData(ESCUtil.underlineWithOneDotWidthOn(), null)
            } else {
                woyouService!!.sendRAWData(ESCUtil.underlineOff(), null)
            }
            woyouService!!.printTextWithFont(content, null, size, null)
            woyouService!!.lineWrap(3, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * A public overload that prints the bitmap as given, with no dithering, cutting or preference
     * handling. The receipt path below does all of those.
     */
    fun printBitmap(bitmap: Bitmap?) {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        try {
            woyouService!!.setAlignment(1, null)
            woyouService!!.printBitmap(bitmap, null)
            woyouService!!.lineWrap(3, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * With typePrint "CASHIER", two preferences apply: the cash drawer setting and the two-copy
     * setting. Orientation 0 sends the dithered image through printSequentially and runs the feed,
     * cut and second copy in its completion action. The second copy starts only after the first
     * copy's pieces are done. Any other orientation prints the whole bitmap in a straight sequence
     * of calls.
     */
    private fun printBitmap(bmp: Bitmap, orientation: Int, typePrint: String) {
        try {
            val isPrintInvoice = typePrint == "CASHIER"
            val isPrintCashier = typePrint == "CASHIER"
            val openCashBox = if (isPrintCashier)  mPreferencesHelper!!.openCashBoxAfterPay else false
            val isPrintTwoForInvoice = mPreferencesHelper!!.printTwoForInvoice && isPrintInvoice
            val isCutPaper = mPreferencesHelper!!.printIsCut

            // From here on, every print step uses this dithered result and never the original bmp.
            val bitmap = Utils().floydSteinbergDithering(bmp)
            if (orientation == 0) {
                printSequentially(bitmap) {
                    woyouService!!.printText("\n", null)
                    if (isCutPaper) sendRawData(ESCUtil.cutter())
                    if (isPrintTwoForInvoice) {
                        printSequentially(bitmap) {
                            woyouService!!.printText("\n", null)
                            if (isCutPaper) sendRawData(ESCUtil.cutter())
                        }
                    }
                }
            } else {
                woyouService!!.printBitmap(bitmap, null)
                woyouService!!.printText("\n", null)
                if (isCutPaper) sendRawData(ESCUtil.cutter())
                if (isPrintTwoForInvoice) {
                    woyouService!!.printBitmap(bitmap, null)
                    woyouService!!.printText("\n", null)
                    if (isCutPaper) sendRawData(ESCUtil.cutter())
                }
            }
            // Runs as soon as printSequentially returns. On the large-image path that is before
            // the io thread has finished sending the pieces.
            if (openCashBox) {
                openCashBox()
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Measures pixels on the whole bitmap before the pieces are printed. For example, 384×1200 =
     * 460,800 is within PRINT_SIZE_LIMIT and takes the first branch, while 576×4000 = 2,304,000
     * takes the second.
     */
    private fun printSequentially(bitmap: Bitmap, actionDone: () -> Unit) {
        val width = 320 // Chiều rộng giấy in của máy in
        val photo = bitmap
        val listArr = BitmapProcess.cutBitmap(width, photo)
        val printSizeTest = photo.width * photo.height
        if (printSizeTest <= PRINT_SIZE_LIMIT) {
            // Queues every piece without waiting and ignores isSuccess. actionDone fires from the
            // callback of the last index, on whichever thread delivers that callback.
            listArr.forEachIndexed { index, it ->
                woyouService!!.printBitmap(it, object : ICallback.Stub() {
                    override fun onRunResult(isSuccess: Boolean, code: Int, msg: String?) {
                        Timber.i("success?: $isSuccess, code: $code, msg: $msg")
                        if (index == listArr.size - 1) actionDone()
                    }
                })
            }
        } else {
            // Large images: print each piece only after the previous one has been sent
            val observable = Observable.fromIterable(listArr)
                    .map { asyncPrintBitmap(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            // The blocking map runs on an io thread, not the subscribing thread. A
            // failed piece stops the rest, and actionDone is then never called.
            observable.subscribeBy(
                    onNext = { Timber.i("printOnNext $it") },
                    onError = { Timber.e("printOnError $it") },
                    onComplete = {
                        Timber.i("printOnComplete")
                        actionDone()
                    })
        }
    }

    /**
     * Turns the callback into a blocking call, so the io thread in printSequentially sends one
     * piece at a time. A failure reaches blockingGet as an error, which is rethrown and ends that
     * stream.
     */
    private fun asyncPrintBitmap(it: Bitmap): Boolean {
        return Single.create<Boolean> { emitter ->
            woyouService!!.printBitmap(it, object : ICallback.Stub() {
                override fun onRunResult(isSuccess: Boolean, code: Int, msg: String?) {
                    Timber.i("success?: $isSuccess, code: $code, msg: $msg")
                    if (isSuccess) emitter.onSuccess(isSuccess)
                    else emitter.onError(Throwable("Sending print data failed"))
                }
            })
        }.blockingGet()
    }

    /**
     * Cuts the bitmap into a rows×cols grid. Each row is height/rows + 1 tall, and the last row is
     * clipped. For a height of 1000 and 3 rows, the rows are 334, 334 and 332 tall. Each column is
     * width/cols wide, so leftover pixels on the right are dropped: width 385 with 2 columns gives
     * 192 + 192. doAction receives the row index, not a piece index.
     */
    private fun splitImage(bitmap: Bitmap, rows: Int, cols: Int, doAction: (index: Int, img: Bitmap) -> Unit) {
        // Holding the lock on this makes concurrent calls run one after another.
        synchronized(this) {
            try {
                val maxHeightImage = bitmap.height / rows
                var newHeight = maxHeightImage + 1
                val newWidth = bitmap.width / cols
                // The scaled copy has the original size, and the crops are taken from this copy.
                val bmp = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true)
                var y = 0
                for (i in 0 until rows) {
                    var x = 0
                    for (j in 0 until cols) {
                        if (y + newHeight > bitmap.height) {
                            newHeight = bitmap.height - y
                        }
                        val splitPrintBmp = Bitmap.createBitmap(bmp, x, y, newWidth, newHeight)
                        if (splitPrintBmp != null) {
                            doAction(i, splitPrintBmp)
                        } else {
                            Timber.e("Print Photo error - The file isn't exists")
                        }
                        x += newWidth
                    }
                    y += newHeight
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The public receipt entry point. It always passes orientation 0, so receipts go through the
     * piece-by-piece path.
     */
    open fun printBitmap(bitmap: Bitmap, typePrint: String) {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }

        printBitmap(bitmap, 0, typePrint)
    }


    /**
     * Sends one printColumnsText call per item, in list order, and then feeds three lines.
     */
    fun printTable(list: LinkedList<TableItem>) {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        try {
            for (item in list) {
                // This log reads text entries 0 to 2, so an item with fewer entries throws here
                // before its row prints. That exception is not a RemoteException and propagates to
                // the caller.
                Log.i("printdebug", "printTable: " + item.text[0] + item.text[1] + item.text[2])
                woyouService!!.printColumnsText(item.text, item.width, item.align, null)
            }
            woyouService!!.lineWrap(3, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    fun print3Line() {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        try {
            woyouService!!.lineWrap(3, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    open fun sendRawData(data: ByteArray) {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        try {
            woyouService!!.sendRAWData(data, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }
    /**
     * Returns -1 both when not connected and when the remote call fails. Otherwise it returns the
     * mode the service reports.
     */
    fun getPrintMode(): Int {
        if (woyouService == null) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return -1
        }
        var mode = -1
        try {
            mode = woyouService!!.printerMode
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
        return mode
    }

    /**
     * Unlike the print methods, this method and the display methods below return silently when not
     * connected, with no toast.
     */
    open fun openCashBox() {
        if (woyouService == null) return
        try {
            woyouService!!.sendRAWData(ESCUtil.cashBox(), null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * The flag is passed to the service unchanged.
     */
    open fun sendLCDCommand(flag: Int) {
        if (woyouService == null) return
        try {
            woyouService!!.sendLCDCommand(flag)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    open fun sendLCDDoubleString(top: String, bottom: String) {
        if (woyouService == null) return
        try {
            woyouService!!.sendLCDDoubleString(top, bottom, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    open fun sendLCDString(text: String) {
        if (woyouService == null) return
        try {
            woyouService!!.sendLCDString(text, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    open fun sendLCDBitmap(bitmap: Bitmap) {
        if (woyouService == null) return
        try {
            woyouService!!.sendLCDBitmap(bitmap, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    companion object {
        /**
         * A pixel count, width × height, compared in printSequentially to choose between queuing
         * all pieces at once and sending them one at a time.
         */
        const val PRINT_SIZE_LIMIT = 2000000
        private const val SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5"
        private const val SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService"
        /**
         * Created when the companion is initialised, and getInstance returns this one object. The
         * constructor is also public, so a separately constructed AidlUtil has its own binding and
         * service reference.
         */
        private val instance: AidlUtil = AidlUtil()
        /**
         * @return 返回唯一实例对象 return a single instance object
         */
        fun getInstance(): AidlUtil {
            return instance
        }
    }

}
