/*
 * Presenter for a payment-detail screen that reports a change payment to the server, loads a
 * stored PayResult, and deletes orders and local records. Each method builds an RxJava stream that
 * does its work on the io scheduler and delivers results to the view on the main thread. Every
 * subscription is added to the shared mDisposables, which detachView clears. After
 * sendChangePayment succeeds it chains into deletePayment, so a confirmed payment removes its
 * local record.
 */
package vn.lordarel.cashiers.ui.qrcode.detail

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class QRCodeDetailPresenter @Inject constructor(private val mDataManager: DataManager, private val mDatabaseHelper: DatabaseHelper, private val mPreferencesHelper: PreferencesHelper, @ApplicationContext private val mContext: Context) : QRCodeDetailContract.Presenter() {


    /**
     * Clearing after super.detachView disposes any pending streams, so their callbacks no longer
     * reach the view; clear() rather than dispose() lets the same container accept subscriptions
     * after a later attach.
     */
    override fun detachView() {


        super.detachView()


        mDisposables.clear()
    }

    /**
     * Failure only sets the payment status to false and leaves the local record in place.
     * Completion marks the status true, passes the account check to showDataInWebView, then
     * deletes the stored PayResult.
     */
    override fun sendChangePayment(payResult: PayResult, sendChangePayment: SendChangePayment) {

        mDisposables.add(mDataManager.sendChangePayment(sendChangePayment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            view.updatePaymentStatus(false)
                            it.printStackTrace()
                            Timber.e("sendChangePayment onError ${Unit}")
                        },
                        onComplete = {
                            Timber.e("sendChangePayment onComplete")
                            view.updatePaymentStatus(true)
                            view.showDataInWebView(sendChangePayment.accountId == 19377)
                            deletePayment(payResult)
                        }
                ))
    }

    override fun deletePayment(payResult: PayResult) {
        // Observable.fromCallable defers deletePayResult until subscription, so
        // subscribeOn(Schedulers.io()) runs this delete on the io thread and errors reach onError.
        mDisposables.add(Observable.fromCallable { mDatabaseHelper.deletePayResult(payResult.id) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError =
                        {
                            it.printStackTrace()
                            Timber.e("deletePayment onError ${Unit}")
                        },
                        onComplete = {
                            Timber.e("deletePayment onComplete")

                        },
                        onNext = {
                            Timber.e("deletePayment onNext")
                            if (it) {
                                // The UI is updated only when deletePayResult returns true; a
                                // false result just logs onNext and leaves the screen unchanged.
                                view.handlerUIDeleteData()
                            }
                        }
                )
        )

    }

    override fun loadAllDataPayResult(payResult: PayResult, action: ((PayResult)->Unit)) {
        // The map runs on the io thread because of subscribeOn, so the blockingFirst call per
        // order line blocks that thread, not the UI. If getProduct completes without emitting,
        // blockingFirst throws, and the error ends the stream in onError. That error is only
        // logged, so the view is never updated.
        mDisposables.add(mDatabaseHelper.selectPayResult(payResult.id).map {
            // attach the stored product images to every order line
            it.jsonContent?.orderDetails?.forEach { product ->
                product.productImages = this.mDataManager.getProduct(product.safeId).blockingFirst().firstOrNull()?.productImages.orEmpty()
            }
            // The same PayResult is returned after being mutated in place; a null jsonContent or
            // null orderDetails passes it through with no images set.
            it
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError =
                        {
                            Timber.e("loadAllDataPayResult onError ${it.message}")
                        },
                        onNext = {
                            Timber.e("loadAllDataPayResult onNext")
                            view.updateUIFollowState(it)
                            action(it)
                        },
                        onComplete = {
                        }
                ))
    }

    /**
     * The local row is removed only after the remote delete completes, and still on the io thread.
     * If the server call fails, the local record stays and the view shows the delete error.
     */
    override fun deleteOrder(payResult: PayResult) {
        mDisposables.add(mDataManager.deleteOrder(payResult.id)
                .doOnComplete {
                    Timber.e("deleteOrder doOnComplete ")
                    // An exception thrown here is routed to onError, so the view would show the
                    // delete error even though the remote order is already gone.
                    mDatabaseHelper.deletePayResult(payResult.id)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError =
                        {
                            view.showErrorDeleteOrder()
                            Timber.e("deleteOrder onError ${it.message}")
                        },
                        onComplete = {
                            view.handlerUIDeleteData()
                            Timber.e("deleteOrder onComplete")
                        }
                ))
    }

    /**
     * Created lazily on first use, so a detachView before any request still creates an empty
     * container to clear.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
}
