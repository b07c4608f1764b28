/*
 * Presenter for the self-order page that does two kinds of background work and reports results to
 * the view or to caller callbacks on the main thread. addServerEventNumber builds a server event,
 * stores it through DatabaseHelper and then hands it to a callback. confirmVoucherCode checks a
 * voucher code with the remote service and shows a progress dialog while the request runs. Both
 * subscriptions go into a shared CompositeDisposable, which detachView clears so pending work does
 * not call back into a detached view.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Shop
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.data.remote.Pos365Service
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class PageSelfPresenter @Inject constructor(
        val dataManager: DataManager,
        val databaseHelper: DatabaseHelper,
        @ApplicationContext val context: Context,
        private val pos365Service: Pos365Service) : PageSelfContract.Presenter() {


    /**
     * Created on first use; clear() in detachView disposes pending work but leaves the container
     * usable for a later attach.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    override fun attachView(view: PageSelfContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        // Must follow super.detachView so no subscription outlives the view it reports to.
        mDisposables.clear()
    }

    /**
     * The callback gets the event only after the database insert has completed on the io thread;
     * on an error it is never called.
     */
    override fun addServerEventNumber(doSomeThing: (ServerEvents) -> Unit) {
        var resultServerEvent: ServerEvents? = null
        val disposable = Observable.just((System.currentTimeMillis()).toInt())
                .map {
                    Shop.createServerEvent(dataManager, it, context.getString(R.string.don_hang))
                }
                .flatMap {
                    // Captured so onComplete can pass the built event on, since the stream emits
                    // the insert result instead.
                    resultServerEvent = it
                    Observable.just(databaseHelper.insertShopServerEvent(it))
                }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("addServerEvent onNext $it")
                        },
                        onComplete = {
                            Timber.e("addServerEvent onComplete")
                            if (resultServerEvent != null) {
                                // Runs on the main thread because of observeOn.
                                doSomeThing(resultServerEvent!!)
                            }
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("addServerEvent onError ${Unit}")
                        }
                )

        mDisposables.addAll(disposable)
    }

    /**
     * An empty code is ignored silently: no progress dialog, message or request.
     */
    override fun confirmVoucherCode(code: String, doAction: (Voucher) -> Unit) {
        if (code.isNotEmpty()) {
            // Assumes the injected application context is a CashierApplication, otherwise the cast
            // throws.
            if ((context as CashierApplication).isOnline()) {
                // Every path after this hides the dialog again, in onComplete or onError.
                view.showDialogProgress(true)
                val disposable = pos365Service.confirmVoucherCode(code)
                        .map {
                            it
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onNext = {
                                    Timber.e("confirmVoucherCode onNext $it")
                                    doAction(it)
                                },
                                onComplete = {
                                    Timber.e("confirmVoucherCode onComplete")
                                    view.showDialogProgress(false)
                                },
                                onError = {
                                    it.printStackTrace()
                                    Timber.e("confirmVoucherCode onError ${Unit}")
                                    view.showDialogProgress(false)
                                    view.messageVoucherFail()
                                }
                        )

                mDisposables.addAll(disposable)
            } else {
                view.showMessageCheckInternet()
            }
        }
    }




}
