package vn.lordarel.cashiers.ui.custom.recycle.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Tells of a sideways swipe across the view it is set on. With [passThrough] the touches still
 * reach the view itself, so a list keeps scrolling and its rows keep their clicks.
 */
open class OnSwipeTouchListener(context: Context?, private val passThrough: Boolean) : View.OnTouchListener {

    companion object {
        private const val SWIPE_DISTANCE = 100
        private const val SWIPE_VELOCITY = 100
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (e1 == null) return false
            val diffX = e2.x - e1.x
            val diffY = e2.y - e1.y
            if (abs(diffX) <= abs(diffY) || abs(diffX) < SWIPE_DISTANCE || abs(velocityX) < SWIPE_VELOCITY) {
                return false
            }
            if (diffX > 0) onSwipeRight() else onSwipeLeft()
            return true
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val handled = gestureDetector.onTouchEvent(event)
        return if (passThrough) false else handled
    }

    open fun onSwipeLeft() {}

    open fun onSwipeRight() {}
}
