/*
 * Builds a login URL from the token DataManager emits and the current retailer id, then hands it
 * to the view. getTerraToken checks connectivity first and goes straight to handlerError when
 * offline. When online, the token stream is mapped to a formatted URL, and its subscription is
 * kept in mDisposables so detachView can cancel it.
 */
package vn.lordarel.cashiers.ui.orderkaravan

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ApplicationContext

class OrderKaravanPresenter @Inject constructor(
        var dataManager: DataManager,
        @ApplicationContext private val mContext: Context) : OrderKaravanContract.Presenter() {
    /**
     * Read once at the start of each getTerraToken call, and the map step uses it later, so a
     * newer call overwrites the id an older pending request would format.
     */
    private var storeId: Int = 0
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun detachView() {
        super.detachView()
        // clear disposes the held subscriptions but leaves the container usable, so a later
        // getTerraToken can still add to it.
        mDisposables?.clear()
    }

    override fun getTerraToken() {
        storeId = dataManager.currentRetailerId
        // The cast throws if the injected application context is not a CashierApplication.
        if ((mContext as CashierApplication).isOnline()) {
            // The token fills slot 1 and storeId slot 2, and the five constants fill slots 3 to 7.
            // Results and errors are observed on the main thread, so the view methods run there.
            mDisposables?.add(
                    dataManager.terraToken
                            .map { terra ->
                                java.lang.String.format(URL_KARAVAN, terra.token, storeId,
                                        OrderKaravanPresenter.AUTORIZER, OrderKaravanPresenter.PARTNER_TYPE, OrderKaravanPresenter.UTM_SOURCE, OrderKaravanPresenter.UTM_MEDIUM,
                                        OrderKaravanPresenter.UTM_CAMPAIGN)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(onError = {
                                view.handlerError()
                                Timber.e("getTerraToken: Error = " + it.message)
                            }, onComplete = {
                                Timber.e("getTerraToken: onComplete")
                            }, onNext = {
                                view.showWeb(it)
                                // The URL carries the login token, so it is not logged
                                Timber.e("getTerraToken: onNext")
                            })
            )
        }else {
            // No request is made when offline, and handlerError also hides the spinner shown by
            // the activity.
            view.handlerError()
        }
    }

    companion object {
        /**
         * Positional specifiers take the format arguments by index, and the backslash keeps Kotlin
         * from reading each $s as a template. For example, token abc and storeId 12 give
         * terraIdToken=abc&storeId=12.
         */
        const val URL_KARAVAN = "https://pos365.karavan.vn/login?terraIdToken=%1\$s&storeId=%2\$s&authorizer=%3\$s&partnerType=%4\$s&utm_source=%5\$s&utm_medium=%6\$s&utm_campaign=%7\$s"
        /**
         * Fixed values for the authorizer and partnerType slots, 3 and 4.
         */
        const val AUTORIZER = "pos365"
        const val PARTNER_TYPE = "federation"

        /**
         * Fixed values for the three utm slots, 5 to 7.
         */
        const val UTM_SOURCE = "pos365"
        const val UTM_MEDIUM = "banner"
        const val UTM_CAMPAIGN = "pos365_androi"
    }
}
