/*
 * Hosts the cloud screen: an overall list fragment plus a detail fragment, placed by whichever of
 * two branches handlerMultiUIwh960 runs. In the first branch the detail goes to its own container;
 * in the second it is stacked over the overall list in the same container. The injected presenter
 * is attached in createLayout, before the content view is set, and detached in onDestroy. Initial
 * fragments are added only when there is no saved state, and the action bar title is reset from
 * the don_hang_offline string at start and after every back press.
 */
package vn.lordarel.cashiers.ui.cloud

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailFragment
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallFragment

class CloudActivity : BaseActivity(), CloudContract.View {

    /**
     * Intent extra key whose value is read into menuTitle.
     */
    companion object {
        const val BUNDLE_TITLE_CLOUD_ACTIVITY = "bundle_title_cloud_activity"
    }

    @Inject
    lateinit var presenter: CloudPresenter

    /**
     * Null when the starting intent lacks the BUNDLE_TITLE_CLOUD_ACTIVITY extra.
     */
    var menuTitle: String? = null

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        intent?.apply {
            this@CloudActivity.menuTitle = this.getStringExtra(BUNDLE_TITLE_CLOUD_ACTIVITY)
        }
        // On recreation the fragment manager restores the earlier fragments, so adding them again
        // here would duplicate them.
        if (savedInstanceState == null) {
            goCloudOverAllFragment()
            handlerMultiUIwh960({
                // Called with its defaults, position -1 and null payment data.
                goCloudDetailFragment()
            }, {})
        }
    }

    override fun createVariableNormal() {

    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        val title = resources.getString(R.string.don_hang_offline)
        setTitleActionBar(title)
    }

    /**
     * The home arrow goes through onBackPressed, so it also dismisses the toast and resets the
     * title.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        dismissToast()
        super.onBackPressed()
        // Set after super.onBackPressed so the title is restored once the fragment back stack has
        // changed.
        val title = resources.getString(R.string.don_hang_offline)
        setTitleActionBar(title)
    }

    override fun goCloudOverAllFragment() {
        val bundle = Bundle().apply {

        }
        handlerMultiUIwh960({
            this.displayFragment(
                    R.id.layoutFragmentOverAll,
                    CloudOverallFragment::class.java.canonicalName!!,
                    bundle
            )
        }, {
            // An empty string is passed as the third argument here, while the detail screen passes
            // the overall fragment's name in that position.
            this.displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    CloudOverallFragment::class.java.canonicalName!!,
                    "",
                    bundle
            )
        })

    }

    override fun removeData(code: String) {
        // Expects the overall fragment to be present; the non-null cast throws if findingFragment
        // returns null or another type.
        val fragment = findingFragment(CloudOverallFragment::class.java.canonicalName!!) as CloudOverallFragment
        fragment.removeItem(code)
        // Only the second branch pops back, closing the stacked detail after its item is removed.
        handlerMultiUIwh960({
        }, {
            onBackPressed()
        })
    }

    /**
     * Does nothing when paymentData is null; otherwise the position and the serialized item are
     * passed in the bundle under fixed keys.
     */
    override fun goCloudDetailFragment(position: Int, paymentData: PaymentData?) {
        if (paymentData != null) {
            val bundle = Bundle().apply {
                this.putInt("bundle_position_item_payment_data", position)
                this.putSerializable("bundle_payment_data_object", paymentData)
            }
            handlerMultiUIwh960({
                this.displayFragment(
                        vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                        CloudDetailFragment::class.java.canonicalName!!,
                        bundle
                )
            }, {
                // The detail fragment replaces the view in the overall container, with the overall
                // fragment's name passed beside it.
                this.displayMultiFragment(
                        R.id.layoutFragmentOverAll,
                        CloudDetailFragment::class.java.canonicalName!!,
                        CloudOverallFragment::class.java.canonicalName!!,
                        bundle
                )
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The view is detached before the activity is torn down.
        presenter.detachView()
        super.onDestroy()
    }
}
