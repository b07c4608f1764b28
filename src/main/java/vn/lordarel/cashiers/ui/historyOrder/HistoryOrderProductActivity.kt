/*
 * Hosts the staff order-serving history screen, showing a list of entries and, when one is picked,
 * that entry's detail. BaseActivity supplies the setup hooks (createLayout, createVariableStart,
 * createVariableView, createVariableNormal) and the fragment helpers used here. Each navigation
 * method passes two lambdas to handlerMultiUIwh960. One lambda places the fragment with
 * displayFragment. The other swaps it into the shared overall container with displayMultiFragment.
 * The back path resets the title, so leaving the detail restores the list heading.
 */
package vn.lordarel.cashiers.ui.historyOrder

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ServeHistory
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.historyOrder.fragment.historydetail.HistoryOrderDetailFragment
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListFragment

class HistoryOrderProductActivity : BaseActivity(), HistoryOrderProductContract.View {


    override fun createLayout() {
        activityComponent.inject(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // The list fragment is added only on a fresh start; after recreation the saved state is
        // relied on, so no second copy is stacked.
        if (savedInstanceState == null) {
            goToHistoryReturnProductOverAllFragment(Bundle())
        }
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.lich_su_nhan_vien_goi_mon))
    }


    override fun createVariableNormal() {

    }


    override fun goToHistoryReturnProductOverAllFragment(bundle: Bundle) {
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll, HistoryOrderListFragment::class.java.canonicalName!!, bundle)
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll, HistoryOrderListFragment::class.java.canonicalName!!, "", bundle)
        })
    }

    override fun insertHistoryDetailFragment(serveHistory: ServeHistory) {
        val bundle: Bundle = Bundle()
        // The chosen entry travels as a Serializable under this key, so whatever reads it must use
        // the same string.
        bundle.putSerializable("bundle_result_history_object", serveHistory)
        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, HistoryOrderDetailFragment::class.java.canonicalName!!, bundle)
        }, {
            // In this branch the detail replaces the list inside the overall container, with the
            // list fragment's name passed alongside.
            displayMultiFragment(R.id.layoutFragmentOverAll, HistoryOrderDetailFragment::class.java.canonicalName!!, HistoryOrderListFragment::class.java.canonicalName!!, bundle)
        })
    }

    override fun showUpdateData(isSuccess: Boolean) {
        if (isSuccess) {
            showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
        } else {
            showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the toolbar home button is handled, and it behaves like the back key.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return false
    }

    override fun onBackPressed() {
        dismissToast()
        // The title is reset before going back, so returning from a detail view shows the list
        // heading again.
        setTitleActionBar(getString(R.string.lich_su_nhan_vien_goi_mon))
        super.onBackPressed()
    }
}
