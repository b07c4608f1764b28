/*
 * Declares the MVP contract between the notebook detail screen and its presenter. The view exposes
 * its host NoteBookV2Activity and that activity's presenter, along with callbacks for loading
 * indicators, the item list, the empty and search states, and a total string. The presenter
 * declares loading the detail items and summing a list's prices.
 */
package vn.lordarel.cashiers.ui.notebookV2.detail

import vn.lordarel.cashiers.data.model.NoteBookResultFollowId
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter

object NoteBookDetailContract {
    interface View : MvpView {
        val parent: NoteBookV2Activity
        val parentPresenter: NoteBookV2Presenter
        /**
         * The defaults differ: displayRefreshing hides the indicator when called without an
         * argument, while displayProgressLoading shows it.
         */
        fun displayRefreshing(isShow: Boolean = false)
        fun displayProgressLoading(isShow: Boolean = true)
        fun showNoteBookDetail(products: List<NoteBookResultFollowId>)
        fun showNoteBookDetailEmpty()
        fun updateUIBySearch(isNotResult: Boolean)
        fun updateSumPrice(total: String)

        fun displayProgress(
            isLoadFirst: Boolean,
            isShow: Boolean
        )
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadNoteBookDetail(isLoadFirst: Boolean)
        abstract fun sumPrice(list: List<NoteBookResultFollowId>)
    }
}
