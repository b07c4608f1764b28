/*
 * Shows a server web page in a WebView, picked by a UI type code, and sends the stored session id
 * as a cookie. The start or reload bundle supplies the type and an optional host prefix. setLayout
 * injects and attaches the presenter before any view exists. createVariableView then builds the
 * URL, sets the cookie and loads the page. The page callbacks switch between a progress layout and
 * the WebView through displayLoading, and onDestroy detaches the presenter.
 */
package vn.lordarel.cashiers.ui.main.fragment.web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment

class WebFragment : BaseFragment(), WebContract.View {

    @Inject
    lateinit var presenter: WebPresenter

    private lateinit var mWebView: WebView
    /**
     * The default 0 matches no TYPE_UI_ constant, so with no bundle value the when builds no URL.
     */
    private var mTypeUI: Int = 0
    /**
     * Empty means no prefix. A non-empty value is put in front of the last stored host name.
     */
    private var mHostName: String = ""


    override fun createVariableStart(bundle: Bundle) {
        mTypeUI = bundle.getInt(BUNDLE_TYPE_UI)
        mHostName = bundle.getString(BUNDLE_HOST_NAME) ?: ""

    }

    override fun createVariableReload(bundle: Bundle) {
        mTypeUI = bundle.getInt(BUNDLE_TYPE_UI)
        mHostName = bundle.getString(BUNDLE_HOST_NAME) ?: ""
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {


    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run before attachView, because presenter is lateinit and is unset until
        // inject fills it.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {

        // The WebView is found through the activity, not inside this fragment's inflated layout.
        mWebView = baseActivity.findViewById<WebView>(R.id.webview)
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

        var urlHostName: String
        var urlLoad = ""


        // Example: a prefix "a" and a last host name "b" give "ab". With no prefix the plain
        // stored host name is used.
        if (mHostName != "") {
            urlHostName = baseActivity.preferencesHelper.getLastHostName()
            urlHostName = mHostName + urlHostName
        } else {
            urlHostName = baseActivity.preferencesHelper.getHostName()
        }


        // Only reset password builds its URL from urlHostName. Every other type uses the plain
        // stored host name, yet the cookie is still set on urlHostName for all of them.
        when (mTypeUI) {
            TYPE_UI_DASHBOARD ->
                urlLoad = String.format("https://%1\$s/Mobile#/MDashboard", baseActivity.preferencesHelper.getHostName())
            TYPE_UI_REPORT ->
                urlLoad = String.format("https://%1\$s/Mobile#/MSalesReport", baseActivity.preferencesHelper.getHostName())

            TYPE_UI_PRODUCT ->
                urlLoad = String.format("https://%1\$s/Mobile#/MProducts", baseActivity.preferencesHelper.getHostName())


            TYPE_UI_CASH_FLOW ->
                urlLoad = String.format("https://%1\$s/Mobile#/MCashflow", baseActivity.preferencesHelper.getHostName())

            TYPE_UI_ROOMS ->
                urlLoad = String.format("https://%1\$s/Mobile#/MRooms", baseActivity.preferencesHelper.getHostName())

            TYPE_UI_ROOM_HISTORY ->
                urlLoad = String.format("https://%1\$s/Mobile#/MRoomHistory", baseActivity.preferencesHelper.getHostName())

            TYPE_UI_RESET_PASSWORD ->
                urlLoad = String.format("https://%1\$s/Signin/RequestPassword", urlHostName)

            else -> {

            }
        }

        var cookies: String = "ss-id="
        cookies += baseActivity.preferencesHelper.getSessionId()

        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie(urlHostName, cookies)

        // The page is loaded after setCookie so that the first request can carry the session
        // cookie.
        mWebView.loadUrl(urlLoad)

    }

    override fun displayLoading(isShow: Boolean) {
        // requireView throws once the fragment's view is gone, for example when a page callback
        // arrives late. The catch keeps that from crashing.
        try {
            val layoutProgress = requireView().findViewById<View>(R.id.layoutProgress)
            // Exactly one of the progress layout and the WebView is visible at any time.
            layoutProgress?.visibility = if (isShow) View.VISIBLE else View.GONE
            mWebView.visibility = if (isShow) View.GONE else View.VISIBLE
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The UI type and the host name are saved so a reload restores both.
        outState.putInt(BUNDLE_TYPE_UI, mTypeUI)
        outState.putString(BUNDLE_HOST_NAME, mHostName)

    }

    override fun onDestroy() {
        // Detaching first lets the presenter clear its disposables before the fragment finishes
        // destroying.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {

        const val BUNDLE_TYPE_UI = "bundle_type_ui_show_web_view"
        const val BUNDLE_HOST_NAME = "bundle_host_name"
        /**
         * These codes are plain distinct values, compared only by the when in createVariableView.
         */
        const val TYPE_UI_DASHBOARD = 171
        const val TYPE_UI_REPORT = 188
        const val TYPE_UI_PRODUCT = 205
        const val TYPE_UI_CASH_FLOW = 222
        const val TYPE_UI_ROOM_HISTORY = 239
        const val TYPE_UI_ROOMS = 2748
        const val TYPE_UI_RESET_PASSWORD = 2749
    }


}
