/*
 * Shows a preview of a print template and lets the user drag it, print a test or save it. The
 * bundle text is stored first, handed to the presenter once injection is done, and the presenter
 * then calls back into this view. It either loads HTML into the WebView or places one TextView per
 * template object on a FrameLayout. EditTempPrint bus events replace the presenter's content and
 * rebuild the preview. The ratio field is shared by showTempSizeDefault and setTempSize, so both
 * scale their sizes the same way.
 */
package vn.lordarel.cashiers.ui.edit.temp.show

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import javax.inject.Inject

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.TempObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.ui.edit.temp.TempPresenter
import vn.lordarel.cashiers.util.extension.convertDots200dpiToDp
import vn.lordarel.cashiers.util.extension.convertDpToPixel

class TempShowFragment : BaseFragment(), TempShowContract.View {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: TempShowPresenter
    private var content = ""
    /**
     * Scale divisor for preview sizes; it stays 1.0 unless the presenter reports a nonzero ratio.
     */
    private var ratio: Double = 1.0
    override fun createVariableStart(bundle: Bundle) {
        content = bundle.getString(BUNDLE_TEMP_PRINT_FORMAT) ?: ""
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to run before any presenter or bus use, because reading these lateinit
        // fields earlier throws.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        // The presenter gets the bundle text here, or an empty string when the bundle had none.
        presenter.content = content
        return inflater.inflate(R.layout.fragment_temp_show, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        presenter.setTempDimension()
        presenter.getDataPrintDemo(getParent())
        val temp = preferencesHelper.getPrinterSetting().temp
        val tvSize = requireView().findViewById<TextView>(R.id.tvTempSize)
        // The size field packs two numbers; for example 4030 is shown as 40 and 30 through the
        // co_tem format string.
        tvSize.text = String.format(resources.getString(R.string.co_tem), temp.size/100, temp.size % 100)
        requireView().findViewById<WebView>(R.id.wvTempHtmlShow)?.let {
            var x = 0
            var y = 0
            var move = false
            // Dragging on the preview moves the template container by changing its margins
            it.setOnTouchListener { v, event ->
                val nx = event.rawX.toInt()
                val ny = event.rawY.toInt()
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        val params = (requireView().findViewById<CardView>(R.id.container_temp).layoutParams as LinearLayout.LayoutParams)
                        // These store the gap between the finger and the card's current margins,
                        // so the grabbed point stays under the finger. For example, a touch at 300
                        // with leftMargin 50 gives x = 250, and a move to 320 sets the margin to
                        // 70.
                        x = nx - params.leftMargin
                        y = ny - params.topMargin
                        move = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (move) {
                            val params = (requireView().findViewById<CardView>(R.id.container_temp).layoutParams as LinearLayout.LayoutParams)
                            params.leftMargin = nx - x
                            params.topMargin = ny - y
                            requireView().findViewById<CardView>(R.id.container_temp).layoutParams = params
                        }
                    }
                    MotionEvent.ACTION_UP -> move = false
                }
                // Returning true consumes every touch, so the WebView does not handle the gesture
                // itself.
                true
            }
        }
        requireView().findViewById<Button>(R.id.btnPrint).setOnClickListener {
            presenter.printTest()
        }

