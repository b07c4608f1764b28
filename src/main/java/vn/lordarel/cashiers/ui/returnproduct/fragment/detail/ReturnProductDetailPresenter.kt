/*
 * Loads one page of return-product detail rows from DataManager on an IO thread and splits off the
 * summary row. It then pushes the count, the rows and the empty state to the view on the main
 * thread. It also cancels or deletes a return and reports the outcome to a callback. Each call
 * first checks connectivity through the application; when offline it asks the parent activity to
 * show its no-internet message instead. All subscriptions share one CompositeDisposable that
 * detachView clears.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.detail

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.data.model.ResultReturnProductDetail
import vn.lordarel.cashiers.data.model.ReturnProductDetail
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class ReturnProductDetailPresenter @Inject
constructor(
        private val mDataManager: DataManager,
        @ApplicationContext private val context: Context
) : ReturnProductDetailContract.Presenter() {

    // Created on first use; clear() disposes pending calls but leaves the container reusable for a
    // later attach.
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    // Last page handed to the view, with the summary row already removed; replaced on every
    // onNext.
    var resultProductDetail: ReturnProductDetail = ReturnProductDetail()
    // Summary row of the latest page, or an empty instance when the page has none; assigned inside
    // map, so on the IO thread.
    var summaryItem: ResultReturnProductDetail = ResultReturnProductDetail()

    override fun detachView() {
        super.detachView()
        // Clearing here stops any pending request from calling back into the view after detach.
        mDisposable.clear()

    }

    // offset selects the page; isFirst marks the initial load, which alone shows the progress
    // indicator and may flag an empty result.
    override fun getListReturnProductDetail(resultReturnProduct: ResultReturnProduct, offset: Int, isFirst: Boolean) {
        // The injected context must be the CashierApplication instance, or this cast throws
        // ClassCastException.
        if ((context as CashierApplication).isOnline()) {
            if (isFirst) view.displayProgress(true)
            val observable = mDataManager.getReturnProductDetail(resultReturnProduct.id, SearchPage(offset = offset))
                    .map {
                        // The summary row (id <= 0) is kept apart from the item rows
                        summaryItem = it.results.firstOrNull { row -> row.id <= 0 } ?: ResultReturnProductDetail()
                        // Example: rows with ids 0, 5 and 7 leave 5 and 7 in results and put row 0
                        // in summaryItem.
                        it.results.remove(summaryItem)
                        return@map it
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            mDisposable.add(observable
                    .subscribeBy(
                            onError = {
                                view.displayProgress(false)
                            },
                            onComplete = {
                                view.displayProgress(false)
                            },
                            onNext = { it ->
                                view.showTotalItem(it.count)
                                view.showReturnProductDetail(it, isFirst)
                                view.updateUiByResult(if (isFirst) it.results.isEmpty() else false)
                                resultProductDetail = it
                            }
                    )
            )
        } else {
            // Offline: nothing is requested and the progress indicator is not shown.
            view.parent.showMessageCheckInternet()
        }
    }

    // On success the view's actionDeleteCompletely runs before action(true); on error only
    // action(false) runs.
    override fun cancelReturnProduct(resultReturnProduct: ResultReturnProduct, action: (Boolean) -> Unit) {
        if ((context as CashierApplication).isOnline()) {
            val completable = mDataManager.cancelReturnProductDetail(resultReturnProduct.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            mDisposable.add(completable
                    .subscribeBy(
                            onError = {
                                action(false)
                            },
                            onComplete = {
                                view.actionDeleteCompletely()
                                action(true)
                            }
                    )
            )

        } else {
            // When offline, action is never invoked, so callers get no result for this case.
            view.parent.showMessageCheckInternet()
        }
    }

    // Same flow as cancelReturnProduct; only the DataManager call differs.
    override fun deleteReturnProduct(resultReturnProduct: ResultReturnProduct, action: (Boolean) -> Unit) {
        if ((context as CashierApplication).isOnline()) {
            val completable = mDataManager.deleteReturnProductDetail(resultReturnProduct.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            mDisposable.add(completable
                    .subscribeBy(
                            onError = {
                                action(false)
                            },
                            onComplete = {
                                view.actionDeleteCompletely()
                                action(true)
                            }
                    )
            )

        } else {
            view.parent.showMessageCheckInternet()
        }
    }

}
