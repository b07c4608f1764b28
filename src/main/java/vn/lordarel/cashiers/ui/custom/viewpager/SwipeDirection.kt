package vn.lordarel.cashiers.ui.custom.viewpager

/** Which way DirectionViewPager lets the user swipe. */
enum class SwipeDirection {
    all, left, right, none
}
