/*
 * Carries out the kitchen screen's actions by chaining reactive streams from DataManager and
 * CashiersService. Their work runs on the io scheduler, and results are delivered on the Android
 * main thread, where they drive the attached view. Most subscriptions share one
 * CompositeDisposable, which is cleared by detachView and by every syncData call. Because the
 * callbacks call view, a view must be attached before any action starts.
 */
package vn.lordarel.cashiers.ui.kitchen

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.loadBitmapFromWeb
import vn.lordarel.cashiers.util.extension.toStringBase64

@ConfigPersistent
class KitchenPresenter @Inject constructor(var dataManager: DataManager, private val preferencesHelper: PreferencesHelper, @ApplicationContext private val context: Context) : KitchenContract.Presenter() {

    var currentActivity: BaseActivity? = null

    /**
     * This is created on first use. clear() disposes every held subscription but still accepts new
     * ones, so the same presenter can be reattached.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun attachView(view: KitchenContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * action runs whether the call completes or fails, so the caller's follow-up always happens.
     * This subscription is not stored, so it keeps running after detachView.
     */
    override fun logout(action: () -> Unit) {
        dataManager.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("onError = onError: ${Unit}")
                            action()
                        },
                        onComplete = {
                            Timber.e("logout = onComplete")
                            action()
                        })


    }

    override fun pingSession(activity: BaseActivity) {
        // Polls the connection state. startWith(-1L) makes the first check immediate, and interval
        // then ticks every 15 seconds. If the activity's service is initialised, a tick becomes
        // checkConnectRealtime(); otherwise it passes through. Each emission shows the progress
        // dialog while checkServiceInit() is false and hides it once it is true.
        mDisposables.add(Observable.interval(15, TimeUnit.SECONDS)
                .startWith(-1L)
                .flatMap { it ->

                    when (activity.checkServiceInit()) {
                        true -> activity.cashiersService.checkConnectRealtime()
                        false -> Observable.just(it)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            view.displayProgressDialog(!activity.checkServiceInit())
                            Timber.e("pingSession onNext")
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("pingSession onError ${Unit}")
                        },
                        onComplete = {
                            Timber.e("pingSession onComplete")
                        }
                ))
    }

    override fun syncData(doAction: () -> Unit) {
        // When the view has no service, nothing happens and doAction is never called.
        view.getService()?.run {
            view.displayProgressDialog(true)
            // Clearing first cancels any earlier sync, any branch request and the pingSession
            // loop. The loop is not restarted here.
            mDisposables.clear()
            mDisposables.add(this.syncAllData(true)
                    .toList().toObservable()
                    .flatMap {
                        this.startRealtime()
                    }.flatMap<Session> {
                        dataManager.session
                    }
                    .map {
                        // This runs on the io thread, so the blocking logo download does not stall
                        // the UI. On completion, the dialog is hidden, server events are mapped
                        // and doAction runs. On error, the dialog is only hidden.
                        preferencesHelper.putSessionSetting(it)

                        // An empty logo clears the stored one. If the download returns null, the
                        // stored logo and the logo size are left unchanged.
                        if (it.currentRetailer.logo != "") {
                            val bitmap = it.currentRetailer.logo.loadBitmapFromWeb(context)
                            if (bitmap != null) {
                                it.currentRetailer.updateWidthHeightLogo(bitmap.width, bitmap.height)
                                val logoBase64 = bitmap.toStringBase64()
                                preferencesHelper.putLogo(logoBase64)
                            }


                        } else {
                            preferencesHelper.putLogo("")
                        }

                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                Timber.e("syncData: onError ${it.message}")
                                view.displayProgressDialog(false)
                            },
                            onComplete = {
                                Timber.e("syncData: onComplete")
                                view.displayProgressDialog(false)
                                dataManager.getMapServerEvent(true)

                                doAction()
                            },
                            onNext = {
                                Timber.e("syncData: onNext")

                            }
                    ))
        }


    }


    override fun changeBranch(branchId: Int) {
        // The loading indicator is hidden here only on error. On success, the flow ends with
        // view.rebuildData().
        view.displayProgressLoading(true)
        mDisposables.add(dataManager.changeBranch(branchId).map {
            preferencesHelper.putLatestSync("")
            // After the stored latest-sync value is reset, this blocks the io thread until the
            // session emits. The session is then saved on the main thread in onNext.
            dataManager.session.blockingFirst()

        }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            preferencesHelper.putSessionSetting(it)

                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("changeBranch onError ${Unit}")
                            view.showMessageCheckInternet()
                            view.displayProgressLoading(false)
                        },
                        onComplete = {
                            Timber.e("changeBranch onComplete")
                            view.rebuildData()

                        }
                ))

    }

    override fun getBranch() {
        // Each emitted branch list opens the branch picker dialog. A failure shows the
        // check-internet message instead.
        mDisposables.add(dataManager.branchs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("getBranchs onNext ")
                            view.showDialogBranch(it)
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("getBranchs onError ${Unit}")
                            view.showMessageCheckInternet()
                        },
                        onComplete = {
                            Timber.e("getBranchs onComplete")
                        }
                ))
    }


}
