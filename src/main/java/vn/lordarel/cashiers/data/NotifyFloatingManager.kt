/*
 * Keeps an ordered list of text notifications with timestamps and shows them in a floating bubble
 * window through FloatingViewManager. Each addNotify call updates the list, plays a sound,
 * rebuilds the bubble from layout_notify and refills it, so the window always reflects the whole
 * list. initFromActivity should run before notifications arrive so the cutout safe area is
 * applied. Until then an empty Rect is used. When the floating view is finished, the listener
 * callback clears the list.
 */
package vn.lordarel.cashiers.data

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import jp.co.recruit_lifestyle.android.floatingview.FloatingViewListener
import jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.NotifyEvent
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.convertToHoursString

@Singleton
class NotifyFloatingManager @Inject constructor(@param:ApplicationContext private val context: Context) : FloatingViewListener {
    private val mFloatingViewManager: FloatingViewManager

    private var safeInsetRect = Rect()

    private val layoutInflater: LayoutInflater

    /**
     * init gives these three plain views so the non-null properties are set. showBubble replaces
     * them with views inflated from layout_notify.
     */
    private var containerView: View
    private var tvNotifyCount: TextView
    private var layoutNotify: LinearLayout
    /**
     * Holds the notifications oldest first. Each message appears at most once, because addNotify
     * removes earlier equal messages.
     */
    private var listNotifyEvent = ArrayList<NotifyEvent>()
    /**
     * This one Options object is reused, and its overMargin is rewritten on every showBubble.
     */
    private val options = FloatingViewManager.Options()

    init {
        mFloatingViewManager = FloatingViewManager(context, this)
        layoutInflater = LayoutInflater.from(context)
        containerView = View(context)
        tvNotifyCount = TextView(context)
        layoutNotify = LinearLayout(context)
    }

    /**
     * Clearing here means the next addNotify starts the count again at 1.
     */
    override fun onFinishFloatingView() {
        listNotifyEvent.clear()
    }

    override fun onTouchFinished(isFinishing: Boolean, x: Int, y: Int) {
    }

    fun initFromActivity(activity: Activity) {
        // The rect is only stored here. It takes effect on the next showBubble.
        safeInsetRect = FloatingViewManager.findCutoutSafeArea(activity)
    }

    fun initFromService() {

    }

    /**
     * Example: the list holds [A, B] and addNotify("A") runs. The list becomes [B, A], the count
     * shows 2, and A is drawn first.
     */
    fun addNotify(message: String) {
        // Drop an earlier copy of the same message so it moves to the newest position
        listNotifyEvent.removeAll { it.message == message }
        listNotifyEvent.add(NotifyEvent(message, Date()))
        (context as CashierApplication).playSoundMessage()
        // showBubble must come before drawView. It inflates an empty layoutNotify and
        // tvNotifyCount, and drawView fills them, so rows are never added twice.
        showBubble()
        drawView()
    }

    private fun showBubble() {
        mFloatingViewManager.setDisplayMode(FloatingViewManager.DISPLAY_MODE_SHOW_ALWAYS)
        mFloatingViewManager.setFixedTrashIconImage(R.drawable.avd_delete_white)
        mFloatingViewManager.setActionTrashIconImage(R.drawable.ic_trash_action)
        mFloatingViewManager.setSafeInsetRect(safeInsetRect)

        // This is a negative margin of 4 dp, converted to pixels.
        options.overMargin = -(4).convertDpToPixel(context.resources)
        containerView = layoutInflater.inflate(R.layout.layout_notify, null, false)
        tvNotifyCount = containerView.findViewById(R.id.tvNotifyCount)
        layoutNotify = containerView.findViewById(R.id.flowLayoutNotify)
        // Removing the earlier views keeps only the freshly inflated bubble in the window.
        mFloatingViewManager.removeAllViewToWindow()
        mFloatingViewManager.addViewToWindow(containerView, options)

        // A tap on the bubble shows or hides the list of notification rows.
        containerView.setOnClickListener {
            layoutNotify.visibility = if (layoutNotify.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    private fun drawView() {
        tvNotifyCount.text = "${listNotifyEvent.size}"
        try {
            // Newest notifications are shown first
            for (i in listNotifyEvent.size - 1 downTo 0) {
                val textView: TextView = buildTextView(listNotifyEvent[i].message + "(${convertToHoursString(listNotifyEvent[i].time)})")
                layoutNotify.addView(textView)
                (textView.layoutParams as LinearLayout.LayoutParams).topMargin = MARGIN.convertDpToPixel(context.resources)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds one row with text size in sp, padding in dp, the primary color and a bordered
     * background.
     */
    private fun buildTextView(text: String): TextView {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_NOTIFY_SIZE)
        textView.text = text
        val padding = PADDING_TEXT_NOTIFY.convertDpToPixel(context.resources)
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextColor(context.resources.getColor(R.color.primaryColor))
        textView.setBackgroundResource(R.drawable.bg_button_primary_border_radius)
        textView.elevation = 15f
        return textView
    }

    /**
     * MARGIN and PADDING_TEXT_NOTIFY are in dp. TEXT_NOTIFY_SIZE is in sp.
     */
    companion object {
        const val MARGIN = 4
        const val TEXT_NOTIFY_SIZE = 16f
        const val PADDING_TEXT_NOTIFY = 8
    }

}
