/*
 * Runs the login screen: it collects shop name, account and password, lets the user pick which
 * working screen to open, and hands sign-in to the presenter. Each screen-choice control saves a
 * screen type in preferences, stops the service and then calls presenter.singIn. The presenter
 * reports back through the View methods here: field errors, the loading state, dialogs,
 * setupDataFollowAccount and finally goMainActivity, which routes through
 * dataManager.handlerTypeScreen. Injection and attachView happen in createLayout before the layout
 * is set. The EventBus is registered in createVariableNormal and unregistered in onDestroy.
 */
package vn.lordarel.cashiers.ui.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.BuildConfig
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Branch
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Shop
import vn.lordarel.cashiers.injection.component.DaggerApplicationComponent
import vn.lordarel.cashiers.injection.modul.ApiModule
import vn.lordarel.cashiers.injection.modul.ApplicationModule
import vn.lordarel.cashiers.injection.modul.DataModule
import vn.lordarel.cashiers.injection.modul.DbModule
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.kitchen.KitchenActivity
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.fragment.web.WebFragment
import vn.lordarel.cashiers.ui.register.RegisterActivity
import vn.lordarel.cashiers.ui.retail.RetailActivity
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity
import vn.lordarel.cashiers.ui.shop.ShopActivity

/**
 * The presenter reads the inputs through the view getters below and drives navigation through the
 * go* methods.
 */
class LoginActivity : BaseActivity(), LoginContract.View {


    /**
     * Filled by activityComponent.inject in createLayout and injected again in
     * setupDataFollowAccount, so it must not be used before createLayout runs.
     */
    @Inject
    lateinit var presenter: LoginPresenter

    /**
     * Registered only when not already registered, so a repeated createVariableNormal call does
     * not register this subscriber twice.
     */
    @Inject
    lateinit var bus: EventBus


