/*
 * Hosts the voucher-setting screens and implements the contract's View, so its presenter and
 * fragments can ask it to navigate. Setup runs in base-class hooks: createLayout injects and
 * attaches the presenter, createVariableStart shows the voucher list on a fresh start, and
 * createVariableView sets up the toolbar. Each navigation method builds a Bundle and passes two
 * lambdas to handlerMultiUIwh960, which runs one of them. One lambda calls displayFragment on a
 * single container. The other calls displayMultiFragment with the list fragment named alongside.
 */
package vn.lordarel.cashiers.ui.voucherV2

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherFragment
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Fragment
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Fragment

class VoucherSettingV2Activity : BaseActivity(), VoucherSettingV2Contract.View {

    @Inject
    lateinit var presenter: VoucherSettingV2Presenter

    override fun createLayout() {
        // Injection must come before attachView because presenter is lateinit, and reading it
        // earlier throws UninitializedPropertyAccessException.
        getActivityComponent().inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_voucher_setting)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // This runs only on a fresh start; on recreation the saved state is non-null, so the list
        // is not shown a second time.
        if (savedInstanceState == null) {
            goToFragment(Bundle())
        }

    }

    override fun createVariableView() {
        checkPermission("Voucher")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.thiet_lap_ma_voucher))
    }

    override fun createVariableNormal() {

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow goes through onBackPressed, so it gets the same toast dismissal and
            // title reset as the Back key.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return false
    }

    override fun onBackPressed() {
        dismissToast()
        super.onBackPressed()
        // This runs after super, so the settings title is set again for whichever screen remains
        // after going back.
        setTitleActionBar(getString(R.string.thiet_lap_ma_voucher))
    }

    override fun goToFragment(bundle: Bundle) {
        handlerMultiUIwh960({
            displayFragment(
                R.id.layoutFragmentOverAll,
                VoucherSettingListV2Fragment::class.java.canonicalName!!,
                bundle
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                VoucherSettingListV2Fragment::class.java.canonicalName!!,
                "",
                bundle
            )
        })

    }

    override fun goToAddNewFragment() {
        val bundle = Bundle()
        // The bundle stays empty. In the first branch the form goes into the detail container; in
        // the second it fills the overall container with the list fragment named alongside.
        handlerMultiUIwh960({
            displayFragment(
                R.id.layoutFragmentDetail,
                AddNewVoucherFragment::class.java.canonicalName!!,
                bundle
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                AddNewVoucherFragment::class.java.canonicalName!!,
                VoucherSettingListV2Fragment::class.java.canonicalName!!,
                bundle
            )
        })

    }

    override fun goToVoucherDetailFragment(voucherResult: VoucherResult) {
        dismissToast()
        val bundle = Bundle()
        // putSerializable requires VoucherResult to implement Serializable.
        bundle.putSerializable("bundle_object", voucherResult)
        handlerMultiUIwh960({
            displayFragment(
                R.id.layoutFragmentDetail,
                VoucherSettingDetailV2Fragment::class.java.canonicalName!!,
                bundle
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                VoucherSettingDetailV2Fragment::class.java.canonicalName!!,
                VoucherSettingListV2Fragment::class.java.canonicalName!!,
                bundle
            )
        })
    }
}
