/*
 * Hosts the Payoo screens: an overall fragment and a detail fragment that receives one PayResult.
 * createLayout injects the presenter and attaches this view before the layout is set, and
 * onDestroy detaches it. The overall fragment is added only on a fresh start. Both navigation
 * methods build a Bundle and pass two alternative display calls to handlerMultiUIwh960.
 */
package vn.lordarel.cashiers.ui.payoo

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.payoo.detail.PayooDetailFragment
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallFragment

class PayooActivity : BaseActivity(), PayooContract.View {

    @Inject
    lateinit var presenter : PayooPresenter

    override fun createLayout() {
        // Injection must come first, because presenter is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)

        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being recreated, and the fragment manager
        // restores the fragments it already had, so adding one here would duplicate it.
        if (savedInstanceState == null) {
            goToPayooOverallFragment()
        }
    }

    override fun createVariableNormal() {
    }

    override fun createVariableView() {
        setUpActionBar()
    }

    override fun setUpActionBar() {
        checkPermission("Order")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar("Payoo")
    }

    override fun goToPayooOverallFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll, PayooOverallFragment::class.java.canonicalName!!, bundle)
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll, PayooOverallFragment::class.java.canonicalName!!, "", bundle)
        })
    }

    override fun goToPayooDetailFragment(payResult: PayResult) {
        val bundle = Bundle()
        // PayResult must be Serializable for this call, and the detail fragment gets it under this
        // key.
        bundle.putSerializable("bundle_pay_result", payResult)
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentDetail, PayooDetailFragment::class.java.canonicalName!!, bundle)
        }, {
            // The second alternative reuses the overall container and passes the overall
            // fragment's name where goToPayooOverallFragment passes an empty string.
            displayMultiFragment(R.id.layoutFragmentOverAll, PayooDetailFragment::class.java.canonicalName!!, PayooOverallFragment::class.java.canonicalName!!, bundle)
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // True is returned for every item, not just home.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
