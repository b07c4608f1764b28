/*
 * Drives the detail view from one stored pay result and sends payment changes and order deletions
 * to the server. loadAllDataPayResult subscribes to a database stream whose emissions update the
 * view, and isLoadFirst separates the first full render from later web view refreshes. Both remote
 * actions first check connectivity, then remove the local pay result rows only after the server
 * call completes, and report back on the main thread. Every subscription goes into mDisposables,
 * which detachView clears.
 */
package vn.lordarel.cashiers.ui.qrcode.moredetail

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
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.util.extension.isNetworkConnected

class QRCodeMoreDetailPresenter @Inject constructor(
    private val mDataManager: DataManager,
    private val mDatabaseHelper: DatabaseHelper,
    @ApplicationContext private val context: Context
) : QRCodeMoreDetailContract.Presenter() {

    /**
     * Created on first use. clear() in detachView disposes the current subscriptions but keeps the
     * container usable, so later calls can still add to it.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    // The first emission fills the whole screen; later ones only refresh the web view.
    var isLoadFirst = true;

    override fun detachView() {
        super.detachView()
        // clear() stops the endless pay result stream, so it no longer calls back into a gone view.
        mDisposables.clear()
    }

    /**
     * isLoadFirst is never reset, so a second call on the same presenter gets no full render or
     * product list, only web view refreshes. Errors are only logged and the view is not told.
     */
    override fun loadAllDataPayResult(payResult: PayResult) {
        mDisposables.add(mDatabaseHelper.selectPayResult(payResult.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error ->
                    Timber.e("loadAllDataPayResult onError ${error.message}")
                },
                onComplete = {
                    Timber.e("loadAllDataPayResult onComplete")
                },
                onNext = {payResult ->
                    Timber.e("loadAllDataPayResult onNext")
                    view.updateUIFollowState(payResult)
                    if(isLoadFirst) {
                        view.showAllDataPayResult(payResult)
                    }
                    if(isLoadFirst){
                        prepareListProduct(payResult)
                    }
                    if (!isLoadFirst){
                        view.showDataInWebView()
                    }
                    isLoadFirst = false
                }
            ))
    }

    /**
     * The local row is deleted only after the server accepts the change. fromCallable emits once,
     * so onNext updates the view a single time. A failure is only logged and leaves the view
     * unchanged. Banking info printing is requested for only one accountId.
     */
    override fun sendChangePayment(payResult: PayResult, sendChangePayment: SendChangePayment) {
        if (context.isNetworkConnected() == true) {
            mDisposables.add(mDataManager.sendChangePayment(sendChangePayment)
                .andThen(Observable.fromCallable { mDatabaseHelper.deletePayResult(payResult.id) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { error ->
                    Timber.e("sendChangePayment onError ${error.message}")
                },
                    onComplete = {
                    },
                    onNext = {
                        view.showDataInWebView(sendChangePayment.accountId == 19377)
                        view.handlerUIDeleteData()
                    }
                ))
        } else {
            // When offline, nothing is sent and the host activity shows the connectivity message.
            view.parent.showMessageCheckInternet()
        }

    }

    override fun deleteOrder(payResult: PayResult) {
        if (context.isNetworkConnected()) {
            // The server delete must complete before the local rows are removed. On failure, the
            // error is shown and handlerUIDeleteData is not called.
            mDisposables.add(
                mDataManager.deleteOrder(payResult.id).andThen(
                    mDatabaseHelper.deletePayResult(listOf(payResult)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = { error ->
                            view.showErrorDeleteOrder()
                            Timber.e("deleteOrder onError ${error.message}")
                        },
                        onComplete = {
                        },
                        onNext = {
                            Timber.e("deleteOrder onNext")
                            view.handlerUIDeleteData()
                        }
                    ))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    /**
     * Order details come first and the pay result itself is added as the last item. With two
     * details the list holds three entries, and the pay result sits at index 2. A null jsonContent
     * or orderDetails leaves only the pay result.
     */
    private fun prepareListProduct(response : PayResult) {
        val list = mutableListOf<Any>()
        list.addAll(response.jsonContent?.orderDetails?: emptyList())
        list.add(response)
        view.showProductList(list)
    }
}
