/*
 * Pairs the view and presenter for a template display screen. The presenter transforms template
 * content, sets dimensions, saves HTML format and fetches demo print data, while the view renders
 * HTML, sizes, old templates and a progress dialog.
 */
package vn.lordarel.cashiers.ui.edit.temp.show

import vn.lordarel.cashiers.data.model.TempObject
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.ui.edit.temp.TempPresenter

object TempShowContract{
    interface View: MvpView, FragmentView{
        fun getParent(): TempActivity
        fun getParentPresenter(): TempPresenter
        fun showTempHtml(html: String)
        fun setTempSize(width: Int, height: Int)
        fun showTempSizeDefault(width: Int, height: Int, ratio: Double)
        fun saveOffline()
        fun clearAllview()
        fun showTempOld(tempObject: TempObject)
        fun displayProgressDialog(isShow: Boolean)
    }

    /**
     * Binds this presenter to TempShowContract.View through BasePresenter.
     */
    abstract class Presenter: BasePresenter<View>(){
        abstract fun transformTemp(content: String)
        abstract fun setTempDimension()
        abstract fun saveFormatTemp(html: String)
        abstract fun getDataPrintDemo(activity: TempActivity)
    }
}
