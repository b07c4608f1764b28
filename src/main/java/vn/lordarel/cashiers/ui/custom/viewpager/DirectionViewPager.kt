/*
 * A ViewPager that can block paging in one swipe direction or in all directions. Both touch
 * handlers pass an event on to the ViewPager only when isSwipeAllowed accepts it, and return false
 * otherwise. The X position saved at ACTION_DOWN is compared with each later ACTION_MOVE to find
 * the direction. Both constructors start with every direction allowed, and
 * setAllowedSwipeDirection can change this at any time.
 */
package vn.lordarel.cashiers.ui.custom.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class DirectionViewPager : ViewPager {
    private var initialXValue: Float = 0.toFloat()
    private lateinit var direction: SwipeDirection

    constructor(context: Context) : super(context) {
        direction = SwipeDirection.all
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.direction = SwipeDirection.all
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        var isAllow: Boolean

        isAllow = isSwipeAllowed(event)
        if (isAllow) {
            return super.onTouchEvent(event)
        }

        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        var result: Boolean = false
        if(isSwipeAllowed(event)) {
            result = super.onInterceptTouchEvent(event)
        }
        return result
    }

    /**
     * all and none decide at once, so the start X is saved only in the left and right modes. In
     * right mode, a move that ends to the right of the down point (diffX 30) is refused. In left
     * mode, a move to the left (diffX -30) is refused. A zero difference, and every action other
     * than down and move, is allowed.
     */
    private fun isSwipeAllowed(event: MotionEvent): Boolean {
        if (this.direction == SwipeDirection.all)
            return true

        if (direction == SwipeDirection.none)
            return false //disable any swipe

        if (event.action == MotionEvent.ACTION_DOWN) {
            initialXValue = event.x
            return true
        }

        if (event.action == MotionEvent.ACTION_MOVE) {
            try {
                val diffX = event.x - initialXValue
                if (diffX > 0 && direction == SwipeDirection.right) {
                    // swipe from left to right detected
                    return false
                } else if (diffX < 0 && direction == SwipeDirection.left) {
                    // swipe from right to left detected
                    return false
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

        }

        return true
    }

    fun setAllowedSwipeDirection(direction: SwipeDirection) {
        this.direction = direction
    }


}
