/*
 * Pairs the presenter base with a view that the presenter can ask to show the overall fragment or
 * a detail fragment by id and name.
 */
package vn.lordarel.cashiers.ui.notebookV2

import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object NoteBookV2Contract {

    abstract class Presenter : BasePresenter<View>()

    interface View : MvpView, ActivityView {
        fun goNoteBookOverallFragment()
        fun goNoteBookDetailFragment(id: Int, name: String)
    }

}
