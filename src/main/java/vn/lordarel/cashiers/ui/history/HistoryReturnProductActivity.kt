/*
 * Hosts the cancel-and-return history screens and places the list and detail fragments through
 * handlerMultiUIwh960. That method picks one of two callbacks: one fills a single layout by ID,
 * the other passes a left and a right fragment name to displayMultiFragment. Startup runs through
 * the BaseActivity hooks, and dependencies are injected before the layout is set. Back navigation,
 * whether from the toolbar home button or the system, restores the history title after the pop.
 */
package vn.lordarel.cashiers.ui.history

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.HistoryResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.history.fragment.historydetail.HistoryDetailFragment
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListFragment

class HistoryReturnProductActivity : BaseActivity(), HistoryReturnProductContract.View {

    override fun createLayout() {
        getActivityComponent().inject(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores them and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            goToHistoryReturnProductOverAllFragment(Bundle())
        }
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.lich_su_huy_tra_do))
    }

    override fun createVariableNormal() {
    }

    override fun goToHistoryReturnProductOverAllFragment(bundle: Bundle) {
        handlerMultiUIwh960(callbackSuccess = {
            displayFragment(
                layoutID = R.id.layoutFragmentOverAll,
                fragmentName = HistoryListFragment::class.java.canonicalName!!,
                bundle = bundle
            )
        }, callbackFail = {
            displayMultiFragment(
                leftLayoutID = R.id.layoutFragmentOverAll,
                leftFragmentName = HistoryListFragment::class.java.canonicalName!!,
                rightFragmentName = "",
                bundle = bundle
            )
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns false even when home was handled, so normal menu processing still continues to
        // other handlers.
        return false
    }

    override fun onBackPressed() {
        dismissToast()
        super.onBackPressed()
        // Runs after the pop, so whatever title is showing afterwards is reset to the history
        // title.
        setTitleActionBar(getString(R.string.lich_su_huy_tra_do))
    }

    override fun insertHistoryDetailFragment(historyResult: HistoryResult) {
        val bundle = Bundle()
        // The result is passed as a Serializable under this key, so the reader must use the same
        // string and HistoryResult must stay serializable.
        bundle.putSerializable("bundle_result_history_object", historyResult)
        // In the fail branch the detail becomes the left fragment and the list the right one,
        // whereas the overall screen passes an empty right name.
        handlerMultiUIwh960(callbackSuccess = {
            displayFragment(
                layoutID = vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                fragmentName = HistoryDetailFragment::class.java.canonicalName!!,
                bundle = bundle
            )
        }, callbackFail = {
            displayMultiFragment(
                leftLayoutID = R.id.layoutFragmentOverAll,
                leftFragmentName = HistoryDetailFragment::class.java.canonicalName!!,
                rightFragmentName = HistoryListFragment::class.java.canonicalName!!,
                bundle = bundle
            )
        })
    }

    override fun showUpdateData(isSuccess: Boolean) {
        if (isSuccess) {
            val message = resources.getString(R.string.cap_nhat_du_lieu_thanh_cong)
            showToast(message, false, 2)
        } else {
            val message = resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu)
            showToast(message, false, 1)
        }
    }
}
