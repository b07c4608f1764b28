/*
 * Rewrites each outgoing OkHttp request and reports authentication failures. Unless the request
 * already targets the fixed bff host, its host and scheme come from PreferencesHelper. The path
 * then picks the headers: login and logout carry no session cookie, login adds stored branch
 * cookies, order calls get 60-second timeouts, and every other call sends the ss-id session
 * cookie. A 401 on anything but login posts an AuthenticationError to the injected EventBus on the
 * main thread.
 */
package vn.lordarel.cashiers.data.remote

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper

class UnauthorisedInterceptor(context: Context, private val preferencesHelper: PreferencesHelper) : Interceptor {

    @Inject
    lateinit var eventBus: EventBus

    init {
        // Fills eventBus from the application component at construction, before intercept can
        // reach it; lateinit would throw if this were skipped.
        CashierApplication[context].applicationComponent.inject(this)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val arrHostCheckHttps = listOf(
            ".cashier.example",
            ".cashier-dev.example",
            ".cashier-staging.example"
        )
        var currentUrl = chain.request().url
        var request: Request?
        var proceedChain = chain
        // The scheme test is an exact list match: a lastHostName of ".cashier.example" gives
        // https, while "shop.cashier.example" gives http.
        if (chain.request().url.host != "bff.cashier.example") {
            currentUrl =
                chain.request().url.newBuilder().host(preferencesHelper.hostName)
                    .scheme(
                        if (arrHostCheckHttps.contains(
                                preferencesHelper.lastHostName
                            )
                        ) "https" else "http"
                    )
                    .build()
        }

        Timber.e("Url: $currentUrl")

        // The matched paths include the query string, so the same path without "?format=json"
        // takes the default branch.
        if (currentUrl.toString()
                .contains("api/auth/credentials?format=json") || currentUrl.toString()
                .contains("api/auth/logout?format=json")
        ) {
            val newRequest = chain.request().newBuilder()
                .url(currentUrl)
                .header("Cache-Control", "max-age=60")
                .addHeader("User-Agent", "vn.lordarel.cashierspos365")
            if (currentUrl.toString().contains("api/auth/credentials?format=json")) {
                val offChild = preferencesHelper.currentBranchOffId
                // Each remaining branch entry becomes its own Cookie header, because addHeader
                // appends rather than replaces.
                for ((key, value) in offChild) {
                    if (key != "Branch_0_0") {
                        newRequest.addHeader("Cookie", "$key=$value")
                    }
                }
            }
            request = newRequest.build()
        } else if (currentUrl.toString().contains("api/orders?format=json")) {
            // Only this branch swaps proceedChain, so the longer read, connect and write timeouts
            // apply to order calls alone.
            proceedChain = chain.withReadTimeout(60, TimeUnit.SECONDS)
                .withConnectTimeout(60, TimeUnit.SECONDS)
                .withWriteTimeout(60, TimeUnit.SECONDS)
            request = proceedChain.request()
                .newBuilder()
                .url(currentUrl)
                .header("Cache-Control", "max-age=60")
                .addHeader("User-Agent", "vn.lordarel.cashierspos365")
                .addHeader("Cookie", "ss-id=${preferencesHelper.sessionId}")
                .build()
        } else {
            request = chain.request().newBuilder()
                .url(currentUrl)
                .header("Cache-Control", "max-age=60")
                .addHeader("User-Agent", "vn.lordarel.cashierspos365")
                .addHeader("Cookie", "ss-id=${preferencesHelper.sessionId}")
                .build()
        }

        // Proceeding on proceedChain rather than chain is what makes the order timeouts take
        // effect.
        val response = proceedChain.proceed(request)
        // A 401 from the login call itself posts no event; the response is returned unchanged
        // either way.
        if (response.code == 401 && !request.url.toString()
                .contains("api/auth/credentials?format=json")
        ) {
            // post the event on the main thread
            Handler(Looper.getMainLooper()).post {
                eventBus.post(BusEvent.AuthenticationError())
            }
        }
        return response
    }

    /**
     * Reads a copy of the request body as UTF-8 text and returns the placeholder "Exception" if
     * writing it throws IOException.
     */
    private fun bodyToString(request: Request): String {
        var result = "Exception"
        try {
            val copy = request.newBuilder().build()
            val buffer = okio.Buffer()
            copy.body!!.writeTo(buffer)
            result = buffer.readUtf8()
        } catch (e: IOException) {
        }
        return result
    }

    private fun showInformationService(
        chain: Interceptor.Chain,
        request: Request,
        response: Response
    ) {
        val t1 = System.nanoTime()
        Timber.i(
            String.format(
                "Sending request %s on %s%n%s",
                request.url, chain.connection(), request.headers
            )
        )

        val t2 = System.nanoTime()
        Timber.i(
            String.format(
                "Received response for %s in %.1fms%n%s",
                response.request.url, (t2 - t1) / 1e6, response.headers
            )
        )
    }
}
