package vn.lordarel.cashiers.ui.basic

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Keeps the screen's content above the soft keyboard where the window does not resize by itself
 * (full screen): while listening, the content's height follows the part of the window left visible.
 * Build it after setContentView; add the listener in onResume and remove it in onPause.
 */
class SoftInputAssist(activity: Activity) {

    private val contentContainer: ViewGroup = activity.findViewById(android.R.id.content)
    private val rootView: View? = contentContainer.getChildAt(0)
    private val visibleArea = Rect()
    private var usableHeightPrevious = 0
    private var viewTreeObserver: ViewTreeObserver? = null

    private val listener = ViewTreeObserver.OnGlobalLayoutListener { resizeContent() }

    fun addListener() {
        val observer = rootView?.viewTreeObserver ?: return
        if (observer.isAlive) {
            observer.addOnGlobalLayoutListener(listener)
            viewTreeObserver = observer
        }
    }

    fun removeListener() {
        viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(listener)
        viewTreeObserver = null
    }

    private fun resizeContent() {
        val view = rootView ?: return
        contentContainer.getWindowVisibleDisplayFrame(visibleArea)
        val usableHeightNow = visibleArea.height()
        if (usableHeightNow != usableHeightPrevious) {
            val params = view.layoutParams as? FrameLayout.LayoutParams ?: return
            params.height = usableHeightNow
            view.layout(visibleArea.left, visibleArea.top, visibleArea.right, visibleArea.bottom)
            view.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }
}
