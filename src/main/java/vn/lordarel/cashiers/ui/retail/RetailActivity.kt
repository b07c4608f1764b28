/*
 * Shows the retail Sell page in a WebView and sends print requests from the page's script to the
 * print service. The script calls Android.print(content), which posts BusEvent.SendDataRetail on
 * the EventBus. The activity, registered in createVariableNormal, receives that event on the main
 * thread and passes the content to startActionPrintProvisional. The session id is set as the ss-id
 * cookie for the stored host before the page loads, and the page start and finish callbacks switch
 * the loading view.
 */
package vn.lordarel.cashiers.ui.retail

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_retail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.ui.basic.BaseActivity

class RetailActivity : BaseActivity(), RetailContract.View {
    @Inject
    lateinit var presenter: RetailPresenter

    @Inject
    lateinit var bus: EventBus

    override fun createLayout() {
        // Injection comes first because presenter and bus are lateinit and would throw if read
        // before being set.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_retail)
    }

    override fun createVariableView() {
        retailWebView.addJavascriptInterface(WebSignInterface(), "Android")
        retailWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // While a page loads, the WebView is hidden and the progress view and logo are
                // shown.
                displayLoading(true)

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                displayLoading(false)
            }
        }
        retailWebView.settings.domStorageEnabled = true
        retailWebView.settings.javaScriptEnabled = true
        retailWebView.settings.databaseEnabled = true
        retailWebView.settings.cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
        var cookieManager = CookieManager.getInstance()
        var session = preferencesHelper.sessionId
        var host = preferencesHelper.hostName
        // The cookie is set before loadUrl so the page's requests to this host carry the session.
        cookieManager.setCookie(host, "ss-id=$session")

        var url = String.format("https://%1\$s/Sell", preferencesHelper.hostName)
        retailWebView.loadUrl(url)


    }

    override fun createVariableStart(savedInstanceState: Bundle?) {

    }

    override fun createVariableNormal() {
        // EventBus throws if the same subscriber registers twice, so the check prevents that when
        // this runs again.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }

    }

    override fun onDestroy() {
        bus.unregister(this)
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * JavascriptInterface methods run off the UI thread, so MAIN mode moves the print call onto
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendDataRetail(event: BusEvent.SendDataRetail) {
        var data = event.content
        printService.startActionPrintProvisional(this, data)
    }

    override fun displayLoading(isShow: Boolean) {
        try {
            layoutProgress?.visibility = if (isShow) View.VISIBLE else View.GONE
            retailWebView?.visibility = if (isShow) View.GONE else View.VISIBLE
            imgLogoPos365?.visibility = if (isShow) View.VISIBLE else View.GONE
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * It is an inner class so print can reach the activity's bus. It is exposed to page script
     * under the name Android.
     */
    inner class WebSignInterface {
        @JavascriptInterface
        fun print(content: String) {
            bus.post(BusEvent.SendDataRetail(content))
        }
    }
}
