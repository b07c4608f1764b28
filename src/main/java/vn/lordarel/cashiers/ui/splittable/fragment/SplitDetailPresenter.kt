/*
 * Loads the split-detail data for the fragment through RxJava streams. setOrderDetail records the
 * order list and seeds the parent SplitPresenter's newOrderDetail with one zero-quantity copy per
 * product before it displays the list. actualCountItemChange then edits those copies in place by
 * position. setTitle looks up the room through DataManager and shows its name together with the
 * table type. Both streams are kept in one CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.splittable.fragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class SplitDetailPresenter @Inject constructor(
    private val mDatamanager: DataManager
) : SplitDetailContract.Presenter() {
    /**
     * Holds setOrderDetail and setTitle subscriptions so detachView can cancel them.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    /**
     * Holds the list most recently passed to setOrderDetail, and it is assigned inside that
     * stream's map step.
     */
    var currentOrderDetail: List<Product> = mutableListOf()

    override fun detachView() {
        super.detachView()
        // clear, unlike dispose, cancels the streams but leaves the container usable for a later
        // attach.
        mDisposables.clear()
    }

    /**
     * Each call appends copies, so positions in newOrderDetail match orderDetail only when
     * newOrderDetail was empty beforehand. For a two-product order that starts empty, entries 0
     * and 1 are the quantity-0 copies of products 0 and 1.
     */
    override fun setOrderDetail(orderDetail: List<Product>) {
        mDisposables.add(
            Observable.just(orderDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // The map step runs on the main thread, so the parent's newOrderDetail is filled
                    // on the same thread that reads it.
                    currentOrderDetail = it
                    // the split target starts with a zero-quantity copy of every product
                    it.forEach { product ->
                        view.getPresenterParent().newOrderDetail.add(product.copy(quantity = 0.0))
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        Timber.e("setOrderDetail onNext")
                        view.showOrderDetail(it)
                    },
                    onError = { Timber.e("setOrderDetail onError: ${it.message}") },
                    onComplete = {

                    })
        )
    }

    override fun actualCountItemChange(position: Int, value: Double) {
        // The entry is mutated in place. A position outside newOrderDetail throws
        // IndexOutOfBoundsException.
        view.getPresenterParent().newOrderDetail[position].let {
            it.quantity = value
        }
    }


    override fun setTitle(mTableIdCurrent: Int, mTableTypeCurrent: String) {
        // Observable.just evaluates its argument immediately, so getRoom runs on the calling
        // thread, and only the name mapping runs on the new thread.
        mDisposables.add(Observable.just(mDatamanager.getRoom(mTableIdCurrent))
            .subscribeOn(Schedulers.newThread())
            .map { it.name }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    Timber.e("setTitle onNext $it")
                    view.showTitle(it, mTableTypeCurrent)
                },
                onError = { Timber.e("setTitle onError: ${it.message}") },
                onComplete = {

                }))

    }
}
