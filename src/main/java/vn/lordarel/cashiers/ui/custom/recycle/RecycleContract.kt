package vn.lordarel.cashiers.ui.custom.recycle

import androidx.recyclerview.widget.RecyclerView

interface RecycleContract {

    interface View {
        /** A list, vertical unless [orientation] is RecyclerView.HORIZONTAL, with [space] pixels between rows. */
        fun initLinearLayoutManager(space: Int = 0, reverseLayout: Boolean = false, stackFromEnd: Boolean = false, orientation: Int = RecyclerView.VERTICAL)
    }

    interface Adapter<T> {
        /** Draws every row again from the adapter's list. */
        fun reloadAll()
    }

    /** An adapter whose rows do not all take one cell of a grid (group headers, for example). */
    interface GridLayout {
        fun handlerSpanCount(recyclerView: RecyclerView, spanCount: Int)
    }
}
