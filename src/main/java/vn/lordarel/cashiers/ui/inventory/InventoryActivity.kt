/*
 * Runs the inventory count screen, pairing a list fragment and a detail fragment with a presenter
 * that calls back through the view contract. Each UI step goes through handlerMultiUIwh960 with
 * two lambdas: in the first, list and detail sit in separate containers; in the second, both share
 * layoutFragmentOverAll. The presenter and EventBus are injected in createLayout before anything
 * uses them, and both are released in onDestroy. Editing goes to InventoryEditActivity under
 * request code 1, and the result either refreshes the detail in place or restarts this activity.
 */
package vn.lordarel.cashiers.ui.inventory

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailFragment
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListFragment
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString

@SuppressLint("SetTextI18n", "UseSparseArrays")
class InventoryActivity : BaseActivity(), InventoryContract.View {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: InventoryPresenter

    var inventoryResultSelected: InventoryResult = InventoryResult(code = "", id = -1)

    override fun createLayout() {
        // Injection has to come before attachView, because presenter is a lateinit field and
        // reading it before it is set throws.
        activityComponent.inject(this@InventoryActivity)
        presenter.attachView(this)

        setContentView(R.layout.activity_inventory)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Fragments are added only on a fresh start, not when the activity is restored from saved
        // state.
        if (savedInstanceState == null) {
            goInventoryOverAllFragment()
            // Only the first branch adds a detail fragment up front; the empty second lambda
            // leaves the shared container holding just the list.
            handlerMultiUIwh960({
                insertInventoryDetailFragment()
            }, {
            })
        }
        // This runs on every creation, restores included, and passes null so the header starts
        // with no selected record.
        presenter.apply {
            setTime(null)
            setTotalItem(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the startActivityForResult call in goToInventoryEditActivity.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                var inventoryResult: InventoryResult? = null
                // Null data, a missing extra or a value of another type is swallowed here and
                // leaves inventoryResult null.
                try {
                    inventoryResult = data!!.getSerializableExtra(BUNDLE_INVENTORY_RESULT) as InventoryResult
                } catch (e: Exception) {
                }
                handlerMultiUIwh960({
                    // A null result or an id below 1, such as 0 or -1, falls back to a full
                    // restart; otherwise the list is shown again and the detail is rebuilt for the
                    // returned record.
                    if(inventoryResult == null || inventoryResult.id < 1){
                        // Finishing and then starting the activity's own intent relaunches this
                        // screen with the same extras and rebuilds every fragment.
                        val intent = intent
                        finish()
                        startActivity(intent)
                    } else{
                        goInventoryOverAllFragment()
                        updateInventoryDetailFragment(inventoryResult)
                    }

                }, {
                    // In the second layout the activity restarts whatever came back.
                    val intent = intent
                    finish()
                    startActivity(intent)
                })

            }
        }
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_kiem_ke))
    }

    override fun createVariableNormal() {
        // The guard stops a repeated call from registering twice, which EventBus rejects by
        // throwing.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return false
    }

    override fun onBackPressed() {
        dismissToast()
        super.onBackPressed()
        // The title is reset after super.onBackPressed, so the list title returns when a back
        // press pops a fragment instead of closing the screen.
        setTitleActionBar(getString(R.string.danh_sach_kiem_ke))
    }

    override fun showTotalItem(total: Int) {
        handlerMultiUIwh960({
            findViewById<TextView>(R.id.tvTotalItem).text = String.format(getString(R.string.tong_so_ff1s_phieu_kiem_ke), total)
        }, {
            // In the second layout the count takes tvLeft and tvRight is cleared; showTime writes
            // to the same two views, so whichever runs last wins.
            findViewById<TextView>(R.id.tvLeft).text = String.format(getString(R.string.tong_so_ff1s_phieu_kiem_ke), total)
            findViewById<TextView>(R.id.tvRight).text = ""
        })
    }

    override fun showTime(inventoryResult: InventoryResult?) {
        // Date conversion, or a view missing from the current layout, can throw; the catch logs
        // the error and blanks the labels with null-checked calls so the screen carries on.
        try {
            handlerMultiUIwh960({
                // Each label is blank when there is no record or its date string is empty, so the
                // null passed from createVariableStart clears both.
                findViewById<TextView>(R.id.tvModifiedDate).text = if (inventoryResult != null && inventoryResult.createdDate != "") getString(R.string.ngay_tao) + ": " + inventoryResult.createdDateDisplay else ""
                findViewById<TextView>(R.id.tvCreateDate).text = if (inventoryResult != null && inventoryResult.modifiedDate != "") getString(R.string.ngay_sua) + ": " + inventoryResult.modifiedDate.convertTimeZoneToString() else ""
            }, {
                // The second layout shows the created date without a label prefix, unlike the
                // modified date.
                findViewById<TextView>(R.id.tvLeft).text = if (inventoryResult != null && inventoryResult.createdDate != "") inventoryResult.createdDateDisplay.toString() else ""
                findViewById<TextView>(R.id.tvRight).text = if (inventoryResult != null && inventoryResult.modifiedDate != "") getString(R.string.ngay_sua) + ": " + inventoryResult.modifiedDate.convertTimeZoneToString() else ""
            })
        } catch (e: Exception) {
            Log.e("InventoryActivity", "Could not show inventory dates", e)
            handlerMultiUIwh960({
                findViewById<TextView>(R.id.tvModifiedDate)?.text = ""
                findViewById<TextView>(R.id.tvCreateDate)?.text = ""
            }, {
                findViewById<TextView>(R.id.tvLeft)?.text = ""
                findViewById<TextView>(R.id.tvRight)?.text = ""
            })
        }
    }

    override fun goInventoryOverAllFragment() {
        // The list fragment is given an empty bundle, so it receives no arguments.
        val bundle: Bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(
                R.id.layoutFragmentOverAll,
                InventoryListFragment::class.java.canonicalName!!,
                bundle
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                InventoryListFragment::class.java.canonicalName!!,
                "",
                bundle
            )
        })

    }

    override fun insertInventoryDetailFragment() {
        val bundle: Bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(
                vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                InventoryDetailFragment::class.java.canonicalName!!,
                bundle
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll, InventoryDetailFragment::class.java.canonicalName!!,
                InventoryListFragment::class.java.canonicalName!!,
                bundle
            )
        })

    }

    override fun updateFragmentAfterDelete(inventoryResult: InventoryResult) {
        // Status 3 is written onto the passed object itself before the detail fragment is rebuilt
        // with it.
        inventoryResult.status = 3

        handlerMultiUIwh960({
           goInventoryOverAllFragment()
            updateInventoryDetailFragment(inventoryResult)
        }, {
            val intent = intent
            finish()
            startActivity(intent)
        })
    }

    override fun updateInventoryDetailFragment(inventoryResult: InventoryResult) {
        dismissToast()
        // The header dates are updated through the presenter before the fragment is swapped.
        presenter.setTime(inventoryResult)

        val bundle = Bundle()
        bundle.putSerializable("bundle_inventory_result", inventoryResult)

        handlerMultiUIwh960({
            displayFragment(
                vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                InventoryDetailFragment::class.java.canonicalName!!,
                bundle
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll, InventoryDetailFragment::class.java.canonicalName!!,
                InventoryListFragment::class.java.canonicalName!!,
                bundle
            )
        })

    }

    override fun goToInventoryEditActivity(inventoryResult: InventoryResult, list: List<InventoryDetailResult>) {
        dismissToast()
        val bundle = Bundle()
        bundle.putSerializable("bundle_inventory_result", inventoryResult)
        // The list is copied into an ArrayList because putSerializable needs a Serializable value,
        // and ArrayList is one while List is not.
        bundle.putSerializable("bundle_inventory_detail_result", ArrayList(list))

        val intent = Intent(this@InventoryActivity, InventoryEditActivity::class.java)
        intent.putExtras(bundle)
        // The request code 1 set here is the one onActivityResult checks.
        startActivityForResult(intent, 1)
        this@InventoryActivity.overridePendingSlideFromRigthToLeft()

    }

    override fun actionDeteleteInventory(inventoryResult: InventoryResult) {
        // The delete call runs only from the dialog's positive button; the negative button sends
        // no request.
        showDialogBasic(
                inventoryResult.code, resources.getString(R.string.thong_bao_xoa_kiem_ke),
                positiveText = resources.getString(R.string.co), positiveAction = {
            presenter.deteleInventory(inventoryResult.id)
        }, negativeText = resources.getString(R.string.huy_bo)
        )
    }

    override fun showDialogLoading(isloading: Boolean) {
        // True shows a progress dialog with a processing title; false calls dismissDialog.
        if (isloading) {
            showDialogProgressCircle(
                    resources.getString(R.string.trang_thai_dang_xu_ly),
                    resources.getString(
                            R.string.vui_long_doi_ffEl
                    )
            )
        } else {
            dismissDialog()
        }
    }

    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        // Success takes priority over isTooFast when both are true; the generic error toast
        // appears only when both are false.
        when {
            isSuccess -> showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, type = 2)
            isTooFast -> showToast(resources.getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho), false, type = 4)
            else -> showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, type = 1)
        }
    }

    override fun onDestroy() {
        // The presenter's view and the EventBus registration made in createVariableNormal are
        // released before the base class tears down.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override fun showCodeInventory(inventoryResult: InventoryResult) {
        // Only the first layout shows the code; the second lambda does nothing.
        handlerMultiUIwh960({
            findViewById<TextView>(R.id.codeInventory).text = inventoryResult.code
        }, {

        })
    }

    companion object {
        /**
         * This extra key is read in onActivityResult for the record returned by the edit screen.
         */
        const val BUNDLE_INVENTORY_RESULT = "bundle_inventory_result_id"
    }
}
