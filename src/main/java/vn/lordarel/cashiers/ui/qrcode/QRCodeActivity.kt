/*
 * Hosts the QR payment order screens: an overall fragment plus detail and more-detail fragments,
 * with each navigation method handing handlerMultiUIwh960 two lambdas, one using displayFragment
 * into a separate container and one using displayMultiFragment into the overall container. The
 * injected presenter is attached in createLayout and detached in onDestroy. goPayCardApp sends a
 * JSON-encoded card request to an external payment activity. onActivityResult parses that
 * activity's reply and, on status "00", asks the open more-detail fragment's presenter to record
 * the payment change.
 */
package vn.lordarel.cashiers.ui.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.gson.GsonBuilder
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.RequestPayCard
import vn.lordarel.cashiers.data.model.ResponsePayCard
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailFragment
import vn.lordarel.cashiers.ui.qrcode.moredetail.QRCodeMoreDetailFragment
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallFragment

class QRCodeActivity : BaseActivity(), QRCodeContract.View{
    companion object {
        /**
         * Request code passed to startActivityForResult in goPayCardApp and matched in
         * onActivityResult to recognise the payment app's reply.
         */
        const val PAY_CARD_CODE = 1
    }
    @Inject
    lateinit var presenter: QRCodePresenter

    override fun createLayout() {
        // Injection must run before the presenter field is touched, since it is lateinit and would
        // throw if read first.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores them, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            goQRCodeOverAllFragment()
            handlerMultiUIwh960({
                goQRCodeDetailFragment()
            },{
            })
        }
    }

    override fun createVariableNormal() {

    }

    override fun createVariableView() {
        setupActionBar()
        checkPermission("Order")
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy drops the presenter's view reference and clears its
        // disposables while the activity is still valid.
        presenter.detachView()
        super.onDestroy()
    }

    override fun setupActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        val title = getString(R.string.don_hang_cho_thanh_toan_VNPAY_QR)
        setTitleActionBar(title)
    }

    override fun goQRCodeOverAllFragment() {
        val bundleContent = Bundle()
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll,
                QRCodeOverallFragment::class.java.canonicalName, bundleContent)
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll,
                QRCodeOverallFragment::class.java.canonicalName, "", bundleContent)
        })
    }

    override fun goQRCodeDetailFragment(payResult: PayResult?) {
        // A null result returns without building a bundle or showing any fragment.
        val result = payResult?: return
        val bundleContent = Bundle()
        bundleContent.putSerializable("bundle_pay_result_object", result)
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentDetail,
                QRCodeDetailFragment::class.java.canonicalName, bundleContent)
        }, {
            // In this branch the detail fragment goes into the overall container, with the overall
            // fragment's name as the extra argument.
            displayMultiFragment(R.id.layoutFragmentOverAll,
                QRCodeDetailFragment::class.java.canonicalName,
                QRCodeOverallFragment::class.java.canonicalName, bundleContent)
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else true
    }

    override fun goPayCardApp(payCardRequest: RequestPayCard) {
        try {
            val gson = GsonBuilder().disableHtmlEscaping().create()
            val intent = Intent()
            intent.putExtra("data", gson.toJson(payCardRequest))
            // Explicit component by package and class name; if that app is not installed,
            // startActivityForResult throws ActivityNotFoundException, handled below.
            intent.setClassName("com.brarador.Pos", "com.brarador.Pos.activities.main.MainActivity")
            startActivityForResult(intent, PAY_CARD_CODE)
        } catch (ex: Exception) {
            val message = ex.message?: ""
            // The platform's message for a missing explicit activity contains this text, which
            // separates "app not installed" from any other failure.
            val noResultText = if(message.contains("Unable to find explicit activity class", false)){
                resources.getString(R.string.khong_the_thuc_hien_thanh_toan_ket_noi_VNPAY)
            }else{
                resources.getString(R.string.giao_dich_khong_thanh_cong)
            }
            showToast(noResultText, false, 1)
        }
    }

    override fun goToQRCodeMoreDetail(payResult: PayResult?, position: Int, isShow: Boolean) {
        val vNPayResult = payResult ?: return
        val bundle = Bundle()
        // The result, the QR-show flag and the list position travel together in one bundle.
        bundle.putSerializable("bundle_pay_result_object_v2", vNPayResult)
        bundle.putBoolean("bundle_show_qr", isShow)
        bundle.putInt("bundle_position_pay_result", position)
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentDetail,
                QRCodeMoreDetailFragment::class.java.canonicalName, bundle)
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll,
                QRCodeMoreDetailFragment::class.java.canonicalName,
                QRCodeOverallFragment::class.java.canonicalName, bundle)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == PAY_CARD_CODE){
            // The message stays empty unless the payment app returns a non-"00" status, so
            // cancelled results or a missing extra show no toast.
            var noneResultText = ""
            var isSuccess = false
            if(Activity.RESULT_OK == resultCode){
                try{
                    val  merchantResponseData = data?.getStringExtra("merchant_response_data")
                    if(merchantResponseData != null) {
                        val payCard = ResponsePayCard.convertStringToObject(merchantResponseData)
                        // "00" is the payment app's success status
                        if (payCard.status == "00") {
                            // If the lookup does not yield a QRCodeMoreDetailFragment, the cast
                            // throws and the catch below shows and logs the error instead.
                            val fragment =  findingFragment(
                                QRCodeMoreDetailFragment::class.java.canonicalName
                            ) as QRCodeMoreDetailFragment
                            fragment.presenter.sendChangePayment(
                                fragment.payResult, fragment.mSendChangePayment
                            )
                            isSuccess = true
                        }else{
                            // The payment app's own status text is kept for the toast after the
                            // try block.
                            noneResultText = payCard.statusMessenger
                        }
                    }
                }catch (ex: Exception){
                    showToast("Error: " + ex.message, true, 1)
                    Timber.e("onActivityResult ${ex.message}")
                }
            }
            // A toast appears only for a failed payment with a message. For example,
            // RESULT_CANCELED leaves the text empty, so nothing is shown.
            if(!isSuccess && noneResultText.isNotEmpty()){
                showToast(noneResultText, false, 1)
            }
        }
    }
}
