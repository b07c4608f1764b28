/*
 * Drives the label template preview and test print: it sizes the preview from printer settings,
 * loads a fixed demo product, renders a template through EscPosManager in either the HTML or the
 * older format, and saves templates. Demo loading and rendering run on an io thread and deliver to
 * the main thread through mDisposables, while saves go through mSaveDisposables, so a new render
 * never cancels a pending save. mProduct is shared: getDataPrintDemo replaces it, and the render
 * and print paths reset its labelPrinted first. view is force-unwrapped throughout, so every call
 * needs an attached view.
 */
package vn.lordarel.cashiers.ui.edit.temp.show

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.floor
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PrintTemplateTemp
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TempPrint
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.util.extension.convertTextNumberToInt

@ConfigPersistent
class TempShowPresenter @Inject constructor(
    private val dataManager: DataManager,
    private var escPosManager: EscPosManager,
    private val preferencesHelper: PreferencesHelper,
    @ApplicationContext private val context: Context
) : TempShowContract.Presenter() {

    /**
     * Holds the demo load and the current render; each new render clears it, so only the latest
     * one can reach the view.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Kept apart from mDisposables so that clearing a preview leaves an in-flight server save
     * running.
     */
    private val mSaveDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Template text that getDataPrintDemo renders and printTest prints; it is assigned from
     * outside this class.
     */
    var content: String = ""
    /**
     * Label height and width in the units stored in printer settings; setTempDimension fills both.
     */
    var heightTemp: Int = 0
    var widthTemp: Int = 0
    /**
     * Scale last applied to the HTML preview; it changes only when a template declares a different
     * mm width.
     */
    var widthWeb = 0

    // read the label size from the printer settings and show the default preview size
    override fun setTempDimension() {
        val set = preferencesHelper.printerSetting
        // The stored size packs width and height into two-digit halves, so 5030 gives width 50 and
        // height 30.
        widthTemp = set.temp.size / 100
        heightTemp = set.temp.size % 100
        val setTemp = escPosManager.setTempSize()
        // Worked example: for width 50, height 30 and setTemp.second 8, the value is 1500 / 28 ≈
        // 53.57, times 10 floored is 535, divided by 5 is 107.0.
        val ratio = floor((widthTemp * heightTemp) / (setTemp.second * 3.5) * 10) / 5
        // Each preview side is the label dimension times setTemp.first.
        view!!.showTempSizeDefault(
            widthTemp * setTemp.first,
            heightTemp * setTemp.first,
            ratio
        )
    }

    override fun detachView() {
        // clear() rather than dispose() leaves both composites usable if the view is attached
        // again.
        super.detachView()
        mDisposables.clear()
        mSaveDisposables.clear()
    }

    // save print format temp

    override fun saveFormatTemp(content: String) {
        // When online, the local save happens after the server call completes; on error the user
        // is warned and the template is still saved locally. When offline, the user is warned and
        // the template is still saved locally.
        var isOnline = (context.applicationContext as CashierApplication).isOnline()
        if (isOnline) {
            // The template is sent with id 0 and the current retailer and branch; currentRetailer
            // is force-unwrapped, so a retailer must be selected before saving.
            val printTemp =
                TempPrint(0, preferencesHelper.currentRetailer!!.id, preferencesHelper.currentBranchId, 12, content)
            // subscribeOn still moves the upload to io even though it is written after observeOn;
            // the callbacks run on the main thread.
            mSaveDisposables
                .add(
                    dataManager.pushPrintFormatTemp(PrintTemplateTemp(printTemp))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                            onError = {
                                it.printStackTrace()
                                Timber.e("saveFormatTemp online onError ${it.message}")
                                view!!.getParent().showMessageCheckInternet()
                                view!!.saveOffline()
                            }, onComplete = {
                                Timber.e("saveFormatTemp online onComplete")
                                view!!.saveOffline()
                            }
                        )
                )
        } else {
            view!!.getParent().showMessageCheckInternet()
            view!!.saveOffline()
        }
    }


    // get product demo for print
    override fun getDataPrintDemo(activity: TempActivity) {
        // The demo source emits one product; onNext stores it and renders the current content with
        // it.
        mDisposables
            .add(
                getProductTest().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("getDataPrintDemo onError ${Unit}")
                        }, onComplete = {
                            Timber.e("getDataPrintDemo onComplete")
                        }, onNext = { product ->
                            Timber.e("getDataPrintDemo onNext ${product}")
                            mProduct = product
                            transformTemp(content)
                        }
                    )
            )
    }

    override fun transformTemp(content: String) {
        // Any occurrence of the doctype selects the HTML path, wherever it appears in the text.
        if (content.indexOf("<!DOCTYPE html>") != -1) {
            transformTempHtml(content)
        } else {
            transformTempOld(content)
        }
    }

    private var mProduct: Product = Product()

    //------------------------------------------------TEMP NEW -------------------------------------------------------
    // print new html temp
    private fun transformTempHtml(html: String) {
        // This drops the previous preview so an older render cannot overwrite a newer one. It also
        // cancels anything else in the same composite, such as a pending demo load.
        mDisposables.clear()
        // Reset before each render so the preview always starts from the same product state.
        mProduct.labelPrinted = 0.0
        // Local copy written in the io-thread map and read in onNext on the main thread; widthWeb
        // itself changes only there.
        var modWeb = widthWeb
        mDisposables.add(Observable.just(html)
            .map {
                // take the width (in mm) declared in the html, keep the current width if none is found
                val firstChar = it.substringAfter("width:").substringBefore("mm").trim()
                // A result of 0 means no usable number, and the current width is kept.
                val fromText = convertTextNumberToInt(firstChar)
                if (fromText != 0) {
                    modWeb = fromText
                }
                // This step only sets modWeb; the next map ignores its Unit result and uses html
                // from the closure.
                return@map
            }
            .map {
                // Renders with the demo product and fixed sample order values so the preview shows
                // filled-in fields.
                val tempObject = escPosManager.getTempContent(
                    JsonContent(orderDetails = listOf(mProduct), roomName = "Bàn1 T1"),
                    mProduct,
                    "MHD001",
                    null,
                    "1",
                    "1",
                    html
                )
                return@map tempObject
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("transformTempHtml onError ${it.message}")
                }, onComplete = {
                    Timber.e("transformTempHtml onComplete")
                }, onNext = {
                    Timber.e("transformTempHtml onNext")
                    // set  web view width height
                    if (modWeb != widthWeb) {
                        widthWeb = modWeb
                        view!!.setTempSize(widthTemp * widthWeb, heightTemp * widthWeb)

                    }
                    view!!.showTempHtml(it)
                }
            ))
    }

    //------------------------------------------------END TEMP NEW -------------------------------------------------------------------

    private fun transformTempOld(newContent: String) {
        // Drops any earlier render, or a pending demo load, before starting this one.
        mDisposables.clear()
        // Old-format output is drawn into the view, so earlier content is removed first.
        view!!.clearAllview()
        mProduct.labelPrinted = 0.0
        mDisposables.add(
            escPosManager.getTempObject(
                JsonContent(orderDetails = listOf(mProduct), roomName = "Bàn1 T1"),
                "MHD001",
                "",
                newContent
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("transformTempOld onError ${it.message}")
                    }, onComplete = {
                        Timber.e("transformTempOld onComplete")
                    }, onNext = {
                        Timber.e("transformTempOld onNext ${newContent}")
                        view!!.showTempOld(it)
                    }
                ))
    }

    /**
     * Single fixed sample product emitted once, with two toppings encoded as a JSON string.
     */
    private fun getProductTest(): Observable<Product> {
        return Observable.just(
            Product(
                name = "TRÀ SỮA CHÂN TRÂU ĐƯỜNG ĐEN ĐÁ",
                unit = "Cốc",
                toppingName = "Lạnh, 100% đường",
                price = 35000.0,
                quantity = 1.0,
                toppingValue = 15000.0,
                topping = "[{\"ExtraId\":2748,\"QuantityExtra\":1,\"Price\":5000,\"Quantity\":1,\"Name\":\"thêm đường\"},{\"ExtraId\":2793,\"QuantityExtra\":1,\"Price\":5000,\"Quantity\":1,\"Name\":\"thêm kem\"}]",
            )
        )
    }

    /**
     * Prints content as currently stored, not the last rendered text; before getDataPrintDemo
     * delivers, mProduct is a default Product().
     */
    fun printTest() {
        mProduct.labelPrinted = 0.0
        val task = escPosManager.printTemp(
            JsonContent(orderDetails = listOf(mProduct), roomName = "Bàn1 T1"),
            "MHD001",
            "",
            this.content
        )
        // The print task is handed to the view's print service, which performs the printing.
        view!!.printServ.startActionPrintTemps(task)
    }
}
