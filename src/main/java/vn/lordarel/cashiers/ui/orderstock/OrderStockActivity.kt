/*
 * Shows a list of stock import orders and the detail of a chosen order, with OrderStockPresenter
 * driving the screen through the OrderStockContract.View callbacks implemented here. createLayout
 * injects and attaches the presenter, and createVariableStart places the list fragment and, in the
 * first block, an empty detail fragment. Selecting, updating or deleting an order puts the
 * OrderStockResult in a Bundle for OrderStockDetailFragment. Editing opens OrderStockEActivity
 * with request code 1, and onActivityResult then refreshes the fragments or restarts the activity.
 * Every screen change passes two blocks to handlerMultiUIwh960: one writes to the
 * layoutFragmentDetail container and its own date labels, the other to layoutFragmentOverAll and
 * the shared tvLeft/tvRight labels.
 */
package vn.lordarel.cashiers.ui.orderstock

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
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListFragment
import vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail.OrderStockDetailFragment
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.ui.basic.BaseActivity

class OrderStockActivity : BaseActivity(), OrderStockContract.View {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: OrderStockPresenter

    /**
     * presenter is a lateinit field filled by activityComponent.inject, so the inject call must
     * come first or attachView throws UninitializedPropertyAccessException.
     */
    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_orderstock)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Fragments are placed only on a fresh start; after recreation the saved fragment state
        // already holds them. The second block passed to handlerMultiUIwh960 is empty, so there no
        // detail fragment is added at start.
        if (savedInstanceState == null) {
            goToOrderStockOverAllFragment()
            handlerMultiUIwh960({ insertOrderStockDetailFragment() }) {}
        }
        // Runs on every start, including recreation, so the presenter always begins with no
        // selected order and no total.
        presenter.setTime(null)
        presenter.setTotalItem(null)
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_nhap_hang))
    }

    override fun goToOrderStockOverAllFragment() {
        val bundle = Bundle()

        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll,OrderStockListFragment::class.java.canonicalName!!, bundle)
        }) {
            // The third argument is an empty string here, while the detail calls pass the list
            // fragment's canonical name in that position.
            displayMultiFragment(R.id.layoutFragmentOverAll,OrderStockListFragment::class.java.canonicalName!!, "", bundle)
        }
    }

    override fun insertOrderStockDetailFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,OrderStockDetailFragment::class.java.canonicalName!!, bundle)
        }) {
            displayMultiFragment(R.id.layoutFragmentOverAll,OrderStockDetailFragment::class.java.canonicalName!!, OrderStockListFragment::class.java.canonicalName!!, bundle)
        }

    }


    /**
     * This body matches updateOrderStockDetailFragment: it clears any toast, gives the order to
     * presenter.setTime, and shows the detail fragment with the order under
     * "bundle_orderstock_result".
     */
    override fun goToUpdateStockDetailFragment(orderstockResult: OrderStockResult) {
        dismissToast()
        presenter.setTime(orderstockResult)
        val bundle = Bundle()
        bundle.putSerializable("bundle_orderstock_result", orderstockResult)
        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,OrderStockDetailFragment::class.java.canonicalName!!, bundle)
        }) {
            displayMultiFragment(R.id.layoutFragmentOverAll,OrderStockDetailFragment::class.java.canonicalName!!, OrderStockListFragment::class.java.canonicalName!!, bundle)
        }
    }

    override fun updateOrderStockDetailFragment(orderstockResult: OrderStockResult) {
        dismissToast()
        presenter.setTime(orderstockResult)
        val bundle = Bundle()
        bundle.putSerializable("bundle_orderstock_result", orderstockResult)
        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,OrderStockDetailFragment::class.java.canonicalName!!, bundle)
        }) {
            displayMultiFragment(R.id.layoutFragmentOverAll,OrderStockDetailFragment::class.java.canonicalName!!, OrderStockListFragment::class.java.canonicalName!!, bundle)
        }
    }


    override fun updateFragmentAfterDelete(orderstockResult: OrderStockResult) {
        // The status change is made on the passed object itself before it is redrawn. In the first
        // block the list is placed again and the detail is shown with the changed object. In the
        // second block the activity restarts.
        orderstockResult.status = 3
        handlerMultiUIwh960({
            goToOrderStockOverAllFragment()
            updateOrderStockDetailFragment(orderstockResult)
        })
        {
            // The current intent is captured before finish so the restarted activity gets the same
            // extras.
            val intent = intent
            finish()
            startActivity(intent)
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
        // The title is set after super.onBackPressed so the list title comes back after a back
        // step.
        setTitleActionBar(getString(R.string.danh_sach_nhap_hang))
    }

    override fun actionDeteleteOrderStockItem(orderstockResult: OrderStockResult) {
        val title = orderstockResult.code
        val message = resources.getString(R.string.thong_bao_xoa_nhap_hang)
        val textOk = resources.getString(R.string.co)
        // The dialog title is the order code, and presenter.deleteOrderStock runs only from the
        // "co" button; the huy_bo button does nothing more.
        showDialogBasic(title, message, false, textOk, {
            presenter.deleteOrderStock(orderstockResult.id)
        }, resources.getString(R.string.huy_bo))
    }

    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        // There are three outcomes. isTooFast is read only when isSuccess is false, so success
        // wins even if both flags are true.
        if (isSuccess) {
            val messageSuccess = resources.getString(R.string.cap_nhat_du_lieu_thanh_cong)
            showToast(messageSuccess, false, 2)
        } else {
            if (isTooFast) {
                val messageTooFast = resources.getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho)
                showToast(messageTooFast, false, 4)
            } else {
                val messageError = resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu)
                showToast(messageError, false, 1)
            }
        }
    }

    override fun showTotalItem(total: Int) {
        handlerMultiUIwh960({
            // For example, total 12 is put into the tong_so_don_nhap_hang format. In the second
            // block the total goes to tvLeft, which showTime also writes, so whichever call runs
            // last decides what the label shows.
            findViewById<TextView>(R.id.tvTotalItem).text = String.format(getString(R.string.tong_so_don_nhap_hang), total)
        })
        {
            findViewById<TextView>(R.id.tvLeft).text = String.format(getString(R.string.tong_so_don_nhap_hang), total)
            findViewById<TextView>(R.id.tvRight).text = ""
        }

    }

    override fun showTime(orderstockResult: OrderStockResult?) {
        // Any exception from date conversion or a missing view is logged and the date labels are
        // cleared.
        try{
            handlerMultiUIwh960({
                // A label is empty when the order is null or its date is an empty string, so
                // showTime(null) clears both. The second block writes the converted dates without
                // the ngay_tao and ngay_sua prefixes.
                findViewById<TextView>(R.id.tvCreateDateOrderStock).text = if (orderstockResult != null && orderstockResult.createdDate != "")
                    "${getString(R.string.ngay_tao)}: ${convertTimeZoneToString(orderstockResult.createdDate)}"
                else ""

                findViewById<TextView>(R.id.tvModifiedDateOrderStock).text = if (orderstockResult != null && orderstockResult.modifiedDate != "")
                    "${getString(R.string.ngay_sua)}: ${convertTimeZoneToString(orderstockResult.modifiedDate)}"
                else ""

            })
            {
                findViewById<TextView>(R.id.tvLeft).text = if (orderstockResult != null && orderstockResult.createdDate != "")
                    "${convertTimeZoneToString(orderstockResult.createdDate)}"
                else ""

                findViewById<TextView>(R.id.tvRight).text = if (orderstockResult != null && orderstockResult.modifiedDate != "")
                    "${convertTimeZoneToString(orderstockResult.modifiedDate)}"
                else ""

            }
        }catch (e:Exception){
            Log.e("OrderStockActivity", "Could not show order dates", e)
            handlerMultiUIwh960({
                // Safe calls are used here so that a missing view does not throw a second time
                // inside the catch block.
                findViewById<TextView>(R.id.tvCreateDateOrderStock)?.text = ""
                findViewById<TextView>(R.id.tvModifiedDateOrderStock)?.text = ""
            })
            {
                findViewById<TextView>(R.id.tvLeft)?.text = ""
                findViewById<TextView>(R.id.tvRight)?.text = ""
            }
        }

    }

    override fun goToOrderStockEditActivity(orderstockResult: OrderStockResult, list: List<OrderStockListDetailResult>) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_orderstock_result", orderstockResult)
        // The list is copied into an ArrayList because putSerializable needs a Serializable value
        // and List alone is not one. Request code 1 is the code that onActivityResult checks.
        bundle.putSerializable("bundle_orderstock_detail_result",ArrayList(list))
        val intent = Intent(this, OrderStockEActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent,1)
        overridePendingSlideFromRigthToLeft()
    }

    override fun showCodeOrderStock(orderstockResult: OrderStockResult){
        handlerMultiUIwh960({
            // The second block is empty, so the order code is only shown through the first block.
            findViewById<TextView>(R.id.codeOrderStock).text = orderstockResult.code
        }){

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with RESULT_OK for request code 1 is handled; every other result is
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            var  orderstockResult : OrderStockResult? = null
            try {
                // The result is read under BUNDLE_ORDERSTOCK_RESULT. Null data, a missing extra or
                // a value of another type throws here, and the empty catch leaves orderstockResult
                // null.
                orderstockResult= data!!.getSerializableExtra(BUNDLE_ORDERSTOCK_RESULT) as OrderStockResult

            } catch (e: Exception) {
            }
            handlerMultiUIwh960({
                // The order needs an id of at least 1 to refresh the fragments in place. For
                // example, an id of 0 or a null result restarts the activity.
                if (orderstockResult != null && orderstockResult.id >= 1) {
                    goToOrderStockOverAllFragment()
                    updateOrderStockDetailFragment(orderstockResult)
                } else {
                    val intent = intent
                    finish()
                    startActivity(intent)
                }
            }) {
                val intent = intent
                finish()
                startActivity(intent)
            }
        }
    }

    override fun showDialogLoading(isloading: Boolean){
        // true shows a progress dialog with the processing title and a wait message; false
        // dismisses the current dialog.
        if (isloading) {
            val title = resources.getString(R.string.trang_thai_dang_xu_ly)
            val message =  resources.getString(R.string.vui_long_doi_ffEl)
            showDialogProgressCircle(title, message)
        } else {
            dismissDialog()
        }
    }
    override fun createVariableNormal() {
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy so it stops calling back into a
        // destroyed view.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }


    companion object {
        /**
         * This is the extra key that onActivityResult reads when OrderStockEActivity returns an
         * edited order.
         */
        const val BUNDLE_ORDERSTOCK_RESULT = "bundle_orderstock_result_id"
    }
}
