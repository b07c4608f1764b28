/*
 * Shows a chart built by ChartPresenter as HTML in a WebView, with date filters in the options
 * menu and swipe-to-refresh. setLayout injects dependencies and attaches the fragment to the
 * presenter, and createVariableNormal starts the first load. Each filter or refresh first clears
 * the WebView through resetEndless and then asks the presenter to load again. The presenter
 * answers through the ChartContract.View methods, where displayProgress chooses the circle
 * progress for a first load and the swipe spinner otherwise.
 */
package vn.lordarel.cashiers.ui.main.fragment.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Chart
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.util.extension.filterDate

class ChartFragment : BaseFragment(), ChartContract.View {

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    @Inject
    lateinit var presenter: ChartPresenter
    /**
     * Last filter string passed to filter(); a swipe refresh does not reuse it.
     */
    private var mFilter: String = ""
    /**
     * Label of the chosen date filter, taken from string resources; it is empty for all dates or
     * after a refresh.
     */
    private var mMenuType = ""

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        // The presenter is attached before the view is returned, so it has a view to report to
        // once a load starts.
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_chart, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {}

    override fun createVariableReload(bundle: Bundle) {}

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {

        // Set scale view
        val widthPixels = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
        requireView().findViewById<WebView>(R.id.htmlView).setInitialScale(widthPixels)

        //Swipe refresh data
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            (baseActivity as MainActivity).displayLayoutDateFromTo(false)
            resetEndless()
            presenter.loadChart(false)
            mMenuType = ""
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        //Use option menu
        setHasOptionsMenu(true)

        //Reload reset endless page
        resetEndless()

        //Load chart
        presenter.loadChart()

        //Reset menu type
        mMenuType = ""

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.invoice, menu)
        // Shows the date filter group of the invoice menu resource.
        menu.setGroupVisible(R.id.groupDateFilter, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.filterAll -> {
                (baseActivity as MainActivity).displayLayoutDateFromTo(false)
                filter("")
                mMenuType = ""
                true
            }
            // Only reveals the date range layout; no load starts here.
            R.id.filterAnother -> {
                (baseActivity as MainActivity).displayLayoutDateFromTo(true)
                mMenuType = resources.getString(R.string.lua_chon_khac)
                true
            }
            R.id.filterMonth -> {
                (baseActivity as MainActivity).displayLayoutDateFromTo(false)
                // filterDate turns the key into the filter string that is passed to the presenter.
                filter(filterDate("month"))
                mMenuType = resources.getString(R.string.thang_nay)
                true
            }
            R.id.filterSevenDay -> {
                (baseActivity as MainActivity).displayLayoutDateFromTo(false)
                filter(filterDate("7days"))
                mMenuType = resources.getString(R.string.bay_ngay_truoc)
                true
            }
            R.id.filterToday -> {
                (baseActivity as MainActivity).displayLayoutDateFromTo(false)
                filter(filterDate("today"))
                mMenuType = resources.getString(R.string.hom_nay)
                true
            }
            R.id.filterYesterday -> {
                (baseActivity as MainActivity).displayLayoutDateFromTo(false)
                filter(filterDate("yesterday"))
                mMenuType = resources.getString(R.string.hom_qua)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Detaching before the view goes away keeps presenter callbacks from reaching requireView,
        // which throws once the view is destroyed.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showChart(result: Chart) {
        // pageStyles and pageContent are inserted as they are into the style block and the body,
        // with .sheet centered horizontally.
        val html = """
            <!DOCTYPE html>
            <html lang="en">
            <head>
                <meta charset="UTF-8">
	            <title>Document</title>
                <style>
                    .sheet {
                        margin:0 auto;
                    }
                    ${result.pageStyles}
                </style>
            </head>
            <body>
                ${result.pageContent}
            </body>
            </html>
        """
        // A null encoding makes loadData read the data as URL-encoded text, so '%' and '#' are
        // escaped to keep them in the page.
        requireView().findViewById<WebView>(R.id.htmlView).loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null)
    }

    override fun showChartEmpty(isFirst: Boolean) {
        // An empty result clears the chart the WebView showed before.
        resetEndless()
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult) View.VISIBLE else View.GONE
    }

    override fun displayProgress(isLoadFirst: Boolean, isShow: Boolean) {
        // true selects the circle progress and false the swipe spinner.
        if (isLoadFirst) displayProgressLoading(isShow) else displayRefreshing(isShow)
    }

    override fun displayProgressLoading(isShow: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isShow: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = isShow
    }

    /**
     * Stores the filter, clears the page and loads with isLoadFirst left at its default true, so
     * the circle progress shows.
     */
    fun filter(filter: String) {
        mFilter = filter
        resetEndless()
        presenter.loadChart(filter = filter)
    }

    private fun resetEndless() {
        // Loading empty content blanks the WebView so an old chart is not seen while the next one
        // loads.
        requireView().findViewById<WebView>(R.id.htmlView).loadData("", "text/html; charset=UTF-8", null)
    }
}
