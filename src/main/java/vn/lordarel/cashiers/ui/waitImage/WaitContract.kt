package vn.lordarel.cashiers.ui.waitImage

import android.app.Activity
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object WaitContract {

    /**
     * Required interface for view layer in MVP
     */
    interface View : MvpView, ActivityView {

        /**
         * Receives the full list of slide image references to page through.
         */
        fun displayPager(list: List<String>)

        /**
         * index is the page to show, from 0 to list size minus 1.
         */
        fun loadChangeImage(index: Int)
    }

    /**
     * Required interface for presenter layer in MVP
     */
    abstract class Presenter: BasePresenter<View>() {

        abstract fun loadImage(activity: Activity)

        abstract fun loadImageSession(sizeList: Int)
    }
}
