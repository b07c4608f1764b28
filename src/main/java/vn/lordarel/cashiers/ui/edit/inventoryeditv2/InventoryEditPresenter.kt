/*
 * Runs the inventory edit screen's two data lookups on the IO scheduler and delivers their results
 * on the main thread through caller-supplied callbacks. searchProductByCode fetches one product
 * and keeps only its first emission. It then either passes on a type-1 product with quantity set
 * to 1.0 or shows a not-found toast. getCurrentOnHand asks the server for stock when online and
 * otherwise falls back to the product's stored onHand. Every subscription is added to one
 * CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.edit.inventoryeditv2

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.util.extension.isNetworkConnected

class InventoryEditPresenter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mDataManager: DataManager
) : InventoryEditContract.Presenter() {

    /**
     * clear() disposes the subscriptions but leaves the container usable, so new lookups can still
     * be added after a detach.
     */
    private val mDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun searchProductByCode(
        code: String, action: (Product) -> Unit
    ) {
        mDisposable.add(
            mDataManager.getOneProduct(code).map {
                // only products of type 1 are kept; others lose their id and are reported as not found
                if (it.productType != 1) {
                    it.copy(
                        id = null
                    )
                } else {
                    // A found product is handed on with a quantity of 1.0, whatever quantity it
                    // was stored with.
                    it.copy(
                        quantity = 1.0
                    )
                }

            }.take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    Timber.e("searchProductByCode onError ${it.message}")

                }, onComplete = {

                }, onNext = {
                    Timber.e("searchProductByCode onNext $it")
                    if (it.id != null) {
                        action(it)
                    } else {
                        // Reached when the id was nulled by the map step above.
                        view.showToast(R.string.ma_vach_khong_ton_tai)
                    }

                })
        )
    }

    override fun getCurrentOnHand(product: Product, action: (CurrentOnHand) -> Unit) {
        if (context.isNetworkConnected()) {
            mDisposable.add(
                mDataManager.getCurrentOnHand(product.safeId).observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribeOn(Schedulers.io()).subscribeBy(onError = {
                    Timber.e("getCurrentOnHand onError $it")
                    action(
                        CurrentOnHand(
                            onHand = product.onHand
                        )
                    )

                }, onComplete = {

                }, onNext = {
                    Timber.e("getCurrentOnHand onNext $it")
                    action(it)
                })
            )
        } else {

            // Offline, no request is made: the user is warned, and the callback gets the same
            // stored-onHand fallback.
            view.showMessageCheckInternet()
            action(
                CurrentOnHand(
                    onHand = product.onHand
                )
            )
        }

    }

    //detach view
    override fun detachView() {
        super.detachView()
        //stop rx
        mDisposable.clear()
    }
}
