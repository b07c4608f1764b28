/*
 * Shows a stored payment result on the detail screen and lets the user change its payment, delete
 * it or print it. Each task does its work on the io scheduler and reports to the view on the main
 * thread. Payment change and delete check connectivity, call the remote data manager, and remove
 * the local record only when that call completes. Subscriptions go into two composite disposables,
 * so a print can be restarted alone while detachView clears both.
 */
package vn.lordarel.cashiers.ui.payoo.detail

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.isNetworkConnected

class PayooDetailPresenter @Inject
constructor(@param:ApplicationContext val context: Context,
            private val preferencesHelper: PreferencesHelper,
            private val dataManager: DataManager,
            private val databaseHelper: DatabaseHelper) : PayooDetailContract.Presenter() {

    // Shared by the load, payment change and delete calls, so clearing it cancels them together.
    private val disposable by lazy { CompositeDisposable() }

    // Holds only the print call, so a new print cancels earlier prints alone.
    private val printDisposable by lazy { CompositeDisposable() }

    override fun loadPayResultPayoo(payResult: PayResult) {
        disposable.add(databaseHelper.selectPayResult(payResult.id)
                .map {
                    // Builds one list for the view: the order details first and the result itself
                    // last. With two details the list has three items and the result sits at index
                    // 2. With null jsonContent the list holds only the result.
                    val newList: MutableList<Any> = mutableListOf()
                    newList.addAll(it.jsonContent?.orderDetails ?: listOf())
                    newList.add(it)
                    newList
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onNext = { list ->
                              Timber.e("loadPayResultPayoo onNext")
                              view.showDetail(list)
                              view.showImageEmpty(list.filter { it is Product }.isEmpty())
                          },
                onError      = { error ->
                                         Timber.e("loadPayResultPayoo onError ${error.message}")
                                     },
                onComplete   = {
                                         Timber.e("loadPayResultPayoo onComplete")
                                     }))
    }

    override fun sendChangePayment(payResultId: Long, accountId: Int) {
        val outlet = accountId
        // outlet takes the account id itself, while staff is that account's position in the
        // session list, or -1 if no account matches. With account ids [5, 9] and accountId 9,
        // outlet is 9 and staff is 1.
        val staff = preferencesHelper.sessionSetting.accounts.indexOfFirst { it.id == accountId }
        val sendChangePayment = SendChangePayment(outlet, payResultId, staff)
        // When offline, no request is sent and the view's parent shows the connection message.
        if (context.isNetworkConnected()) {
            disposable.add(dataManager.sendChangePayment(sendChangePayment)
                    .doOnComplete         {
                        // Runs upstream of observeOn, so the local row is deleted on the io thread
                        // before the view hears of success. On error the local row is kept.
                        databaseHelper.deletePayResult(payResultId)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError      = { error ->
                                               Timber.e("sendChangePayment onError ${error.message}")
                                               view.updateUIAfterChangePayment(false, error)
                                           },
                            onComplete   = {
                                               Timber.e("sendChangePayment onComplete")
                                               view.updateUIAfterChangePayment(true, null)
                                           }))
        } else {
            // The view is not told of any result here, so its updateUIAfterChangePayment callback
            // never runs for this attempt.
            view.parent.showMessageCheckInternet()
        }
    }

    override fun deleteOrder(payResult: PayResult) {
        // Follows the same order as sendChangePayment: remote delete, then local delete, then the
        // view callback.
        if (context.isNetworkConnected()) {
            disposable.add(dataManager.deleteOrder(payResult.id)
                    .doOnComplete         {
                        // Deletes the local row only after the server accepts the delete, so a
                        // failed request leaves the order visible on the device.
                        databaseHelper.deletePayResult(payResult.id)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError      = { error ->
                                               Timber.e("deleteOrder onError ${error.message}")
                                               view.updateUIAfterDelete(false, error)
                                           },
                            onComplete   = {
                                               Timber.e("deleteOrder onComplete")
                                               view.updateUIAfterDelete(true, null)
                                           }))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    override fun loadDataPrint(baseActivity: BaseActivity, payResult: PayResult) {
        // If the result has no jsonContent, nothing happens and no progress dialog is shown.
        payResult.jsonContent?.let {
            view.showDialogProgress(true)
            // Cancels only earlier pending prints; an in-flight load, payment change or delete
            // keeps running and its view callback still runs.
            printDisposable.clear()
            // just emits the content once and then completes. The HTML is built on the main thread
            // from the activity's resources, and the progress dialog closes in onComplete, or in
            // onError if building or starting the print throws.
            printDisposable.add(Observable.just(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onNext         = { jsonContent ->
                                          Timber.e("loadDataPrint onNext")
                                          val htmlPrint = baseActivity.getHtmlPrint(jsonContent, baseActivity.resources.getString(R.string.hoa_don_ban_hang),jsonContent.code)
                                          view.getPrintServ().startActionPrintProvisional(context, htmlPrint)
                                      },
                            onError        = { error ->
                                          Timber.e("loadDataPrint onError ${error.message}")
                                          view.showDialogProgress(false)
                                      },
                            onComplete     = {
                                          Timber.e("loadDataPrint onComplete")
                                          view.showDialogProgress(false)
                                      }))
        }
    }

    override fun detachView() {
        super.detachView()
        // clear disposes pending subscriptions so their callbacks stop reaching the detached view,
        // but unlike dispose it leaves both composites usable for later calls.
        disposable.clear()
        printDisposable.clear()
    }

}