        requireView().findViewById<Button>(R.id.btnSave).setOnClickListener {
            // Saves whatever text the presenter holds now, which may be the edited text from a bus
            // event rather than the bundle text.
            presenter.saveFormatTemp(presenter.content)
        }
    }


    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // EventBus throws when an already registered subscriber registers again, so this guard
        // allows the method to run more than once.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        setHasOptionsMenu(true)
    }

    override fun createVariableReload(bundle: Bundle) {
        //Not Used
    }

    override fun onDestroy() {
        presenter.detachView()
        // Pairs with the registration in createVariableNormal, so a destroyed fragment gets no
        // more events.
        bus.unregister(this)
        super.onDestroy()
    }

    override fun setTempSize(width: Int, height: Int) {
        requireView().findViewById<WebView>(R.id.wvTempHtmlShow).let { v ->
            val lp = v.layoutParams
            // The dp size is turned into pixels and divided by the shared ratio; with a ratio of
            // 2.0, the WebView is half the pixel width.
            lp.width = (convertDpToPixel(width, resources) / ratio).roundToInt()
            lp.height = (convertDpToPixel(height, resources) / ratio).roundToInt()
            requireView().findViewById<WebView>(R.id.wvTempHtmlShow).layoutParams = lp
        }
    }

    override fun showTempSizeDefault(width: Int, height: Int, ratio: Double) {
        val lp: ViewGroup.LayoutParams = requireView().findViewById<CardView>(R.id.container_temp).layoutParams
        // A zero ratio would make the division infinite, so the unscaled size is used instead and
        // the stored ratio and WebView size are left as they are.
        if (ratio != 0.0) {
            this.ratio = ratio
            lp.width = (convertDpToPixel(width, resources)/ratio).roundToInt()
            lp.height = (convertDpToPixel(height, resources)/ratio).roundToInt()
            setTempSize(width, height)
        }else{
            lp.width = convertDpToPixel(width, resources)
            lp.height = convertDpToPixel(height, resources)
        }

    }

    override fun getParentPresenter(): TempPresenter {
        return getParent().presenter
    }

    override fun getParent(): TempActivity {
        return baseActivity as TempActivity
    }

    override fun showTempHtml(html: String) {
        // The HTML view and the object layout are never both visible; clearAllview switches back.
        requireView().findViewById<FrameLayout>(R.id.layoutTempShow).visibility = View.INVISIBLE
        requireView().findViewById<WebView>(R.id.wvTempHtmlShow).visibility = View.VISIBLE
        requireView().findViewById<WebView>(R.id.wvTempHtmlShow).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    /**
     * Makes the object layout visible again and removes all its old text views before new objects
     * are added.
     */
    override fun clearAllview() {
        requireView().findViewById<WebView>(R.id.wvTempHtmlShow).visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(R.id.layoutTempShow).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.layoutTempShow).removeAllViews()
    }

    override fun showTempOld(tempObject: TempObject) {
        // Objects whose type is "ERROR" produce no view.
        if (tempObject.type != "ERROR") {
            val tvTempPattern = LayoutInflater.from(context).inflate(R.layout.tv_temp_pattern, null) as TextView
            tvTempPattern.text = tempObject.content
            requireView().findViewById<FrameLayout>(R.id.layoutTempShow).addView(tvTempPattern)
            val layoutParams = tvTempPattern.layoutParams as FrameLayout.LayoutParams
            // Positions are converted from 200-dpi dots to dp, multiplied by 10, cut to an int and
            // then turned into pixels; the right and bottom margins are kept.
            layoutParams.setMargins(
                    convertDpToPixel((convertDots200dpiToDp(tempObject.x) * 10).toInt(), resources),
                    convertDpToPixel((convertDots200dpiToDp(tempObject.y) * 10).toInt(), resources),
                    layoutParams.rightMargin,
                    layoutParams.bottomMargin)
            tvTempPattern.layoutParams = layoutParams
            val textSize: Float
            var textScaleX = 1f
            // Each font code picks a base dot size, a multiplier and sometimes a horizontal
            // stretch; font "5" is also shown in capitals, and any unknown code gets a text size
            // of 0.
            when (tempObject.font) {
                "1" -> {
                    textSize = convertDots200dpiToDp(8 * 1.65f) * 10
                    textScaleX = 1.27f
                }
                "2" -> {
                    textSize = convertDots200dpiToDp(10 * 2.2f) * 10
                    textScaleX = 1.08f
                }
                "3" -> textSize = convertDots200dpiToDp(12 * 2.2f) * 10
                "4" -> {
                    textSize = convertDots200dpiToDp(16 * 2.2f) * 10
                    textScaleX = 1.14f
                }
                "5" -> {
                    textSize = convertDots200dpiToDp(24 * 2.2f) * 10
                    tvTempPattern.isAllCaps = true
                }
                else -> textSize = 0.0f
            }

            tvTempPattern.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            tvTempPattern.textScaleX = textScaleX
            tvTempPattern.text = tempObject.content
        }
    }

    companion object {
        const val BUNDLE_TEMP_PRINT_FORMAT = "bundle_temp_print_format"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEditTemp(event: BusEvent.EditTempPrint){
        presenter.content = event.content
        presenter.transformTemp(presenter.content)
    }

    override fun saveOffline(){
        // Stores the current content through the parent activity's preferences, then leaves the
        // screen.
        getParent().preferencesHelper.putTempPrint(presenter.content)
        getParent().onBackPressedV2()
    }

    override fun displayProgressDialog(isShow: Boolean) {
        getParent().displayProgressDialog(isShow)
    }
}
