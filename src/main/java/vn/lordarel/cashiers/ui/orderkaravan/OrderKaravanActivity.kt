/*
 * Shows a toolbar and a progress spinner while the presenter builds a login URL, then loads that
 * URL in a WebView with JavaScript and DOM storage enabled. createLayout injects and attaches the
 * presenter, and createVariableView finds the WebView before asking for the token. A failed page
 * load and a failed or offline token request both end in handlerError, which swaps the WebView for
 * an error image and a toast. The presenter is detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.orderkaravan

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

class OrderKaravanActivity : BaseActivity(), OrderKaravanContract.View {
    @Inject
    lateinit var presenter: OrderKaravanPresenter
    /**
     * Assigned in createVariableView before the token request starts, so showWeb and handlerError
     * find it set even when the presenter calls back at once.
     */
    private lateinit var mWebView: WebView

    override fun createLayout() {
        // Injection has to come before attachView, because reading the lateinit presenter before
        // it is set throws.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_order_karavan)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
    }

    override fun createVariableNormal() {

    }

    override fun createVariableView() {
        setupActionBar()
        mWebView = findViewById(R.id.webView)
        // This spinner covers the token request and is hidden again by onPageFinished or
        // handlerError.
        showProgress(true)
        presenter.getTerraToken()
    }

    override fun showWeb(url: String) {
        // Both settings are applied before loadUrl, so they already hold for the first page.
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.javaScriptEnabled = true

        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs for each page start inside the WebView, including redirects, so the spinner
                // comes back on every navigation.
                showProgress(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mWebView.let { it.visibility = View.VISIBLE }
                showProgress(false)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // This overload is called for any failed resource request, not only the main page,
                // so one failing subresource also switches to the error view.
                handlerError()
            }
        }
        mWebView.webChromeClient = WebChromeClient()
        mWebView.loadUrl(url)
    }

    override fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.dat_hang_karavan))
    }

    override fun showProgress(isShow: Boolean) {
        // The spinner view is looked up on each call instead of being kept in a field.
        findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun handlerError() {
        mWebView.visibility = View.GONE
        findViewById<ImageView>(R.id.imageDataNotResult).visibility = View.VISIBLE
        // The spinner is switched off here, so it does not show beside the error image.
        showProgress(false)
        showToast(R.string.thong_bao_loi_xu_ly_du_lieu, true, Toast.LENGTH_LONG)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow acts as back, and every item returns true, which marks it as handled.
        if (item.itemId == android.R.id.home) this.onBackPressed()
        return true
    }

    override fun onDestroy() {
        // Detaching first makes the presenter clear its subscriptions, so a late result is not
        // delivered to a destroyed activity.
        presenter.detachView()
        super.onDestroy()
    }
}
