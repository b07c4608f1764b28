/*
 * Wraps a lazily inflated continuous barcode scanner for an activity and passes each accepted scan
 * to actionDone. The first showBarcodeScan inflates the stub, binds the buttons and starts
 * decoding, while later shows and hides only toggle visibility and resume or pause the view.
 * listCache holds repeats back until a delayed clear or a pause empties it. The zoom button sends
 * ACTION_ZOOM_IN through the same callback, so the receiver must tell it apart from scanned text.
 */
package vn.lordarel.cashiers.ui.handler

import android.app.Activity
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CompoundBarcodeView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vn.lordarel.cashiers.R

class BarcodeScanner(val activity: Activity, val actionDone : (data : String)->Unit) {

    companion object {
        const val ACTION_ZOOM_IN = "ACTION_ZOOM_IN"
    }

    var viewStubBarcode: ViewStub? = null
    var barcodeView: CompoundBarcodeView? = null
    var btnCloseBarcode: ImageButton? = null
    var btnZoomIn: ImageButton? = null
    /**
     * Holds the codes already delivered. The decode callback fills it, and both the delayed clear
     * and pause empty it.
     */
    var listCache : MutableList<String> = mutableListOf()


    var beepManager: BeepManager? = null

    private fun initBarcode() {
        //SET ViewStub
        viewStubBarcode = activity.findViewById(R.id.viewStubBarcode) as ViewStub?
        viewStubBarcode?.inflate()
        barcodeView = activity.findViewById(R.id.barcodeView) as CompoundBarcodeView?
        btnCloseBarcode = activity.findViewById(R.id.btnCloseBarcode) as ImageButton?
        btnZoomIn = activity.findViewById(R.id.btnZoomIn) as ImageButton?

        barcodeView?.setStatusText(activity.getString(R.string.quet_ma))

        btnCloseBarcode?.setOnClickListener {
            hideBarcodeScan()
        }

        btnZoomIn?.setOnClickListener {
            actionDone(ACTION_ZOOM_IN)
            hideBarcodeScan()
        }

        beepManager = BeepManager(activity)

        barcodeView?.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                result?.text?.let { data ->
                    // Ignore repeated scans of the same code until the cache is cleared
                    if (!listCache.contains(data)) {
                        listCache.add(data)
                        beepManager?.playBeepSoundAndVibrate()
                        actionDone.invoke(data)
                        // Each accepted code schedules a clear of the whole cache 1200 ms later.
                        // With A scanned at 0 ms and B at 1000 ms, the first clear drops both at
                        // 1200 ms, so B is accepted again at 1300 ms.
                        scheduleToClear()
                    }
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {

            }
        })
    }

    private fun scheduleToClear(){
        GlobalScope.launch {
            delay(1200)
            activity.runOnUiThread { listCache.clear() }
        }
    }


    fun showBarcodeScan() {
        viewStubBarcode?.visibility = View.VISIBLE
        // On the first call the stub is still null, so the visibility line above does nothing and
        // initBarcode inflates the layout.
        if (viewStubBarcode == null) {
            initBarcode()
        } else {
            viewStubBarcode?.visibility = View.VISIBLE
        }
        resume()
    }

    fun hideBarcodeScan() {
        viewStubBarcode?.visibility = View.GONE
        pause()
    }


    fun resume() {
        barcodeView?.resume()
    }

    fun pause() {
        barcodeView?.pause()
        // Clearing here lets the same code be accepted as soon as the scanner is shown again.
        listCache.clear()
    }

}
