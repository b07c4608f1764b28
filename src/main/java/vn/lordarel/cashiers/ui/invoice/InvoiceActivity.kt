/*
 * Hosts the invoice screens: it swaps the list, detail and payment fragments into its layout and
 * acts as the view that InvoicePresenter drives. createLayout must inject dependencies and attach
 * the presenter before any other setup uses them, and the activity stays registered on the
 * EventBus from createVariableNormal until onDestroy. Date picks are written into the presenter's
 * date range, which then refilters the orders. The invoice dialog renders the presenter's PDF
 * stream and, if rendering fails, loads the invoice page in a WebView using the saved session
 * cookie. Card payments are handed to an external app as JSON, and its result is passed to the
 * payment fragment.
 */
package vn.lordarel.cashiers.ui.invoice

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.google.gson.GsonBuilder
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.RequestPayCard
import vn.lordarel.cashiers.data.model.ResponsePayCard
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail.InvoiceDetailFragment
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListFragment
import vn.lordarel.cashiers.ui.invoice.invoicepayment.InvoicePaymentFragment

class InvoiceActivity : BaseActivity(), InvoiceContract.View {
    /**
     * Set to true once the PDF fails to render and the WebView fallback is used; passed to
     * downloadInvoice so the download matches what was shown.
     */
    var isLoadHtml : Boolean = false

    @Inject
    lateinit var presenter: InvoicePresenter

    @Inject
    lateinit var bus: EventBus

    override fun createLayout() {
        // Injection has to come first because presenter and bus are lateinit and would throw if
        // read before this call.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_invoicelist)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Only on a fresh start; after recreation the fragment manager restores the fragments
        // itself, so adding the list again would duplicate it.
        if (savedInstanceState == null) {
            this.goToInvoiceListFragment()
        }
    }

    override fun createVariableView() {
        checkPermission("Order")
        val mToolBar = findViewById<Toolbar>(R.id.toolbarView)
        setSupportActionBar(mToolBar)
        displayIconHomeActionbar()
        setTitleActionBar(resources.getString(R.string.danh_sach_don_hang))
    }

    override fun createVariableNormal() {
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun onDestroy() {
        if (bus.isRegistered(this)) {
            bus.unregister(this)
        }
        super.onDestroy()
    }

    override fun goToInvoiceListFragment() {
        val bundle = Bundle()
        // Each navigation method passes two lambdas to handlerMultiUIwh960 and lets it choose
        // which one runs.
        handlerMultiUIwh960(
                {
                    displayFragment(R.id.layoutFragmentOverAll, InvoiceListFragment::class.java.canonicalName, bundle)
                },
                {
                    displayMultiFragment(R.id.layoutFragmentOverAll, InvoiceListFragment::class.java.canonicalName, "", bundle)
                })


    }

    override fun goToInvoicePaymentFragment(invoiceResult: Result) {
        val bundle = Bundle()
        // The detail and payment fragments read the Result from the "bundle_result_object" key, so
        // that key must not change.
        bundle.putSerializable("bundle_result_object", invoiceResult)
        handlerMultiUIwh960(
                {
                    displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, InvoicePaymentFragment::class.java.canonicalName, bundle)
                },
                {
                    displayMultiFragment(R.id.layoutFragmentOverAll, InvoicePaymentFragment::class.java.canonicalName, InvoiceDetailFragment::class.java.canonicalName, bundle)
                })
    }