    @SuppressLint("SetTextI18n")
    override fun createVariableView() {
        // Only the build with this one application id shows the last-host label and lets the user
        // change it; every other build overwrites the stored last host with the string resource
        // default.
        if (BuildConfig.APPLICATION_ID == "vn.lordarel.cashierspos365") {
            tvLastHostName.text = preferencesHelper.lastHostName
            // A long press opens the server chooser, saves the chosen suffix and then re-reads the
            // preference, so the label shows the value actually stored. Returning true consumes
            // the long press, so no normal click follows it.
            tvLastHostName.setOnLongClickListener {
                showChooseLastHostName { _, lastHostName ->
                    preferencesHelper.putLastHostName(lastHostName)
                    tvLastHostName.text = preferencesHelper.lastHostName
                }
                return@setOnLongClickListener true
            }
        } else {
            preferencesHelper.putLastHostName(resources.getString(R.string.last_host))
        }
        // Shows only the shop part of the stored host name by removing the last-host resource,
        // each listed domain suffix and the word "default". For example, a host "myshop" followed
        // by one of the listed suffixes becomes "myshop". replace removes a match anywhere in the
        // string, not only at the end.
        etName.setText(
            preferencesHelper.hostName
                .replace(resources.getString(R.string.last_host), "")
                .replace(".pos365.dgl-dev.teko.vn", "")
                .replace(".pos365.dgl-staging.teko.vn", "")
                .replace(".lordarel.vn", "")
                .replace(".banhang365.vn", "")
                .replace("default", "")

        )
        etAccount.setText(preferencesHelper.userName)
        // Puts the cursor after the restored name, so typing appends to it.
        etName.setSelection(etName.length())
        val iconName = VectorDrawableCompat.create(resources, R.drawable.ic_name_black_24dp, null)
        val iconAccount =
            VectorDrawableCompat.create(resources, R.drawable.ic_account_black_24dp, null)
        val iconPassword =
            VectorDrawableCompat.create(resources, R.drawable.ic_password_black_24dp, null)
        etName.setCompoundDrawablesWithIntrinsicBounds(iconName, null, null, null)

        etAccount.setCompoundDrawablesWithIntrinsicBounds(iconAccount, null, null, null)
        etPassword.setCompoundDrawablesWithIntrinsicBounds(iconPassword, null, null, null)
        // Screen type codes: 222 cashier, 239 order, 250 self order, 251 kitchen
        etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                // Pressing done, or enter (which delivers IME_NULL), on the password field signs
                // in with the cashier screen type, the same as the cashier control. Returning true
                // marks the action as handled; any other action falls through to the default
                // behaviour.
                preferencesHelper.putScreenType(PreferencesHelper.SCREEN_CASHIER)
                this.stopService()
                presenter.singIn()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        btnTogglePassword?.setOnClickListener {
            btnTogglePassword?.switchState()
            // The cursor is read before the transformation method changes and set again
            // afterwards, so the caret stays where the user left it. A null transformation method
            // shows the password as plain text.
            val cursor = etPassword.selectionStart
            if (btnTogglePassword.isIconEnabled) {
                etPassword.transformationMethod = null
                etPassword.setSelection(cursor)
            } else {
                etPassword.transformationMethod = PasswordTransformationMethod()
                etPassword.setSelection(cursor)
            }

        }

        // Every screen-choice control runs the same steps in the same order: hide the keyboard,
        // save the screen type, stop the service, then sign in. This saves the type before the
        // presenter starts the sign-in.
        cashiersScreenView.setOnClickListener {
            hideSoftKeyboard()
            preferencesHelper.putScreenType(PreferencesHelper.SCREEN_CASHIER)
            this.stopService()
            presenter.singIn()
        }

        // The order control is always shown here. The self-order control follows
        // displayButtonSelfOrder, and displayLoading applies the same rule again when loading
        // ends.
        orderScreenView.visibility = View.VISIBLE

        selfOrderScreenView.visibility =
            if (displayButtonSelfOrder()) View.VISIBLE else View.GONE

        orderScreenView.setOnClickListener {
            hideSoftKeyboard()
            preferencesHelper.putScreenType(PreferencesHelper.SCREEN_ORDER)
            this.stopService()
            presenter.singIn()

        }

        selfOrderScreenView.setOnClickListener {
            hideSoftKeyboard()
            preferencesHelper.putScreenType(PreferencesHelper.SCREEN_SELF_ORDER)
            this.stopService()
            presenter.singIn()
        }

        // The ?. call skips the listener when this view is absent from the inflated layout.
        kitchenScreenView?.setOnClickListener {
            hideSoftKeyboard()
            preferencesHelper.putScreenType(PreferencesHelper.SCREEN_KITCHEN)
            this.stopService()
            presenter.singIn()
        }
        // The underline comes from an HTML u tag here, while tvRegister gets its underline from a
        // paint flag.
        tvForgotPassword.text = Html.fromHtml("<u>${getString(R.string.quen_mat_khau)}</u>")
        tvForgotPassword.setOnClickListener {
            this.showForgotPasswordDialog()
        }

        // Closing only hides the container; the web fragment placed inside it is not removed.
        imgCLoseResetPassword.setOnClickListener {
            layoutResetPassword.visibility = View.GONE
        }

        tvRegister.paintFlags = tvRegister.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvRegister.setOnClickListener { goRegisterActivity() }
        tvContact.setOnClickListener {
            goCallActivity()
        }

        presenter.animationWaite()
    }

