/*
 * Shows the license activation web page for a branch. The branch id is read from the intent, a
 * spinner is shown, and the presenter is asked for the URL. The presenter calls back showWeb,
 * which sets up and loads the WebView. The presenter is attached in createLayout and detached in
 * onDestroy.
 */
package vn.lordarel.cashiers.ui.activelicense

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

class ActiveLicenseActivity : BaseActivity(), ActiveLicenseContract.View {
    @Inject
    lateinit var presenter: ActiveLicensePresenter
    /**
     * Both showWeb and handlerError use this field, so they must run only after createVariableView
     * has assigned it.
     */
    private lateinit var mWebView: WebView
    private var mBranchId: Int = 0

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_active_license)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        try {
            // If the extra is missing this gives 0, and the presenter turns 0 into the current
            // branch.
            mBranchId = intent.getIntExtra(BUNDLE_BRANCH_ID, 0)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun createVariableNormal() {}

    override fun createVariableView() {
        setupActionBar()
        mWebView = findViewById<WebView>(R.id.webView)
        // The spinner stays visible until onPageFinished or handlerError runs.
        showProgress(true)

        // mBranchId must already be read by createVariableStart; otherwise 0 is sent here.
        presenter.getUrlActiveLicense(mBranchId)
    }

    /**
     * The WebView client is replaced on every call. JavaScript and DOM storage are switched on
     * before the page loads.
     */
    override fun showWeb(url: String) {
        Timber.e("Show Web active license: $url")
        mWebView.settings?.run {
            domStorageEnabled = true
            javaScriptEnabled = true
        }
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Every new navigation inside the page shows the spinner again.
                showProgress(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The WebView is made visible and the spinner is hidden each time a page finishes
                // loading.
                mWebView.visibility = View.VISIBLE
                showProgress(false)
            }
        }
        mWebView.webChromeClient = WebChromeClient()
        mWebView.loadUrl(url)
    }

    override fun setupActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        val title = getString(R.string.kich_hoat_ban_quyen)
        setTitleActionBar(title)
    }

    override fun showProgress(isShow: Boolean) {
        // The progress view is looked up again on every call rather than being stored.
        findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun handlerError() {
        mWebView.visibility = View.GONE
        findViewById<ImageView>(R.id.imageDataNotResult).visibility = View.VISIBLE
        // The spinner is turned off while showing the error image.
        showProgress(false)
        showToast(R.string.thong_bao_loi_xu_ly_du_lieu, true, 1)
    }

    /**
     * Returns true for every item, so home goes back and any other item is consumed without
     * action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    /**
     * Detaching first lets the presenter clear its disposables before the activity is torn down.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val BUNDLE_BRANCH_ID = "bundle_branch_id"
    }
}
