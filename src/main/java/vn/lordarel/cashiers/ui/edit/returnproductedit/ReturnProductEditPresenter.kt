/*
 * Loads on-hand stock, and products by code, from DataManager while the network is up. Each
 * request runs on the io scheduler, delivers on the main thread and sits in one
 * CompositeDisposable that detachView clears. Results reach the caller's action, errors are only
 * logged, and offline calls notify the view instead.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.isNetworkConnected

@ConfigPersistent
class ReturnProductEditPresenter @Inject internal constructor(
    private val mDataManager: DataManager, private val mPreferencesHelper: PreferencesHelper,
    @ApplicationContext private val context: Context,
) : ReturnProductEditContract.Presenter() {

    /**
     * Both request methods share this container, which is created on first use.
     */
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // clear, unlike dispose, cancels pending requests but leaves the container usable, so a
        // reattached view can start new ones.
        mDisposable.clear()
    }

    override fun getCurrentOnHand(product: Product, action: (state: CurrentOnHand) -> Unit) {
        if (context.isNetworkConnected()) {
            // subscribeOn moves the request to io wherever it sits in the chain, and observeOn
            // runs action on the main thread. On error, action is never called.
            mDisposable.add(mDataManager.getCurrentOnHand(product.safeId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribeBy(onError = {
                                    Timber.e("getCurrentOnHand onError $it")
                                }, onComplete = {
                                    Timber.e("getCurrentOnHand onComplete")
                                }, onNext = {
                                    Timber.e("getCurrentOnHand onNext")
                                    action(it)
                                })
            )
        } else {
            view.showMessageCheckInternet()
            // Offline, the caller still gets a placeholder state of nulls and zeros, so it can
            // carry on.
            action(
                CurrentOnHand(
                    null, 0, 0, null, 0, 0, 0, 0.0, 0.0
                    , 0.0, 0.0, 0.0
                )
            )
        }
    }

    override fun searchProductByCode(code: String, action: (product: Product) -> Unit) {
        if (context.isNetworkConnected()) {
            mDisposable.add(
                mDataManager.getOneProduct(
                    code
                ).map {
                    // products of type 1 start with a quantity of 1
                    val result = with(it) {
                        // Other types pass through a copy whose first constructor argument is
                        // null.
                        if (productType != 1) copy(null) else copy(quantity = 1.0)
                    }
                    result
                }.take(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribeBy(onError = {
                        Timber.e("searchProductByCode onError ${it.message}")
                    }, onComplete = { Timber.e("searchProductByCode onComplete") }, onNext = {
                        Timber.e("searchProductByCode onNext")
                        if (it.id != null) action(it) else view.showToast(R.string.ma_vach_khong_ton_tai)
                    })
            )
        } else
            view.showMessageCheckInternet()
    }
}