    override fun createVariableNormal() {
        if (!bus.isRegistered(this)) bus.register(this)
        checkAndGoAppStore()
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {

    }

    /**
     * Injection must come before attachView, because the presenter field is only filled by inject.
     */
    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_login)
    }

    /**
     * The presenter is detached and the bus unregistered before super.onDestroy, so no callback or
     * event reaches a destroyed view.
     */
    override fun onDestroy() {
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Returns cashiersService only after checkServiceInit reports it ready, and injects its
     * dependencies from the current application component on every call. Otherwise it returns
     * null.
     */
    override fun getService(): CashiersService? {

        return if (this.checkServiceInit()) {
            (application as CashierApplication).applicationComponent.inject(cashiersService)
            cashiersService
        } else {
            null
        }

    }

    override fun getLoginLayout(): View = layoutLogin
    override fun getNameView(): EditText = etName
    override fun getAccountView(): EditText = etAccount
    override fun getPasswordView(): EditText = etPassword

    override fun showNameError(): Unit = etName.setError(getString(R.string.vui_long_nhap_ten_cua_hang))

    override fun showAccountError(): Unit = etAccount.setError(getString(R.string.vui_long_nhap_ten_dang_nhap))

    override fun showPasswordError(): Unit = etPassword.setError(getString(R.string.vui_long_nhap_mat_khau))


    /**
     * The message is a fixed prefix plus a detail. A String is appended after a newline and a
     * space, an Int is looked up as a string resource id, and any other type adds nothing. For
     * example, the error "timeout" gives the prefix followed by "\n timeout".
     */
    override fun showMessageSyncDataError(error: Any) {

        val messageDis = getString(R.string.xay_ra_loi_trong_qua_trinh_dong_bo)
        val detail = when (error) {
            is String -> buildString {
                append("\n ")
                append(error)
            }
            is Int -> resources.getString(error)
            else -> ""
        }
        showToast("$messageDis$detail", false, Toast.LENGTH_LONG)


    }

    override fun showMessagePermission() {
        showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
    }

    override fun showMessageFieldFnb() {
        showToast(R.string.thong_bao_ho_tro_ung_dung, false, 4)
    }

    /**
     * The branch id travels under "bundle_branch_id"; showDialogActiveLicense passes -1. This call
     * passes false to goToActivity, whereas the main-screen destinations below pass true.
     */
    override fun goToActiveLicenseActivity(branchId: Int) {
        val bundle = Bundle().apply {
            this.putInt(
                "bundle_branch_id",
                branchId
            )
        }
        val intent = Intent(this, ActiveLicenseActivity::class.java)
                .apply { this.putExtras(bundle) }
        goToActivity(this, intent, false)
    }

    /**
     * In every build except the one with this application id, the dialog offers an activation
     * button that opens the license screen with branch -1, plus a cancel label. In that one build
     * it shows only a close label with no action, and negativeRes is 0. The dialog cannot be
     * cancelled in either case.
     */
    override fun showDialogActiveLicense() {
        val isPOS365 = BuildConfig.APPLICATION_ID != "com.vnpt.posio365"
        showDialogBasic(
            title = R.string.thong_bao,
            message = R.string.thong_bao_het_thoi_gian_su_dung,
            isCancelAble = false,
            positiveRes = if (isPOS365) R.string.kich_hoat_ban_quyen else R.string.dong,
            positiveAction = if (isPOS365) ({ goToActiveLicenseActivity(-1) }) else null,
            negativeRes = if (isPOS365) R.string.huy_bo else 0
        )
    }

    @SuppressLint("setTextIsSelectable")
    private fun showForgotPasswordDialog() {
        val bundle = Bundle().apply {
            putInt("bundle_type_ui_show_web_view", 2749)
            putString("bundle_host_name", getNameView().text.trim().toString())
        }
        layoutResetPassword.visibility = View.VISIBLE
        displayFragment(
            R.id.layoutWebResetPassword,
            WebFragment::class.java.canonicalName!!,
            bundle
        )

    }

    @SuppressLint("CheckResult")
    private fun showGetPasswordDoneDialog(emailTo: String) {
        dismissDialog()
        val dialog = MaterialDialog(this)
                .customView(
                    viewRes = R.layout.dialog_get_password_done,
                    noVerticalPadding = true,
                    scrollable = false,
                    horizontalPadding = false
                )
                .cornerRadius(20F)

        val dialogView = dialog.view
        val btnDone = dialogView.findViewById<Button>(R.id.btnDone)
        val imgRemove = dialogView.findViewById<ImageView>(R.id.imgRemove)
        val tvContentSendPin = dialogView.findViewById<TextView>(R.id.tvContentSendEmail)

        val sendTypeString = ("<font color=#424242>" + resources.getString(R.string.he_thong_da_gui_email)
                + "</font> <font color=#2196F3> <b> " + emailTo + "</b></font>")

        tvContentSendPin.text =
            Html.fromHtml(sendTypeString).trim()

        btnDone.setOnClickListener { dialog.dismiss() }
        imgRemove.setOnClickListener { dialog.dismiss() }
        materialDialog = dialog
        materialDialog?.show()
    }

    override fun startAnimationLogo() = imgLogoPos365.startAnimation(animation)

    /**
     * Most controls become INVISIBLE, so they keep their space and the form does not shift while
     * loading. The order and self-order controls become GONE instead. When loading ends, the
     * self-order control follows displayButtonSelfOrder again rather than always showing.
     */
    override fun displayLoading(isShow: Boolean) {
        layoutProgress.visibility = if (isShow) View.VISIBLE else View.GONE
        layoutChooseTypeScreen.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        llName.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        tilAccount.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        tilPassword.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        cashiersScreenView.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        kitchenScreenView?.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        if (isShow) {
            orderScreenView.visibility = View.GONE
            selfOrderScreenView.visibility = View.GONE
        } else {
            orderScreenView.visibility = View.VISIBLE
            selfOrderScreenView.visibility =
                if (displayButtonSelfOrder()) View.VISIBLE else View.GONE
        }
        tvForgotPassword.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        layoutContact.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        tvRegister.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
        btnTogglePassword.visibility = if (isShow) View.INVISIBLE else View.VISIBLE
    }

    override fun goCallActivity() {
        // On a fixed list of device models the support number is shown in a toast instead of being
        // dialed. Other devices open the dialer only when the presenter reports telephony; if not,
        // a no-SIM toast is shown. Any exception thrown while starting the dialer is printed and
        // swallowed.
        when (Build.MODEL) {
            "V2_PRO", "K1", "T2", "T1-G", "V1s-G", "P1_4G-EU" -> {
                showToast(String.format(getString(R.string.lien_he_ho_tro), getString(R.string.phone_number)), isLong = false, type = 4)
            }
            else -> {
                try {
                    if (presenter.isTelephonyEnabled(this)) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call itself.
                        val callIntent = Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel",
                                resources.getString(R.string.phone_number),
                                null)
                        )
                        goToActivity(this, callIntent, false)
                    } else {
                        showToast(R.string.thiet_bi_khong_co_the_SIM, isLong = false, type = 4)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * handlerTypeScreen receives seven callbacks. The first two both open the restaurant main
     * screen. The two that show a snackbar also end the loading state and clear cached data, which
     * leaves the user on the login form to choose again.
     */
    override fun goMainActivity() {
        dataManager.handlerTypeScreen(
            { goRestaurant() },
            { goRestaurant() },
            { goSelfOrderActivity() },
            { goKitchen() },
            {
                showSnackBar(getLoginLayout(), R.string.chon_linh_vuc_ban_le, Snackbar.LENGTH_LONG)
                displayLoading(false)
                dataManager.clearCacheData()
            },
            { goShop() },
            {
                showSnackBar(getLoginLayout(), R.string.chon_linh_vuc_ho_tro, Snackbar.LENGTH_LONG)
                displayLoading(false)
                dataManager.clearCacheData()
            }
        )
    }

    override fun goRetailActivity() {
        val intent = Intent(this, RetailActivity::class.java)
        goToActivity(this, intent, true)
    }

    override fun goRestaurant() {
        val intent = Intent(this, MainActivity::class.java)
        goToActivity(this, intent, true)
    }

    override fun goKitchen() {
        val intent = Intent(this, KitchenActivity::class.java)
        goToActivity(this, intent, true)
    }

    /**
     * The self-order and shop screens both receive a default room from Shop.createRoomDefault
     * under "bundle_room_object".
     */
    override fun goSelfOrderActivity() {
        val bundle = Bundle().apply {
            this.putSerializable(
                "bundle_room_object",
                Shop.createRoomDefault(this@LoginActivity)
            )
        }
        val intent = Intent(this, SelfOrderActivity::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, true)
    }

    override fun goShop() {
        val bundle = Bundle().apply {
            this.putSerializable(
                "bundle_room_object",
                Shop.createRoomDefault(this@LoginActivity)
            )
        }
        val intent = Intent(this, ShopActivity::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, true)
    }


    override fun goRegisterActivity() {
        val intent = Intent(this, RegisterActivity::class.java)
        goToActivity(this, intent, false)
    }

    /**
     * Fills the three fields from sign-in data posted on the bus without starting a sign-in. MAIN
     * thread mode keeps these EditText writes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendDataSignIn(data: BusEvent.SendDataSignIn) {
        etName.setText(data.name)
        etAccount.setText(data.account)
        etPassword.setText(data.password)
    }

    /**
     * Rebuilds the application component from new module instances, so objects from the earlier
     * component are replaced once an account has signed in. The activity is then injected and
     * attached again, and the presenter gets the new dataManager and database helper.
     */
    override fun setupDataFollowAccount(session: Session) {

        (application as CashierApplication).applicationComponent =
            DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(application))
                .dataModule(DataModule())
                .apiModule(ApiModule())
                .dbModule(DbModule())
                .build()
        activityComponent.inject(this)
        presenter.attachView(this)
        presenter.dataManager =
            (application as CashierApplication).applicationComponent.dataManager()
        presenter.mDatabaseHelper =
            (application as CashierApplication).applicationComponent.databaseHelper()

        // A retailer with fieldId -1 and status 0 first gets initial data: field 1 for one app id,
        // 3 for any other. The field is saved only on success, and a failure just ends the loading
        // state. After that, or directly for other retailers, an admin syncs all data and anyone
        // else fetches privileges.
        if (session.currentRetailer.fieldId == -1 && session.currentRetailer.status == 0) {
            val mField = if (preferencesHelper.appId == "vn.lordarel.cashierspos365.shop") {
                1
            } else {
                3
            }
            presenter.setupInitialData(mField) { success ->
                if (success) {
                    preferencesHelper.putFieldIdBranch(mField)
                    if (session.currentUser.isAdmin) {
                        presenter.syncAllData()
                    } else {
                        presenter.getPrivileges(session)
                    }

                } else {
                    displayLoading(false)
                }
            }

        } else {
            if (session.currentUser.isAdmin) {
                presenter.syncAllData()
            } else {
                presenter.getPrivileges(session)
            }

        }
        // This line runs in both branches.
        cashiersService.setRestaurantCashier(dataManager.ableToSendSignal())

    }


    /**
     * handlerMultiUIwh960 gets two callbacks: the first forces true, and the second is true only
     * on one device model. The result is read right after the call, so it reflects only a callback
     * that ran before handlerMultiUIwh960 returned. If neither runs, the result is false.
     */
    override fun displayButtonSelfOrder(): Boolean {
        var result = false
        handlerMultiUIwh960({ result = true }) {
            result = Build.MODEL == "K1"
        }
        return result
    }

    override fun showChooseLastHostName(doSomething: (isHaveZone: Boolean, hostName: String) -> Unit) {
        // No dialog is opened while the activity is finishing.
        if (this.isFinishing) return
        dismissDialog()
        val items = listOf(".lordarel.vn", ".banhang365.vn")
        // The stored suffix is preselected, falling back to the first item when it is not in the
        // list. A stored second item gives index 1; an unknown value gives 0. The callback's first
        // argument is true only when the first item is chosen.
        val checkedItem = items.indexOf(preferencesHelper.lastHostName).let { if (it < 0) 0 else it }
        showDialogSingleChoice(
            title = getString(R.string.chon_may_chu),
            items = items,
            initialSelection = checkedItem,
            waitForPositiveButton = true,
            positiveButtonText = getString(R.string.chon),
            positiveAction = { which, hostName ->
                doSomething.invoke((which == 0), hostName)
                dismissDialog()
            })
    }

    /**
     * The first branch is preselected. The chosen index is cast to Int and used to read branchs,
     * so it must fall inside the list. The branch name is stored and applied to the print
     * information before the presenter changes branch, and the name reported by the dialog goes
     * into the toast. doFailure asks the presenter to update UI and permissions with false.
     */
    override fun showDialogChooseBranch(branchs: MutableList<Branch>) {
        showDialogSingleChoice(
            title = getString(R.string.danh_sach_chi_nhanh),
            items = branchs.map { it.name },
            initialSelection = 0,
            waitForPositiveButton = true,
            positiveButtonText = getString(R.string.chon),
            positiveAction = { which: Any, branchName: String ->
                (which as Int).let {
                    val branch = branchs[it]
                    dataManager.putCurrentBranchName(branch.name)
                    dataManager.checkAndChangePrintInformationName(branch.name)
                    presenter.changeBranch(branch.id)
                    showToast(String.format(resources.getString(R.string.ff1s), branchName), gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                }


            },
            doFailure = { presenter.updateUIAndDataPermission(false) }

        )
    }

}
