package vn.lordarel.cashiers.ui.custom.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A pager whose swiping can be turned off, so it changes page only when the code tells it to
 * (setCurrentItem), for example from a category list.
 */
class LockableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private var swipeAble = true

    fun setSwipeAble(swipeAble: Boolean) {
        this.swipeAble = swipeAble
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = swipeAble && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = swipeAble && super.onInterceptTouchEvent(ev)
}
