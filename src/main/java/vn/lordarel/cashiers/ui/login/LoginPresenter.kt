/*
 * Drives the login screen: it validates the host, account and password fields, signs in through
 * DataManager, stores the session and settings in PreferencesHelper, and then hands the session to
 * the view. After the view decides what to do, getPrivileges, syncAllData, syncTreeView,
 * syncPricebook and initFirstDataShop form a chain in which each step starts the next from its
 * completion or error callback, ending in goMainActivity. Every subscription goes into one
 * CompositeDisposable, which detachView clears. Upstream work runs on the io scheduler and
 * callbacks run on the Android main thread, so view calls happen only on the UI thread.
 */
package vn.lordarel.cashiers.ui.login

import android.content.Context
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.PermissionMap
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Shop
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.getMessageError
import vn.lordarel.cashiers.util.extension.loadBitmapFromWeb
import vn.lordarel.cashiers.util.extension.toStringBase64

@ConfigPersistent
class LoginPresenter @Inject constructor(
    var dataManager: DataManager,
    var mDatabaseHelper: DatabaseHelper
    , private val mPreferencesHelper: PreferencesHelper
    , @ApplicationContext private val context: Context
) : LoginContract.Presenter() {

    /**
     * Holds every subscription the presenter starts. Clearing it disposes them but leaves it
     * usable, so later calls can still add to it.
     */
    private val mDisposables by lazy { CompositeDisposable() }
    /**
     * These three fields are filled only by the check methods. singIn calls all three checks
     * before it reads them, so they are set before the request is built.
     */
    private lateinit var name: String
    private lateinit var account: String
    private lateinit var password: String

    /**
     * Disposing the subscriptions here keeps pending network or database callbacks from touching a
     * view that is gone.
     */
    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
    }


    /**
     * Resets the field's error, stores the trimmed text, and returns true when it is empty,
     * meaning the field is invalid. checkAccount and checkPassword follow the same contract.
     */
    override fun checkName(): Boolean {
        view.getNameView().error = null
        name = view.getNameView().text.toString().trim()
        return TextUtils.isEmpty(name)
    }

    override fun checkAccount(): Boolean {
        view.getAccountView().error = null
        account = view.getAccountView().text.toString().trim()
        return TextUtils.isEmpty(account)
    }

    override fun checkPassword(): Boolean {
        view.getPasswordView().error = null
        password = view.getPasswordView().text.toString().trim()
        return TextUtils.isEmpty(password)
    }

    /**
     * Runs all three checks without short-circuiting, so every empty field shows its error. The
     * last failing check sets focusView, so name wins over account and account over password. For
     * example, with account and password both empty, the account field gets focus.
     */
    override fun singIn() {

        var cancel = false
        var focusView: View? = null

        if (checkPassword()) {
            view.showPasswordError()
            focusView = view.getPasswordView()
            cancel = true
        }

        if (checkAccount()) {
            view.showAccountError()
            focusView = view.getAccountView()
            cancel = true
        }
        if (checkName()) {
            view.showNameError()
            focusView = view.getNameView()
            cancel = true
        }
        if (cancel) {
            focusView?.requestFocus()
        } else {
            view.hideSoftKeyboard(focusView)
            view.displayLoading(true)
            // Drops any earlier pending sign-in so a repeated tap doesn't deliver two sessions to
            // the view.
            mDisposables?.clear()
            dataManager.run {
                // The host name is saved before the request, presumably so getUser can use it.
                saveHostName(name)
                mDisposables.add(
                    getUser(account, password)
                        .map {
                            // Credentials and the session id are saved only after the server
                            // accepts the login. The value this map returns is discarded, because
                            // flatMap switches to DataManager's session stream.
                            saveSessionId(it.sessionId)
                            saveUserName(account)
                            saveUserPassword(password)
                        }
                        .flatMap { session }
                        .map {

                            // A first branch whose fieldId is -1 falls back to the retailer's
                            // fieldId. For example, branchs[0].fieldId = -1 and
                            // currentRetailer.fieldId = 12 stores 12.
                            val idBranch =
                                if (it.branchs[0].fieldId == -1) it.currentRetailer.fieldId else it.branchs[0].fieldId
                            mPreferencesHelper.putFieldIdBranch(idBranch)

                            // The stored app id depends on whether the restaurant screen is
                            // selected.
                            if (mPreferencesHelper.isScreenRestaurant()) {
                                mPreferencesHelper.putAppId("vn.lordarel.cashierspos365")
                            } else {
                                mPreferencesHelper.putAppId("vn.lordarel.cashierspos365.shop")
                            }
                            it
                        }
                        .map {
                            // Inserts an account with a null id and the tien_mat string at index
                            // 0, so it is always first in the session's account list.
                            val cash = context.getString(R.string.tien_mat)
                            val acc = Account(null, cash)
                            val newAccount = it.accounts.toMutableList()
                            newAccount.add(0, acc)
                            it.accounts = newAccount
                            // The logo is downloaded and base64-encoded on the io thread inside
                            // the stream. A failure is only logged, so a bad logo never stops the
                            // login.
                            if (it.currentRetailer.logo != "") {
                                try {
                                    val logo = it.currentRetailer.logo
                                    val bm: Bitmap? =
                                        logo.loadBitmapFromWeb(context)
                                    bm?.let { b ->
                                        it.currentRetailer.updateWidthHeightLogo(b.width, b.height)
                                        val mLogo = b.toStringBase64()
                                        mPreferencesHelper.putLogo(mLogo)
                                    }
                                } catch (ex: Exception) {
                                    Timber.e(ex.message)
                                }
                            }
                            it
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                            onError = {
                                Timber.e("singIn: onError = " + it.message)
                                view.displayLoading(false)
                                val error = it.getMessageError(context)
                                if (error.contains("https://pay.example")) {
                                    // A message containing the license payment address opens the
                                    // license dialog. Any other error is shown as a toast.
                                    view.showDialogActiveLicense()
                                } else {
                                    view.showToast(error, false, 1)
                                }
                            },
                            onComplete = { },
                            onNext = {
                                Timber.e("singIn: onNext ")
                                mPreferencesHelper.putSessionSetting(it)
                                mPreferencesHelper.putDifferentPriceByBranch(it.settings.differentPriceByWarehouse)
                                mPreferencesHelper.putDifferentProductByBranch(it.settings.differentiatedProductsByWarehouse)
                                mPreferencesHelper.putCategoriesVertical(true)
                                mPreferencesHelper.putMenuItemSize(2)
                                mPreferencesHelper.setBankAccName(it.settings.bankAccountName)
                                mPreferencesHelper.setBankAccNumber(it.settings.bankAccount)
                                mPreferencesHelper.setBankBIN(it.settings.bankBin)
                                mPreferencesHelper.putAllowChangeSubTotal(it.settings.allowChangeSubTotal)
                                view.setupDataFollowAccount(it)
                            }
                        )
                )
            }
        }
    }

    /**
     * Nothing happens when the view has no service. After a successful sync, the chain continues
     * with syncTreeView. On an SQLiteException, a generic retry string is shown and the local
     * database is dropped. On every error, the cached data is cleared and loading stops.
     */
    override fun syncAllData() {
        view.getService()?.let { service ->
            mDisposables.add(
                service.syncAllData()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("syncAllData: onError: ${it.message}")
                            val text =
                                if (it is SQLiteException) R.string.vui_long_thu_lai else it.message
                            view.showMessageSyncDataError(text ?: "")
                            view.displayLoading(false)
                            if (it is SQLiteException)
                                mDatabaseHelper.dropDatabase()
                            dataManager.clearCacheData()
                        },
                        onComplete = {
                            Timber.e("syncAllData: onComplete")
                            syncTreeView()
                        },
                        onNext = {
                            Timber.e("syncAllData: onNext")
                        }
                    )
            )
        }
    }

    /**
     * The chain continues to syncPricebook whether the tree sync succeeds or fails, so a tree
     * failure never blocks the login.
     */
    override fun syncTreeView() {
        mDisposables.add(
            dataManager.syncPriceBookTreeView()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("syncTreeView: onError: ${Unit}")
                        syncPricebook()
                    },
                    onComplete = {
                        Timber.e("syncTreeView: onComplete")
                        syncPricebook()
                    },
                    onNext = {
                        Timber.e("syncTreeView: onNext")
                    }
                )
        )
    }

    /**
     * On success and on failure alike, this refreshes the server event map and moves on to
     * initFirstDataShop, which leads to the main screen.
     */
    private fun syncPricebook() {
        mDisposables.add(
            dataManager.syncPriceBook()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("syncPricebook: onError: ${Unit}")
                        dataManager.getMapServerEvent(true)
                        initFirstDataShop()
                    },
                    onComplete = {
                        Timber.e("syncPricebook: onComplete")
                        dataManager.getMapServerEvent(true)
                        initFirstDataShop()
                    },
                    onNext = {
                        Timber.e("syncPricebook: onNext")
                    }
                )
        )
    }

    /**
     * Zips two Order_Create checks, one from the session's permission map and one from the
     * privileges endpoint, and ORs them. One grant is enough, so session false and privileges true
     * gives true. If either source errors, the permission is treated as missing.
     */
    override fun getPrivileges(session: Session) {
        val userId = session.currentUser.id
        val branchId = session.currentBranchId
        mDisposables.add(
            Observable.zip(
                checkPermissionInSession(session, branchId),
                checkPermissionInPrivileges(userId, branchId),
                BiFunction { b1: Boolean, b2: Boolean ->
                    Timber.e("getPrivileges session = ${b1}, privileges = ${b2}")
                    return@BiFunction b1 || b2
                }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("getPrivileges: onError ${Unit}")
                        updateUIAndDataPermission(false)
                    },
                    onComplete = { },
                    onNext = {
                        Timber.e("getPrivileges: onNext")
                        dataManager.handlerTypeScreen(
                            {
                                // Only the first of the three handlerTypeScreen callbacks uses the
                                // permission result. The other two sync regardless of it.
                                if (it) syncAllData()
                                else checkPermissionAndChooseNewBranch(session)
                            },
                            {
                                syncAllData()
                            },
                            {
                                syncAllData()
                            }
                        )
                    }
                )
        )
    }

    /**
     * Returns true when any branch id in the session's Order_Create entry equals branchId. For
     * example, branches [3, 7] with branchId 7 gives true. When no entry has that key, a default
     * PermissionMap is used.
     */
    private fun checkPermissionInSession(session: Session, branchId: Int): Observable<Boolean> {
        var isCanCreate = false
        return try
        {
            Observable.just(session)
                .map { it.permissionMap }
                .map { it.firstOrNull { e -> e.key == "Order_Create" } ?: PermissionMap() }
                .map { it.branches }
                .map {
                    for (id in it) {
                        // The OR keeps a true value once one id matches, so the remaining ids
                        // cannot reset it.
                        isCanCreate = isCanCreate || id == branchId
                    }
                    isCanCreate
                }
        }
        catch (ex:Exception){
            ex.printStackTrace()
            Observable.just(false)
        }
    }

    /**
     * Reads the Order_Create value from the server privileges for this user and branch. Errors
     * inside the stream become false, so this source never fails the zip in getPrivileges.
     */
    private fun checkPermissionInPrivileges(
        userId: Int,
        branchId: Int
    ): Observable<Boolean> {

        return try {
            dataManager.getPrivileges(userId, branchId)
                .map {
                    return@map it.getValueFromKey("Order_Create")
                }
                .onErrorReturnItem(false)
        }
        catch (ex:Exception){
            ex.printStackTrace()
            Observable.just(false)
        }
    }

    /**
     * Keeps only the branches whose id appears in the session's Order_Create branch list. A
     * missing entry gives an empty list and therefore no branches. If none remain, the permission
     * failure path runs. Otherwise, the user picks a branch and the view is expected to call
     * changeBranch.
     */
    fun checkPermissionAndChooseNewBranch(session: Session) {
        mDisposables.add(
            dataManager.getBranchs()
                .map {
                    val listBranchsOrder =
                        session.permissionMap.firstOrNull { e -> e.key == "Order_Create" }?.branches
                            ?: listOf()

                    it.filter { branch -> listBranchsOrder.contains(branch.id) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("checkPermissionAndChooseNewBranch onError ${Unit}")
                    },
                    onComplete = { },
                    onNext = {
                        Timber.e("checkPermissionAndChooseNewBranch onNext")
                        if (it.isEmpty()) {
                            updateUIAndDataPermission(false)
                        } else {
                            view.showDialogChooseBranch(it.toMutableList())
                        }
                    }
                )
        )
    }

    /**
     * After the switch, each emission is mapped to the current session. blockingFirst waits on the
     * io thread. The session is saved in onNext, and a full data sync starts only on completion.
     * Any failure is reported as a connectivity problem.
     */
    override fun changeBranch(branchId: Int) {
        mDisposables.add(
            dataManager.changeBranch(branchId)
                .map { return@map dataManager.session.blockingFirst() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("changeBranch onError ${Unit}")
                        view.showMessageCheckInternet()
                    },
                    onComplete = {
                        Timber.e("changeBranch onComplete")
                        syncAllData()
                    },
                    onNext = {
                        mPreferencesHelper.putSessionSetting(it)
                    }
                )
        )
    }

    /**
     * Acts only when the permission is missing: it forces the order screen type, tells the user,
     * stops loading and clears cached data. A true value does nothing.
     */
    override fun updateUIAndDataPermission(isCorrect: Boolean) {
        if (!isCorrect) {
            mPreferencesHelper.putScreenType(PreferencesHelper.SCREEN_ORDER)
            view.showMessagePermission()
            view.displayLoading(false)
            dataManager.clearCacheData()
        }
    }

    /**
     * Emits every 10 seconds, with the first tick after 10 seconds, and never completes. The logo
     * animation repeats until the presenter's disposables are cleared.
     */
    override fun animationWaite() {
        mDisposables.add(
            Observable.interval(10000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("animationWaite onError ${Unit}")
                    },
                    onComplete = { },
                    onNext = {
                        Timber.e("animationWaite onNext")
                        view.startAnimationLogo()
                    }
                )
        )
    }

    /**
     * Uses the context passed in rather than the injected one. It returns true only when the SIM
     * state is READY.
     */
    override fun isTelephonyEnabled(context: Context): Boolean {
        val telephonyManager: TelephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simState == TelephonyManager.SIM_STATE_READY
    }


    /**
     * When checkUINotUseSignal returns false, the user goes straight to the main screen, and the
     * branch sync gateway is set only if a session id exists. Otherwise, this looks for the first
     * server event of type 1 with the Detail.A title.
     */
    override fun initFirstDataShop() {
        val isUseSignal = dataManager.checkUINotUseSignal()
        if (!isUseSignal) {
            view.goMainActivity()
            if (dataManager.getSessionId().isNotEmpty()) dataManager.setBranchDbSyncGateway()
            return
        }

        // An empty list makes first() throw, which routes to onError. That branch creates and
        // stores a default server event before navigating. When an event exists, take(1) completes
        // the stream and onComplete navigates.
        mDisposables.addAll(
            dataManager.getServerEvent(1, Detail.A.title)
                .map { it.first() }
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e("getOrCreateData onError $it")
                        val serverEvent = Shop.createServerEventDefault(context, dataManager)
                        addServerEvent(serverEvent)
                    },
                    onComplete = {
                        Timber.e("getOrCreateData onComplete")
                        view.goMainActivity()
                    },
                    onNext = {
                        Timber.e("getOrCreateData onNext")
                    }
                )
        )

    }

    /**
     * Inserts the event on the io thread and opens the main screen only after the insert
     * completes. On error, it logs and stays on the login screen.
     */
    private fun addServerEvent(serverEvent: ServerEvents) {
        mDisposables.add(Observable.just(serverEvent)
            .flatMap {
                val result = mDatabaseHelper.insertShopServerEvent(it)
                Observable.just(result)
            }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    Timber.e("addServerEvent onError ${Unit}")
                },
                onComplete = {
                    Timber.e("addServerEvent onComplete")
                    view.goMainActivity()
                },
                onNext = {
                    Timber.e("addServerEvent onNext $it")

                }
            ))
    }

    /**
     * Reports the result of the initial setup for field to action on the main thread: true on
     * completion and false on error.
     */
    override fun setupInitialData(field: Int, action: (Boolean) -> Unit) {
        mDisposables.add(
            dataManager.setupInitialData(field)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e("setupModelData onError ")
                        action.invoke(false)
                    },
                    onComplete = {
                        Timber.e("setupModelData onComplete ")
                        action.invoke(true)
                    }
                )
        )
    }

    /**
     * Calls actionDone with true when the reset request completes and false on any error, always
     * on the main thread.
     */
    override fun forgotPassword(email: String, actionDone: (Boolean) -> Unit) {
        mDisposables.add(
            dataManager.forgotPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e("forgotPassword onError: ${it.message}")
                        actionDone.invoke(false)
                    },
                    onComplete = {
                        Timber.e("forgotPassword onComplete")
                        actionDone.invoke(true)
                    }
                )
        )
    }
}
