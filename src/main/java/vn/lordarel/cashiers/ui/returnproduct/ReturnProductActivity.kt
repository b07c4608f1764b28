/*
 * Hosts the return-goods screen. It injects and attaches its presenter, runs permission checks and
 * sets up the toolbar. It then places the overall list or detail fragment through
 * handlerMultiUIwh960, which receives two alternatives for each screen: a displayFragment call and
 * a displayMultiFragment call. The View methods do the navigation, and the edit path starts
 * ReturnProductEditActivity with the chosen ResultReturnProduct serialized into the intent extras.
 */
package vn.lordarel.cashiers.ui.returnproduct

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailFragment
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallFragment

class ReturnProductActivity : BaseActivity(), ReturnProductContract.View {
    @Inject
    lateinit var presenter: ReturnProductPresenter
    override fun createLayout() {
        // Injection has to come before attachView: presenter is lateinit, so touching it before
        // inject would throw UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_return_product)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Only a fresh start (null bundle) places the overall list. On recreation from saved state
        // nothing is placed here, so the list is not added a second time on top of what was
        // restored.
        savedInstanceState?.let {
        } ?: run {
            goToReturnProductOverallFragment()
        }
    }

    override fun createVariableNormal() {
    }

    override fun createVariableView() {
        //Check permission
        checkPermission("Return")
        checkReadPermissionFlowGroup("Product")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.tra_hang))
    }

    override fun goToReturnProductOverallFragment() {
        val bundle = Bundle()
        // Both alternatives get the same empty bundle. The second passes an empty string as its
        // third argument, where the detail navigation passes the overall fragment's canonical
        // name.
        handlerMultiUIwh960({
            displayFragment(
                R.id.layoutFragmentOverAll,
                ReturnProductOverallFragment::class.java.canonicalName!!,
                bundle = bundle
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                ReturnProductOverallFragment::class.java.canonicalName!!,
                "",
                bundle = bundle
            )
        })
    }

    override fun goToReturnProductDetailFragment(resultReturnProduct: ResultReturnProduct) {
        val bundle = Bundle()
        // The selected return travels as a Serializable under bundle_result_product_detail, so
        // whatever reads it back has to use this same key.
        bundle.putSerializable("bundle_result_product_detail", resultReturnProduct)
        handlerMultiUIwh960({
            displayFragment(
                vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                ReturnProductDetailFragment::class.java.canonicalName!!,
                bundle = bundle
            )
        }, {
            // In the multi-fragment alternative the detail also goes into layoutFragmentOverAll,
            // with the overall fragment's name as the extra argument. The first alternative
            // targets layoutFragmentDetail instead.
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                ReturnProductDetailFragment::class.java.canonicalName!!,
                ReturnProductOverallFragment::class.java.canonicalName!!,
                bundle = bundle
            )
        })
    }

    override fun goToReturnProductEditActivity(resultReturnProduct: ResultReturnProduct) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_return_product_object", resultReturnProduct)
        // The editor receives the return under bundle_return_product_object, plus the boolean from
        // isReadPermission() under bundle_return_product_read.
        bundle.putBoolean("bundle_return_product_read", isReadPermission())
        val intent = Intent(this, ReturnProductEditActivity::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }

    //ToolBar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home arrow is acted on, by routing it through onBackPressed so it behaves like
        // the back key. Every branch returns false.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                false
            }
            else -> {
                false
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling runs, the title is set again to R.string.tra_hang, the
        // same text createVariableView sets, whatever the back press left on screen.
        setTitleActionBar(getString(R.string.tra_hang))
    }

}
