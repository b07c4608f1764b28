/*
 * Runs the launcher's startup flow: after a short delay it pings the server, checks the realtime
 * connection when the activity's service is initialized, syncs server events, then sends the view
 * either to login or to the USB permission check. Each Rx chain does its work on the io scheduler
 * and delivers results on the main thread. All subscriptions go into one composite disposable that
 * detachView clears, so no callback reaches a detached view. It also fetches or creates a default
 * server event for a callback, and compares the server's Android version with a fixed app version
 * string.
 */
package vn.lordarel.cashiers.ui.launcher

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
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Shop
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.BaseActivity

@ConfigPersistent
class LauncherPresenter @Inject constructor(private val mDataManager: DataManager
                                            , private val mPreferencesHelper: PreferencesHelper
                                            , val databaseHelper: DatabaseHelper
                                            , @ApplicationContext val context: Context)  : LauncherContract.Presenter() {

    /**
     * clear() rather than dispose() is used on detach, so this same container keeps accepting
     * subscriptions if a view attaches again.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    override fun attachView(view: LauncherContract.View) {
        super.attachView(view)
        mPreferencesHelper.onUpgrade()
    }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * Each flatMap starts only after the previous step emits. The timer emits once after 300 ms,
     * and when the service is not initialized the ping result passes through unchanged in place of
     * the realtime check.
     */
    override fun checkSession(activity: BaseActivity) {
        val observable = Observable
                .timer(300, TimeUnit.MILLISECONDS)
                .flatMap {
                    mDataManager.ping()
                }
                .flatMap {
                    if (activity.checkServiceInit()) {
                        activity.cashiersService.checkConnectRealtime()
                    } else {
                        Observable.just(it)
                    }
                }
                .flatMap {
                    // Every event the sync reports is forwarded through the service only if it is
                    // initialized at that moment; otherwise it is dropped here.
                    mDataManager.syncServerEvent { serverEvents: ServerEvents ->
                        if (activity.checkServiceInit())
                            activity.cashiersService.sendMessage(serverEvents, true)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Completion and every error except a 401 both end in actionGoTo, so a failed ping or sync
        // still lets the app start from the stored session.
        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("updateDataSignalR onNext")
                }
                ,
                onError = {
                    Timber.e("updateDataSignalR onError $it")
                    if ((it.localizedMessage ?: "").indexOf("HTTP 401") >= 0) {
                        clearCacheData()
                        view.showProgress(false)
                        view.goToLoginActivity()
                    } else {
                        actionGoTo()
                    }
                }
                ,
                onComplete = {
                    Timber.e("updateDataSignalR onComplete")
                    actionGoTo()
                }
        ))
    }

    /**
     * Routing depends only on the stored session id. A non-empty id keeps the user signed in,
     * while an empty one clears the cache and goes to login.
     */
    private fun actionGoTo() {
        if (mDataManager.getSessionId().isNotEmpty()) {
            mDataManager.setBranchDbSyncGateway()
            mPreferencesHelper.sessionSetting
            view.showProgress(false)
            view.checkUsbPermission()
        } else {
            clearCacheData()
            view.showProgress(false)
            view.goToLoginActivity()
        }
    }

    override fun clearCacheData() {
        mDataManager.clearCacheData()
    }

    override fun getOrCreateServerEventDefault(doSomeThing: (serverEvents: ServerEvents) -> Unit) {

        // first() throws NoSuchElementException on an empty list. That error lands in onError,
        // which creates and stores a default event, so the callback still gets one.
        val observable = mDataManager.getServerEvent(1, Detail.A.title)
                .map {
                    it.first()
                }
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("getOrCreateData onNext")
                    doSomeThing.invoke(it)
                }
                ,
                onError = {
                    Timber.e("getOrCreateData onError $it")
                    addServerEventDefault { serverEvents ->
                        doSomeThing.invoke(serverEvents)
                    }
                }
                ,
                onComplete = {
                    Timber.e("getOrCreateData onComplete")
                }
        ))


    }

    override fun addServerEventDefault(doSomeThing: (serverEvents: ServerEvents) -> Unit) {
        // The created event is kept here because the chain emits the insert result, not the event.
        // The callback runs only on completion, so it never runs if the insert fails.
        var resultServerEvent: ServerEvents? = null
        // Observable.just evaluates its argument immediately on the calling thread, so only the
        // database insert runs on the io scheduler.
        val observable = Observable.just(Shop.createServerEventDefault(context, mDataManager))
                .flatMap {
                    resultServerEvent = it
                    Observable.just(databaseHelper.insertShopServerEvent(it))
                }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())


        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("addServerEventDefault onNext ")
                }
                ,
                onError = {
                    it.printStackTrace()
                    Timber.e("addServerEventDefault onError $it")
                }
                ,
                onComplete = {
                    Timber.e("addServerEventDefault onComplete")
                    if (resultServerEvent != null) {
                        val serverEvent: ServerEvents = resultServerEvent as ServerEvents
                        doSomeThing.invoke(serverEvent)
                    }
                }

        ))
    }

    override fun checkVersion(action: (isOk: Boolean) -> Unit) {
        val observable = mDataManager
                .getVersionAndroid()
                .map {
                    // Non-digit characters are stripped from each part before toInt. A part with
                    // no digits throws, and the error is only logged, so action is never called.
                    val versionServer = it.split(".").map {
                        it.filter { it.isDigit() }.toInt()
                    }
                    val versionApp = "1.4.92".split(".").map {
                        it.filter { it.isDigit() }.toInt()
                    }

                    // The app is up to date unless the first differing part of the server version is higher
                    var isOke = true
                    for (index in versionServer.indices) {
                        val appPart = versionApp.getOrElse(index) { 0 }
                        if (versionServer[index] != appPart) {
                            isOke = versionServer[index] < appPart
                            break
                        }
                    }
                    isOke
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        mDisposables.add(observable.subscribeBy(
                onNext = {
                    action.invoke(it)
                    Timber.e("checkVersion onNext")
                }
                ,
                onError = {
                    Timber.e("checkVersion onError ${it.message}")
                }
                ,
                onComplete = {
                }

        ))
    }


}
