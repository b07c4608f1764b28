/*
 * Drives the kitchen screen. createLayout injects and attaches the presenter before the layout is
 * set, createVariableView builds the toolbar and drawer, and createVariableNormal shows the
 * kitchen list and pings the session. Drawer choices, the branch dialog and the options menu end
 * in presenter calls or in displayFragment on flFragmentRootView. The presenter holds this
 * activity in currentActivity from createVariableStart until onDestroy. isKitchenList, changed
 * only by updateUIPercentGuideLine, decides whether the options menu is inflated.
 */
package vn.lordarel.cashiers.ui.kitchen

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Branch
import vn.lordarel.cashiers.data.model.KitchenSort
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.kitchen.fragment.KitchenDetailFragment
import vn.lordarel.cashiers.ui.login.LoginActivity
import vn.lordarel.cashiers.ui.main.fragment.version.VersionFragment

/**
 * The kitchen display (login type 251): a drawer (kitchen list, sync, version, logout, branch
 * switch in the header) around KitchenDetailFragment, which lists what the kitchen has to cook and
 * to hand over. The open orders are read again from the server once the cashiers service is bound.
 */
class KitchenActivity : BaseActivity(), KitchenContract.View {

    /**
     * Injected in createLayout before attachView; because it is lateinit, reading it earlier
     * throws. It is not the fragment's presenter used for sorting.
     */
    @Inject
    lateinit var presenter: KitchenPresenter

    private lateinit var mDrawerToggle: ActionBarDrawerToggle

    private var isFirstSync = true

