package vn.lordarel.cashiers.ui.custom.swipe

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import vn.lordarel.cashiers.R

/**
 * Pull-to-refresh around a list, with the spinner in the app's colours.
 */
class BaseSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    init {
        setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent)
    }
}
