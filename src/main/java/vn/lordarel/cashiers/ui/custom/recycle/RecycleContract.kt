package vn.lordarel.cashiers.ui.custom.recycle

import androidx.recyclerview.widget.RecyclerView

interface RecycleContract {

    interface View {
        /** A LinearLayoutManager with the given orientation (RecyclerView.HORIZONTAL or VERTICAL). */
        fun initLinearLayoutManager(orientation: Int, reverseLayout: Boolean, stackFromEnd: Boolean = false)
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
