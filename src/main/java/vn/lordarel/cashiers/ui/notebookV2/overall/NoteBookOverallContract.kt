/*
 * Defines what the note-book list screen and its presenter expect of each other. The view shows
 * lists, the empty state, progress, refresh and no-result indicators, and gives access to its host
 * activity and that activity's presenter. The presenter loads note books, optionally filtered by a
 * search key, and records a chosen one.
 */
package vn.lordarel.cashiers.ui.notebookV2.overall

import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.data.model.NoteBookResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter

object NoteBookOverallContract {
    interface View : MvpView {
        fun showNoteBook(noteBooks: List<NoteBookResult>)
        fun showNoteBookEmpty()
        fun displayProgress(isLoadFirst: Boolean, isLoading: Boolean)
        fun displayProgressLoading(isShow: Boolean = true)
        fun displayRefreshing(isShow: Boolean = false)
        fun updateUIBySearch(isEmpty: Boolean)
        val parent: NoteBookV2Activity
        val parentPresenter: NoteBookV2Presenter
        fun onGoToParent()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadNoteBook(isLoadFirst: Boolean)
        abstract fun loadNoteBook(keySearch: String = "", isLoadFirst: Boolean)
        /**
         * The note book id is paired with the room id, name and position, and the event bus is
         * passed along so the chosen note book can be saved and announced.
         */
        abstract fun chooseAndSaveDb(
            bus: EventBus, noteBookId: Int, roomId: Int, roomName: String, position: String
        )
    }
}
