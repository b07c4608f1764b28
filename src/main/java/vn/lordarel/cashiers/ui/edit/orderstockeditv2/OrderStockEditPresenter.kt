/*
 * Runs the edit screen's stock and product lookups on an IO thread and passes each result to a
 * caller's callback on the main thread. Every subscription is added to one shared composite
 * disposable, which is created on first use. The stock lookup runs only with a network connection.
 * The product lookup maps the first product it receives and passes it on only if that product
 * still has an id.
 */
package vn.lordarel.cashiers.ui.edit.orderstockeditv2

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ActivityContext
import vn.lordarel.cashiers.util.extension.isNetworkConnected

class OrderStockEditPresenter @Inject constructor(
        @param:ActivityContext private val context: Context,
        private val mDataManager: DataManager
) : OrderStockEditContract.Presenter() {

    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun getCurrentOnHand(product: Product, action: (CurrentOnHand) -> Unit) {
        // When offline, the view shows the internet message and the callback still receives an
        // empty CurrentOnHand, so the caller gets a value either way.
        if (context.isNetworkConnected()) {
            // If the request fails, the error is only logged and the callback is never called.
            mDisposable += mDataManager.getCurrentOnHand(product.safeId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                Timber.e("getCurrentOnHand onError $it")
                            },
                            onNext = {
                                Timber.e("getCurrentOnHand onNext")
                                action(it)
                            },
                            onComplete = {

                            }
                    )
        } else {
            view.showMessageCheckInternet()
            action(CurrentOnHand())
        }
    }

    override fun searchProductByCode(code: String, action: (Product) -> Unit) {
        mDisposable += mDataManager.getOneProduct(code)
                .map { it.toSearchResult() }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("searchProductByCode onError ${it.message}")
                        },
                        onComplete = {
                            Timber.e("searchProductByCode onComplete")
                        },
                        onNext = {
                            Timber.e("searchProductByCode onNext")
                            if(it.id != null) {
                                action(it)
                            } else{
                                view.showToast(R.string.ma_vach_khong_ton_tai)
                            }
                        }
                )
    }

    // Products of type 1 get an on-hand value of 1.0; other products have their first field cleared
    private fun Product.toSearchResult(): Product =
            if (productType != 1) copy(id = null) else copy(onHand = 1.0)

}