    /** The filter and sort menu serves the kitchen list only. */
    private var isKitchenList = true

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_kitchen)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Paired with the null in onDestroy, so the presenter keeps no reference to this activity
        // after it is destroyed.
        presenter.currentActivity = this
    }

    override fun createVariableView() {
        displayNavigation()
    }

    override fun createVariableNormal() {
        goKitchenDetailFragment()
        presenter.pingSession(this)
    }

    override fun onDestroy() {
        presenter.currentActivity = null
        presenter.detachView()
        super.onDestroy()
    }

    /** The first binding of the service reads the shop's data and the open orders again; the page shown reloads them. */
    override fun actionStartCashierServiceDone() {
        super.actionStartCashierServiceDone()
        if (isFirstSync) {
            // Cleared before syncData starts, so a later call does not start another sync. The
            // empty callback leaves the current page as it is.
            isFirstSync = false
            presenter.syncData {}
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Aligns the drawer icon with the drawer's restored state. The check skips this until
        // displayNavigation has created the toggle.
        if (::mDrawerToggle.isInitialized) mDrawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (::mDrawerToggle.isInitialized) mDrawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu stays empty on the version page. updateUIPercentGuideLine calls
        // invalidateOptionsMenu, so this runs again whenever the drawer switches pages.
        if (isKitchenList) menuInflater.inflate(R.menu.kitchen, menu)
        return true
    }

    /** Filter and sort act on the kitchen list shown, through its presenter. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Found by the canonical name that goKitchenDetailFragment passes to displayFragment. A
        // missing or detached fragment leaves the item to default handling.
        val fragment = findingFragment(KitchenDetailFragment::class.java.canonicalName) as? KitchenDetailFragment
        if (fragment == null || !fragment.isAdded) return super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.action_kitchen_filter -> fragment.showDialogFilter { label -> supportActionBar?.subtitle = label }
            R.id.action_kitchen_sort_time -> fragment.presenter.sortProduct(KitchenSort.TIME)
            R.id.action_kitchen_sort_product -> fragment.presenter.sortProduct(KitchenSort.PRODUCT)
            R.id.action_kitchen_sort_room -> fragment.presenter.sortProduct(KitchenSort.ROOM)
            // Flips the direction: with mSortDown true the call passes isSortDown false, and the
            // other sort arguments keep their defaults.
            R.id.action_kitchen_sort_reverse -> fragment.presenter.sortProduct(isSortDown = !fragment.presenter.mSortDown)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    // region KitchenContract.View

    override fun displayProgressLoading(isShow: Boolean) = displayProgressDialog(isShow)

    override fun displayProgressDialog(isShow: Boolean) {
        if (isShow) showDialogProgressCircle(R.string.app_name, R.string.dang_tai_du_lieu, false) else dismissDialog()
    }

    override fun displayNavigation() {
        // The toolbar becomes the action bar before the title is set and before setupDrawerToggle
        // uses it. The toggle is then registered as drawer listener so its icon follows the
        // drawer.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        setTitleActionBar(getString(R.string.bep))
        setupDrawerContent(findViewById(R.id.navigationView))
        setupHeaderView()
        mDrawerToggle = setupDrawerToggle()
        findViewById<DrawerLayout>(R.id.drawerLayoutView).addDrawerListener(mDrawerToggle)
    }

    override fun setupDrawerContent(navigationView: NavigationView) {
        navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_kitchen -> {
                    // Sets isKitchenList before the fragment changes, so the filter and sort menu
                    // returns with the list.
                    updateUIPercentGuideLine(true)
                    goKitchenDetailFragment()
                }
                R.id.nav_sync_data -> reloadSyncData(false)
                R.id.nav_version_fragment -> {
                    updateUIPercentGuideLine(false)
                    goVersionFragment()
                }
                R.id.nav_logout -> presenter.logout { goToActivity(this, Intent(this, LoginActivity::class.java), true) }
            }
            // Every choice closes the drawer, and returning true marks the tapped item as
            // selected.
            findViewById<DrawerLayout>(R.id.drawerLayoutView).closeDrawers()
            true
        }
    }

    override fun setupHeaderView() {
        val header = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0) ?: return
        header.findViewById<TextView>(R.id.tvUserName)?.text = dataManager.getCurrentUserName()
        header.findViewById<TextView>(R.id.tvRetailerName)?.text = dataManager.getCurrentRetailerName()
        // Name of the sessionSetting branch whose id equals currentBranchId. With no match the
        // text is null, which TextView shows as empty.
        header.findViewById<TextView>(R.id.tvBranchName)?.text = preferencesHelper.sessionSetting.branchs.firstOrNull { it.id == preferencesHelper.currentBranchId }?.name
        header.findViewById<View>(R.id.imgMoreBranch)?.run {
            visibility = View.VISIBLE
            setOnClickListener { loadBranch() }
        }
    }

    override fun setupDrawerToggle(): ActionBarDrawerToggle = ActionBarDrawerToggle(
        this,
        findViewById<DrawerLayout>(R.id.drawerLayoutView),
        findViewById<Toolbar>(R.id.toolbarView),
        R.string.drawer_open,
        R.string.drawer_close
    )

    /** The kitchen screen has one pane: the kitchen list (with its filter and sort menu) or the version page. */
    override fun updateUIPercentGuideLine(isCashier: Boolean) {
        isKitchenList = isCashier
        invalidateOptionsMenu()
    }

    override fun loadBranch() = presenter.getBranch()

    override fun showDialogBranch(branchs: List<Branch>) {
        // The index is -1 when the current branch is not listed. Example: branches A (id 5) and B
        // (id 7) with current id 7 give current 1. Choosing A stores A's name and calls
        // changeBranch(5); choosing B stores B's name only.
        val current = branchs.indexOfFirst { it.id == preferencesHelper.currentBranchId }
        showDialogSingleChoice(getString(R.string.danh_sach_chi_nhanh), branchs.map { it.name }, current, true,
            getString(R.string.chon), { index, _ ->
                preferencesHelper.putCurrentBranchName(branchs[index].name)
                if (index != current) presenter.changeBranch(branchs[index].id)
            })
    }

    /** After a branch change: the new branch's data, then the screen again. */
    override fun rebuildData() = reloadSyncData(true)

    override fun reloadSyncData(changeBranch: Boolean) {
        // Runs after the sync. A branch change refreshes the header and the list through
        // reloadDataWhenChangeBranch; a plain sync only shows the list again.
        presenter.syncData {
            if (changeBranch) reloadDataWhenChangeBranch() else goKitchenDetailFragment()
        }
    }

    override fun reloadDataWhenChangeBranch() {
        displayProgressLoading(false)
        setupHeaderView()
        goKitchenDetailFragment()
    }

    override fun goKitchenDetailFragment() {
        // Shown under its canonical name, the name onOptionsItemSelected searches for; the Bundle
        // carries no arguments.
        displayFragment(R.id.flFragmentRootView, KitchenDetailFragment::class.java.canonicalName, Bundle())
    }

    override fun goVersionFragment() {
        displayFragment(R.id.flFragmentRootView, VersionFragment::class.java.canonicalName, Bundle())
    }

    /**
     * Null until checkServiceInit is true, so callers must handle a missing service.
     */
    override fun getService(): CashiersService? = if (checkServiceInit()) cashiersService else null

    // endregion
}