    override fun showInvoiceDetail(invoiceResult: Result) {
        dismissToast()
        val bundle = Bundle()
        bundle.putSerializable("bundle_result_object", invoiceResult)
        handlerMultiUIwh960(
                {
                    displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, InvoiceDetailFragment::class.java.canonicalName, bundle)
                },
                {
                    displayMultiFragment(R.id.layoutFragmentOverAll, InvoiceDetailFragment::class.java.canonicalName, InvoiceListFragment::class.java.canonicalName, bundle)
                })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        // Returns false for every item, even after handling Home, so the event is still offered to
        // other handlers.
        return false
    }

    override fun onBackPressed() {
        dismissToast()
        super.onBackPressed()
        overridePendingSlideFromLeftToRight()
    }

    override fun setTileToolbar(title: String) {
        handlerMultiUIwh960({ }, {
            setTitleActionBar(title)
        })
    }

    override fun getInvoiceFragment(): InvoiceListFragment? {
        // Yields null when no list fragment is found under its canonical class name, so callers
        // must handle the null.
        var invoiceFragment: InvoiceListFragment? = null
        if (findingFragment(InvoiceListFragment::class.java.canonicalName) != null) {
            invoiceFragment = findingFragment(InvoiceListFragment::class.java.canonicalName) as InvoiceListFragment
        }
        return invoiceFragment
    }

    override fun handlerUIDeleteData() {
        handlerMultiUIwh960(
                {
                    backStackFragment()
                    val invoiceFragment = getInvoiceFragment()
                    // After going back, the list is reloaded through its presenter so the deleted
                    // invoice drops out; nothing happens if the list fragment is not found.
                    invoiceFragment?.let { it.presenter?.loadInvoice(java.util.ArrayList(), true, false, 0) }
                },
                {
                    onBackPressed()
                    val invoiceFragment = getInvoiceFragment()
                    invoiceFragment?.let { it.presenter?.loadInvoice(java.util.ArrayList(), true, false, 0) }
                })
    }

    override fun goToActiveLicenseActivity() {
        val intent = Intent(this, ActiveLicenseActivity::class.java)
        goToActivity(this, intent, false)
    }

    override fun showDialogActiveLicense() {
        // running sets the dialog's buttons: when true the positive button opens license
        // activation and a cancel button is shown; when false the positive button only closes and
        // the negative label is 0.
        val running = "vn.lordarel.cashierspos365" != "com.vnpt.posio365"
        showDialogBasic(
                R.string.thong_bao,
                R.string.thong_bao_het_thoi_gian_su_dung, false,
                if (running) R.string.kich_hoat_ban_quyen else R.string.dong,
                if (running) {
                    { _ ->
                        goToActiveLicenseActivity()
                    }
                } else {
                    null
                },
                if (running) R.string.huy_bo else 0,
                {
                    // Whichever way the dialog closes, this callback backs out of the screen.
                    onBackPressed()
                }
        )
    }

    /**
     * Built lazily on first read and reused after that.
     */
    private val mDate: Date by lazy {
        Date()
    }

    /**
     * Chooses which end of the range the next date pick fills: true fills dateFrom, false fills
     * dateTo.
     */
    var mIsFrom = true

    override fun setDateSetResultListener(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        super.setDateSetResultListener(view, year, monthOfYear, dayOfMonth)

        // The picker's month is zero-based, so the +1 makes monthOfYear 0 show as month 1 in the
        // day/month/year text.
        val currentDate = "${dayOfMonth}/${monthOfYear + 1}/${year}"
        if (mIsFrom) {
            presenter.dateFrom = currentDate
            findViewById<TextView>(R.id.dateFromView)
                    ?.let {
                        // The ?.let skips the label when the current layout has no dateFromView,
                        // but the presenter still gets the date.
                        it.text = resources.getString(R.string.tu_ff1s).format(currentDate)
                    }
        } else {
            presenter.dateTo = currentDate
            findViewById<TextView>(R.id.dateToView)
                    ?.let {
                        it.text = resources.getString(R.string.den_ff1s).format(currentDate)
                    }
        }

        // Runs after either bound changes, so the list is refiltered on every pick.
        presenter.filterOrderByDateFromTo()
    }

    override fun showDialogLoading(isShow: Boolean) {
        if (isShow) {
            this.showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl, false)
        } else {
            this.dismissDialog()
        }
    }

    override fun showDialogViewPdf(invoiceId: Int) {
        // Closes any open dialog, such as the loading one, before the invoice dialog is shown.
        this.dismissDialog()
        // Reset for every dialog so an earlier fallback does not affect this invoice's download.
        isLoadHtml = false

        val materialDialog = MaterialDialog(this@InvoiceActivity)
                .customView(R.layout.dialog_view_pdf, null, false, true, false, false)
        materialDialog.cornerRadius(16.0f)

        val progressLoading = materialDialog.findViewById<BaseCircleProgress>(vn.lordarel.cashierspos365.R.id.progressLoading)

        val btnDownload = materialDialog.findViewById<Button>(R.id.btn_Download)

        val pdfView = materialDialog.findViewById<PDFView>(R.id.pdfView)

        val webView = materialDialog.findViewById<WebView>(vn.lordarel.cashierspos365.R.id.webView)

        progressLoading.visibility = View.VISIBLE
        // Download stays disabled until either the PDF loads or the WebView fallback starts.
        btnDownload.isEnabled = false

        // The PDF viewer is set up only when the presenter delivers the invoice stream.
        presenter.getViewInvoice(invoiceId) { stream ->
            val scrollHandle = DefaultScrollHandle(this)
            // onLoad and onError are alternatives: whichever fires hides the spinner and enables
            // download.
            pdfView.fromStream(stream)
                    .onLoad { _ ->
                        progressLoading.visibility = View.GONE
                        btnDownload.isEnabled = true
                    }
                    .onError {
                        // The PDF could not be rendered, show the invoice page in the WebView instead
                        isLoadHtml = true
                        pdfView.visibility = View.GONE
                        webView.visibility = View.VISIBLE

                        // Passes the stored session id to the host as the ss-id cookie, so the
                        // WebView request is made under the app's session.
                        CookieManager.getInstance().setCookie(preferencesHelper.getHostName(), "ss-id=${preferencesHelper.getSessionId()}")
                        webView.settings.loadWithOverviewMode = true
                        webView.settings.useWideViewPort = true
                        // The page must load inside this dialog, so the client handles errors here
                        // and blocks link navigation.
                        webView.webViewClient = object : WebViewClient() {
                            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                                // A main page load error hides the WebView and disables download; the enable
                                // at the end of onError runs before any such error arrives, so
                                // this later callback wins.
                                if (request.isForMainFrame) {
                                    webView.visibility = View.GONE
                                    btnDownload.isEnabled = false
                                }
                                // Only main-frame errors change the UI; failed subresources leave
                                // the page visible.
                                super.onReceivedError(view, request, error)
                            }

                            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                                // Returning true cancels every navigation the page starts, so the
                                // WebView keeps showing the invoice URL.
                                return true
                            }
                        }
                        // Builds the URL from the same host name as the cookie, so the cookie is
                        // sent with this request.
                        webView.loadUrl("https://${preferencesHelper.getHostName()}/api/eInvoice/download/$invoiceId")

                        progressLoading.visibility = View.GONE
                        // Enables download once the page request has started, without waiting for
                        // it to finish; a later main-frame error disables it again.
                        btnDownload.isEnabled = true
                    }
                    .enableDoubletap(true)
                    .enableAnnotationRendering(true)
                    .spacing(5)
                    .enableSwipe(true)
                    .scrollHandle(scrollHandle)
                    .load()
        }

        btnDownload.setOnClickListener {
            progressLoading.visibility = View.VISIBLE
            // Disabled while a download runs so repeated taps do not start parallel downloads.
            it.isEnabled = false
            // isLoadHtml is read at tap time, so it shows whether the fallback was used by then.
            presenter.downloadInvoice(invoiceId,isLoadHtml) {
                progressLoading.visibility = View.GONE
                it.isEnabled = true
            }

        }

        materialDialog.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.btn_Close)
                .setOnClickListener {
                    materialDialog.dismiss()
                }
        // Passed to the base class before showing, presumably so its dismissDialog can close this
        // dialog later.
        setMaterialDialog(materialDialog)
        materialDialog.show()
    }

    override fun showDialogOpenDownloadManager() {
        showDialogBasic(
                R.string.tai_xuong_thanh_cong,
                R.string.thong_bao_mo_thu_muc,
                true,
                R.string.dong_y,
                { _ ->
                    startActivity(Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))
                },
                R.string.huy_bo
        )
    }

    fun goPayCardApp(payCardRequest: RequestPayCard) {
        try {
            // HTML escaping is turned off so characters like < > & = reach the payment app as they
            // are, not as unicode escapes.
            val gsonBuilder = GsonBuilder().disableHtmlEscaping().create()
            val intent = Intent()
            val data = gsonBuilder.toJson(payCardRequest)
            intent.putExtra("data", data)

            // Explicit component name: if that app is missing, startActivityForResult throws
            // ActivityNotFoundException, which the catch below turns into a toast.
            intent.setClassName("com.brarador.Pos", "com.brarador.Pos.activities.main.MainActivity")
            // Request code 1 is what onActivityResult checks to spot this payment's result.
            startActivityForResult(intent, 1)
        } catch (e: Exception) {
            val message = if (e.message.isNullOrEmpty()) {
                ""
            } else {
                e.message
            }
            val messageShow: String
            // message is never null here, because the branch above puts an empty string in place
            // of a missing message, so the !! cannot throw.
            messageShow = if (message!!.contains("Unable to find explicit activity class")) {
                // A missing payment app is recognized by the text Android puts in the exception
                // message; any other failure gets the generic failed-transaction text.
                resources.getString(R.string.khong_the_thuc_hien_thanh_toan_ket_noi_VNPAY)
            } else {
                resources.getString(R.string.giao_dich_khong_thanh_cong)
            }
            showToast(messageShow, false, 4)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the card payment app started in goPayCardApp
        if (requestCode == 1) {
            var isResultOk = false
            var message = ""
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The payment app's reply comes as a JSON string in the merchant_response_data
                    // extra; a missing extra or a null Intent leads to no toast.
                    val merchantResponseData = data?.getStringExtra("merchant_response_data")
                    if (merchantResponseData != null) {
                        val payCardResponse = ResponsePayCard.convertStringToObject(merchantResponseData)
                        // "00" and "01" both count as success, so no error message is shown for
                        // either.
                        if (payCardResponse.status == "00" || payCardResponse.status == "01") {
                            isResultOk = true
                            val fragment = findingFragment(InvoicePaymentFragment::class.java.canonicalName)
                            if (fragment != null) {
                                var paymentStatus: Int = 1
                                if (payCardResponse.status == "00") {
                                    // "00" maps to payment status 2; "01" keeps status 1 and shows
                                    // a pending-transaction toast first.
                                    paymentStatus = 2
                                } else {
                                    val messageToast = resources.getString(R.string.thong_bao_giao_dich_dang_cho_xu_ly_vnpay);
                                    showToast(messageToast, true, 4)
                                }
                                (fragment as InvoicePaymentFragment).actionPayment(paymentStatus)
                            }
                        } else {
                            // Any other status keeps the app's status text, shown below if it is
                            // not empty.
                            message = payCardResponse.statusMessenger
                        }
                    }
                } catch (e: Exception) {
                    // Parse or handling errors are shown at once and logged, and message stays
                    // empty, so the later toast is skipped.
                    showToast("Error: " + e.message, true, 1)
                    Timber.e("onActivityResult " + e.message)
                }

            }

            // A cancelled result or an empty status message produces no toast here.
            if (!isResultOk && message.isNotEmpty()) {
                showToast(message, false, 1)
            }
        }
    }

}
