/*
 * Pairs the report View, which loads a page by URL (optionally with a time value and an
 * all-product flag) and toggles a progress dialog, with a Presenter that requires printReport.
 */
package vn.lordarel.cashiers.ui.report

import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object ReportContract {

	interface View : MvpView, ActivityView {
		
		fun setupActionBar()

		fun loadWeb(url: String)

		fun loadWeb(url:String, time: String, allProduct: Boolean)

		fun displayProgressDialog(isShow:Boolean)
		
	}

	abstract class Presenter : BasePresenter<View>() {

		abstract fun printReport()
	}
}
