/*
 * Shows the sign-up page in a WebView, picking the page by app id and setting a session cookie
 * before it loads. While a page loads, a progress layout and logo replace the WebView. Page
 * scripts call back through a JavaScript bridge; the bridge posts the entered name, account and
 * password on the EventBus and closes the screen. The presenter is attached after injection in
 * createLayout and detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.register

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.MvpView

class RegisterActivity : BaseActivity(), RegisterContract.View {

    @Inject lateinit var presenter: RegisterPresenter
    @Inject lateinit var bus: EventBus

    private lateinit var mWebView: WebView

    override fun createVariableStart(savedInstanceState: Bundle?) {}

    override fun createLayout() {
        // Injection must run first, because presenter and bus are lateinit and are used right
        // after.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_register)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun createVariableView() {
        mWebView = findViewById(R.id.webview)
        // Page scripts reach the bridge under the name "Android", so pages call
        // Android.showDataLogin(...).
        mWebView.addJavascriptInterface(WebSignInterface(), "Android")
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                displayLoading(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                displayLoading(false)
            }
        }
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // The cookie is set before loadUrl so the first request already carries the session id.
        CookieManager.getInstance().setCookie("https://accounts.example/Signup/Mobile", "ss-id=${preferencesHelper.getSessionId()}")
        // If the app id matches neither value, no page is loaded and the WebView stays empty.
        if (preferencesHelper.getAppId() == "vn.lordarel.cashierspos365.shop") {
            mWebView.loadUrl("https://accounts.example/Signup/Mobile?app=shop")
        } else if (preferencesHelper.getAppId() == "vn.lordarel.cashierspos365") {
            mWebView.loadUrl("https://accounts.example/Signup/Mobile")
        }
    }

    override fun createVariableNormal() {}

    override fun displayLoading(isShow: Boolean) {
        // The views are looked up on every call with safe calls, so a missing progress layout or
        // logo is skipped; any exception thrown here is printed and swallowed.
        try{
            findViewById<View>(R.id.layoutProgress)?.visibility = if (isShow) View.VISIBLE else View.GONE
            mWebView.visibility = if (isShow) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.imgLogoPos365)?.visibility = if (isShow) View.VISIBLE else View.GONE
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    inner class WebSignInterface {
        @JavascriptInterface
        fun showDataLogin(name: String, account: String, password: String) {
            bus.post(BusEvent.SendDataSignIn(name, account, password))
            runOnUiThread {
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
