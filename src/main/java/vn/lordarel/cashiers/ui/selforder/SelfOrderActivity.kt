package vn.lordarel.cashiers.ui.selforder

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.navigation.NavigationView
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Date

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.model.Booking
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.SelfOrderType
import vn.lordarel.cashiers.data.model.Shop
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.extra.ExtraActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.main.fragment.version.VersionFragment
import vn.lordarel.cashiers.ui.search.SearchActivity
import vn.lordarel.cashiers.ui.searchself.SearchSelfContract
import vn.lordarel.cashiers.ui.searchself.SearchSelfPresenter
import vn.lordarel.cashiers.ui.searchself.adapter.SearchSelfPagerAdapter
import vn.lordarel.cashiers.ui.searchself.fragment.SearchSelfPageFragment
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfFragment
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayFragment
import vn.lordarel.cashiers.ui.waitImage.WaitActivity
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.generateBitmap
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.loadImageSession
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Extends MainActivity and fills in the self-order, search and ChoosePos365ServedV2 contracts.
 * Several contract methods further down have empty bodies, so calling them does nothing on this
 * screen.
 */
@SuppressLint("SetTextI18n")
class SelfOrderActivity : MainActivity(), SelfOrderContract.View, SearchSelfContract.View,
    ChoosePos365ServedV2 {

    companion object {
        /**
         * Intent extra key for the Room this screen serves. createVariableStart casts the extra to
         * Room without a null check, so every launch must put a Room under this key.
         */
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
    }

    /**
     * Set by activityComponent.inject in createLayout; nothing may touch it before that call.
     */
    @Inject
    lateinit var presenterSelfOrder: SelfOrderPresenter

    @Inject
    lateinit var searchPresenter: SearchSelfPresenter

    /**
     * Holds the categories shown in the horizontal strip. A tap on strip item i opens pager page i
     * + 1, because pager page 0 is the one reached through layoutCategoryAll.
     */
    @Inject
    lateinit var categoriesAdapter: GroupAdapterV2

    /**
     * The drawer item whose screen is showing. setupHeaderView fills it from the saved self-order
     * type, and order, menu, version and fallback selections replace it. Selecting the same item
     * again only closes the drawer unless isRootLoad is passed.
     */
    override lateinit var mCurrentMenuItem: MenuItem

    /**
     * Badge for the total quantity. updateMenuTotalCount checks isInitialized and does nothing
     * until the badge has been assigned.
     */
    lateinit var textCount: TextView

    /**
     * Copy of the product being edited in the inline popup, the expanded dialog or the cancel
     * dialog. Each of those methods replaces it, and the editing controls change this copy rather
     * than the product passed in.
     */
    private var mCacheData: Product? = null


    /**
     * Built in displayNavigation. onPostCreate and onConfigurationChanged check isInitialized
     * because they can run before it exists.
     */
    private lateinit var mDrawerToggle: ActionBarDrawerToggle

    private lateinit var mHeaderView: View

    /**
     * Built once, on the first showCategories call that finds an attached fragment. Its
     * initialization controls whether later calls refresh the pager list and whether the
     * search-list refreshes run at all.
     */
    private lateinit var mSearchPageAdapter: SearchSelfPagerAdapter

    /**
     * Injection comes first because the presenters are lateinit fields. All three presenters,
     * including the base class's presenter, are attached before the layout is inflated, so view
     * callbacks can reach them.
     */
    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterSelfOrder.attachView(this)
        searchPresenter.attachView(this)
        setContentView(R.layout.activity_self_order)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Reads the room before any fragment is shown, because goSelfOverAllFragment builds its
        // server event from roomObject's id and name.
        presenterSelfOrder.roomObject = intent.extras?.getSerializable(BUNDLE_ROOM_OBJECT) as Room
        preferencesHelper.putSelfOrderType(SelfOrderType.PAGE.value)
        goSelfOverAllFragment()
    }

    /**
     * Shows the close image, hides the type-change button and asks the base presenter for the
     * current branch, which later arrives in updateBranch.
     */
    override fun createVariableView() {
        displayNavigation()
        findViewById<ImageView>(R.id.imageClose).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnChangeType).visibility = View.GONE
        presenter.getCurrentBranch()
        // Only the second of the two lambdas does any work here. It loads the saved banner into
        // bgImage, the same way setImageSession does later.
        handlerMultiUIh960Default({

        }, {
            val mImageSession = findViewById<ImageView>(R.id.bgImage)
            mImageSession.loadImageSession(preferencesHelper.getBannerItem())
        })
        // The QR code layout and the product card swallow touches
        findViewById<View>(R.id.layoutQRCode).setOnTouchListener { v, event ->
            true
        }
        findViewById<CardView>(R.id.cardViewMoreProduct).setOnTouchListener { v, event ->
            true
        }
        // A touch on imageCheckWait restarts the presenter's wait-image run. Returning false
        // leaves the touch unconsumed, so the view still handles it as usual.
        findViewById<ImageView>(R.id.imageCheckWait).setOnTouchListener { v, event ->
            presenterSelfOrder.runWaitImage()
            false
        }
    }

    /**
     * Registers on the bus only if not already registered, so a repeat call does not register
     * twice. The ping callback then pings through the base presenter and checks QR-code payment.
     */
    override fun createVariableNormal() {
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        presenterSelfOrder.setCurrentActivity(this)
        presenterSelfOrder.pingSession(this) {
            presenter.ping(this)
            presenter.checkQRCodePayment()
        }
        checkAndGoAppStore()
    }

    /**
     * Each time the screen comes back, the wait-image run restarts and the session image reloads.
     */
    override fun onResume() {
        super.onResume()
        presenterSelfOrder.runWaitImage()
        presenterSelfOrder.loadImageSession(this)
    }

    override fun onPause() {
        super.onPause()
        // Sets isOffLoadSession on the presenter whenever the screen leaves the foreground.
        // Nothing in this class sets it back.
        presenterSelfOrder.isOffLoadSession = true
    }

    /**
     * The presenters are detached and the bus unregistered before super.onDestroy, so no callback
     * or event reaches a destroyed view.
     */
    override fun onDestroy() {
        searchPresenter.detachView()
        presenterSelfOrder.detachView()
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }


    override fun displayNavigation() {
        // The toolbar must become the action bar before the drawer toggle is built on it.
        // setupHeaderView also picks mCurrentMenuItem and the title from the saved type.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        setTitleActionBar(getString(R.string.self_ffDa_order))
        val mNavigationView = findViewById<NavigationView>(R.id.navigationView)
        setupDrawerContent(mNavigationView)
        setupHeaderView()
        mDrawerToggle = setupDrawerToggle()
        // Adding the toggle as a drawer listener lets the toolbar icon follow the drawer as it
        // opens and closes.
        findViewById<DrawerLayout>(R.id.drawerLayoutView).addDrawerListener(mDrawerToggle)
    }

    override fun goSelfOverAllFragment() {
        // Builds a server event from the room's id and name through Shop.createServerEvent and
        // passes it to PageSelfFragment under "bundle_server_event_values".
        val createServeEntities = presenterSelfOrder.roomObject
        val bundle = Bundle()
        bundle.putSerializable(
            "bundle_server_event_values",
            Shop.createServerEvent(
                dataManager,
                createServeEntities.id,
                createServeEntities.name
            )
        )
        displayFragment(
            R.id.flFragmentRootView,
            PageSelfFragment::class.java.canonicalName!!,
            bundle
        )
        // Saving PAGE lets setupHeaderView and reloadSyncData bring this same screen back.
        preferencesHelper.putSelfOrderType(SelfOrderType.PAGE.value)
    }

    /**
     * Shows the today-menu fragment with an empty bundle and saves TODAY as the type, which
     * setupHeaderView and reloadSyncData read.
     */
    override fun displayMenuTodayFragment() {
        val bundle = Bundle()
        displayFragment(
            R.id.flFragmentRootView,
            MenuTodayFragment::class.java.canonicalName!!,
            bundle
        )
        preferencesHelper.putSelfOrderType(SelfOrderType.TODAY.value)
    }

    override fun setupDrawerContent(navigationView: NavigationView) {
        // Returning true marks the tapped item as handled, so the drawer shows it selected.
        navigationView.setNavigationItemSelectedListener { menuItem: MenuItem ->
            selectDrawerItem(menuItem)
            true
        }
    }


    /**
     * Any open sub-setting fragment is closed first. If the tapped item is already current and
     * isRootLoad is false, the drawer just closes. Otherwise the item's screen opens and the
     * drawer closes at the end. The drawer also closes right away for password-guarded items,
     * before the password has been checked.
     */
    private fun selectDrawerItem(menuItem: MenuItem, isRootLoad: Boolean = false) {
        if (isUseSubSettingFragment()) {
            handlerStateSubSettingFragment(false)
        }
        if (::mCurrentMenuItem.isInitialized && mCurrentMenuItem == menuItem && !isRootLoad) {
            findViewById<DrawerLayout>(R.id.drawerLayoutView).closeDrawers()
        } else {
            when (menuItem.itemId) {
                R.id.nav_menu_fragment -> {
                    // The menu screen opens only after presenterSelfOrder.checkPassword accepts
                    // the typed password. mCurrentMenuItem and the title change only then, so a
                    // cancelled dialog leaves the old selection in place.
                    showDialogConfirmPassword {
                        updateUIPercentGuideLine(true)
                        mCurrentMenuItem = menuItem
                        menuItem.title?.let { setTitleActionBar(it.toString()) }
                        displayMenuTodayFragment()
                        menuItem.isCheckable = true
                    }

                }
                R.id.nav_order_fragment -> {
                    // Passing true sets the layout guideline to 60%, leaving room for the order
                    // panel beside the search area.
                    updateUIPercentGuideLine(true)
                    mCurrentMenuItem = menuItem
                    menuItem.title?.let { setTitleActionBar(it.toString()) }
                    goSelfOverAllFragment()

                    menuItem.isCheckable = true
                }
                // QR code and support open other screens without changing mCurrentMenuItem. They
                // are made non-checkable so the drawer does not highlight them.
                R.id.nav_qr_code -> {
                    goToQRCodeActivity()
                    menuItem.isCheckable = false
                }
                // The item is made non-checkable at once. Leaving for settings and collapsing the
                // guideline to 0 wait for the password check.
                R.id.nav_setting_fragment -> {
                    showDialogConfirmPassword {
                        updateUIPercentGuideLine(false)
                        goToSettingActivity()
                    }
                    menuItem.isCheckable = false
                }

                R.id.nav_slide_show -> {
                    // The slide-show screen opens without changing mCurrentMenuItem or the item's
                    // checkable state.
                    goWaiteActivity()
                }
                R.id.nav_support_function -> {
                    openSupportDialog()
                    menuItem.isCheckable = false
                }
                R.id.nav_version_fragment -> {
                    // The version screen collapses the guideline to 0, because it has no
                    // side-by-side order panel.
                    updateUIPercentGuideLine(false)
                    mCurrentMenuItem = menuItem
                    menuItem.title?.let { setTitleActionBar(it.toString()) }
                    displayVersionFragment()
                    menuItem.isCheckable = true
                }
                else -> {
                    // Any item id not listed above opens the order page, the same as
                    // nav_order_fragment.
                    updateUIPercentGuideLine(true)
                    mCurrentMenuItem = menuItem
                    menuItem.title?.let { setTitleActionBar(it.toString()) }
                    goSelfOverAllFragment()
                    menuItem.isCheckable = true
                }
            }
            findViewById<DrawerLayout>(R.id.drawerLayoutView).closeDrawers()
        }
    }

    override fun setupHeaderView() {
        // Maps the saved self-order type to a drawer item. PAGE and any unknown value pick the
        // order item, and TODAY picks the menu item.
        mCurrentMenuItem = when (preferencesHelper.getSelfOrderType()) {
            SelfOrderType.PAGE.value -> findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_order_fragment)
            SelfOrderType.TODAY.value -> findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_menu_fragment)
            else -> findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.nav_order_fragment)
        }
        mCurrentMenuItem.title?.let { setTitleActionBar(it.toString()) }
        mHeaderView = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        // The retailer logo string is turned into a bitmap first. If generateBitmap returns null,
        // the same string goes to loadImage with ic_user as the fallback, and an empty or null
        // logo shows ic_user directly.
        val logo =
            preferencesHelper.getSessionSetting().currentRetailer.logo
        if (logo.isNullOrEmpty()) {
            mHeaderView.findViewById<CircleImageView>(R.id.imageProfile)
                .setImageResource(R.drawable.ic_user)
        } else {
            val bitmap = generateBitmap(logo)
            if (bitmap != null) {
                mHeaderView.findViewById<CircleImageView>(R.id.imageProfile)
                    .setImageBitmap(bitmap)
            } else {
                mHeaderView.findViewById<CircleImageView>(R.id.imageProfile).loadImage(
                    logo,
                    R.drawable.ic_user
                )
            }
        }
        // The header shows the current user name and the retailer name. The branch line opens
        // loadMoreBranch, and the branch text itself is filled later by updateBranch.
        mHeaderView.findViewById<TextView>(R.id.tvCompanyName)
            .text = dataManager.getCurrentUserName()
        mHeaderView.findViewById<TextView>(R.id.tvCompanyAddress)
            .text = dataManager.getCurrentRetailerName()

        mHeaderView.findViewById<TextView>(R.id.tvBranch)
            .setOnClickListener {  loadMoreBranch() }
        mHeaderView.findViewById<Button>(R.id.btnSignOut)
            .setOnClickListener { singOut() }
    }

    override fun setupDrawerToggle(): ActionBarDrawerToggle {
        // The two string resources are the accessibility descriptions the toggle gives for the
        // open and closed states.
        return ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(R.id.drawerLayoutView),
            findViewById<Toolbar>(R.id.toolbarView),
            R.string.drawer_open,
            R.string.drawer_close
        )
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (::mDrawerToggle.isInitialized) {
            // syncState after the state restore makes the toolbar icon match whether the drawer
            // came back open or closed.
            mDrawerToggle.syncState()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (::mDrawerToggle.isInitialized) {
            // Passes configuration changes to the toggle so its icon and layout stay correct after
            // rotation.
            mDrawerToggle.onConfigurationChanged(newConfig)
        }
    }

    override fun setImageSession(url: String?) {
        // As in createVariableView, only the second lambda loads the image, here from the url the
        // presenter supplies.
        handlerMultiUIh960Default({

        }, {
            val mImageSession = findViewById<ImageView>(R.id.bgImage)
            mImageSession.loadImageSession(url)
        })
    }


    /**
     * On the first call that finds an attached fragment, this builds the category strip and the
     * search pager. The page and today branches differ only in where their JsonContent comes from.
     * If neither fragment is attached, the empty third lambda runs, the adapter stays unbuilt, and
     * the next call tries again. Each call then sets visibility and the category list, and
     * refreshes the pager list when the pager exists.
     */
    override fun showCategories(categories: List<Categorie>) {
        if (!::mSearchPageAdapter.isInitialized) {
            handlerDisplayUI({
                val currentPage= getCurrentPage()
                currentPage?.let {
                    // In page mode the pager works from the order page's current JsonContent.
                    val jsonContent = currentPage.getCurrentJsonContent()
                    updateUICategorieAll(true)
                    // A tap on the "all" tile recolors it only when another page is showing, then
                    // jumps to page 0. Jumping to page 0 from elsewhere also fires onPageSelected.
                    findViewById<ConstraintLayout>(R.id.layoutCategoryAll).setOnClickListener {
                        if (findViewById<LockableViewPager>(R.id.viewPagerSearch).currentItem != 0) {
                            updateUICategorieAll(true)
                        }
                        showProductsWhenClickCategoriesItem(0)
                    }
                    // The listener receives the tapped category itself. Its index in the adapter
                    // list plus one is the pager page, so the second strip item (index 1) opens
                    // page 2.
                    findViewById<BaseRecycleView>(R.id.recycleCategoriesView).adapter = categoriesAdapter
                        .setListener { position ->
                            showProductsWhenClickCategoriesItem(categoriesAdapter.list.indexOf(position) + 1)
                        }
                    findViewById<BaseRecycleView>(R.id.recycleCategoriesView).initLinearLayoutManager(
                        orientation = RecyclerView.HORIZONTAL,
                        reverseLayout = false
                    )
                    mSearchPageAdapter =
                        SearchSelfPagerAdapter(
                            supportFragmentManager,
                            jsonContent
                        )
                    // Keeps one page on each side of the current page alive, so nearby category
                    // pages do not reload on every swipe.
                    findViewById<LockableViewPager>(R.id.viewPagerSearch).offscreenPageLimit = 1
                    findViewById<LockableViewPager>(R.id.viewPagerSearch).adapter =
                        mSearchPageAdapter
                    findViewById<LockableViewPager>(R.id.viewPagerSearch).addOnPageChangeListener(
                        object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {}

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                            // Page 0 highlights the "all" tile. Any other page selects its
                            // matching strip item and queues a quantity refresh of the visible
                            // results.
                            override fun onPageSelected(position: Int) {
                                updateUICategorieAll(position == 0)
                                updateUICategoriesWhenSwipe(position)
                            }
                        }
                    )
                }
            },{
                val currentToday = getCurrentToday()
                currentToday?.let {
                    // In today mode there is no page JsonContent, so one is built whose
                    // orderDetails are the today adapter's items. Every item in that list is
                    // expected to be a Product, because each one is cast.
                    val jsonContent = JsonContent(orderDetails = currentToday.getAdapter().getList().map { it as Product })
                    updateUICategorieAll(true)
                    findViewById<ConstraintLayout>(R.id.layoutCategoryAll).setOnClickListener {
                        if (findViewById<LockableViewPager>(R.id.viewPagerSearch).currentItem != 0) {
                            updateUICategorieAll(true)
                        }
                        showProductsWhenClickCategoriesItem(0)
                    }
                    findViewById<BaseRecycleView>(R.id.recycleCategoriesView).adapter = categoriesAdapter
                        .setListener { position ->
                            showProductsWhenClickCategoriesItem(categoriesAdapter.list.indexOf(position) + 1)
                        }
                    findViewById<BaseRecycleView>(R.id.recycleCategoriesView).initLinearLayoutManager(
                        orientation = RecyclerView.HORIZONTAL,
                        reverseLayout = false
                    )
                    mSearchPageAdapter =
                        SearchSelfPagerAdapter(
                            supportFragmentManager,
                            jsonContent
                        )
                    findViewById<LockableViewPager>(R.id.viewPagerSearch).offscreenPageLimit = 1
                    findViewById<LockableViewPager>(R.id.viewPagerSearch).adapter =
                        mSearchPageAdapter
                    findViewById<LockableViewPager>(R.id.viewPagerSearch).addOnPageChangeListener(
                        object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {}

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                            override fun onPageSelected(position: Int) {
                                updateUICategorieAll(position == 0)
                                updateUICategoriesWhenSwipe(position)
                            }
                        }
                    )
                }
            },{})
        }

        // The strip and the "all" tile appear only when there are two or more categories. With
        // zero or one category, both are hidden.
        findViewById<BaseRecycleView>(R.id.recycleCategoriesView)
            .visibility = if (categories.size > 1) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.layoutCategoryAll)?.visibility =
            if (categories.size > 1) View.VISIBLE else View.GONE
        categoriesAdapter.list = categories.toMutableList()
        if (::mSearchPageAdapter.isInitialized) {
            // The pager needs an "all" entry first. A list whose first id is already 0 is used as
            // it is. Otherwise the first entry of dataManager.getFullCategory(true) is put in
            // front, so [A, B] becomes [all, A, B] and page i + 1 matches strip item i.
            mSearchPageAdapter.setList(if (categories.firstOrNull()?.id == 0) categories else dataManager.getFullCategory(true).take(1) + categories)
        }
    }

    /**
     * Switches the "all" tile between its chosen look (light text, white grid icon, choose
     * background) and its plain look (greyish-brown text, black icon, white background). The finds
     * are null-safe, so layouts without the tile are skipped.
     */
    private fun updateUICategorieAll(isChooseState: Boolean = true) {
        findViewById<TextView>(R.id.tvNameGroupAll)?.setTextColor(
            resources.getColor(
                if (isChooseState) R.color.lightPrimaryText
                else R.color.greyish_brown
            )
        )
        findViewById<ImageView>(R.id.imgGroupAll)?.setImageResource(
            if (isChooseState) R.drawable.ic_grid_white_40dp
            else R.drawable.ic_grid_black_40dp
        )
        findViewById<ConstraintLayout>(R.id.layoutCategoryAll)?.background =
            if (isChooseState) resources.getDrawable(R.drawable.bg_category_group_choose_v2)
            else resources.getDrawable(R.color.white)
    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        // Page 0 has no strip item, so only positive pages select one. Page 3, for example,
        // selects strip item 2.
        if (position > 0) categoriesAdapter.onItemClick(position - 1)
        updateCurrentStateInListSearchProduct()
    }


    override fun showProducts(page: SearchSelfPageFragment, products: List<Product>) {
        // A batch of 20 or more products leaves load-more on; a shorter batch, such as 13 items,
        // ends paging. The batch is then appended to the page's adapter.
        page.setLoadMore(products.size >= 20)
        page.getAdapter().loadMoreItem(products)
    }

    override fun showProductsEmpty(page: SearchSelfPageFragment, isFirst: Boolean) {
        // On a first load, no results means clearing the list. On a later page, load-more is
        // turned off and an empty batch is appended, so the adapter can finish its loading state.
        if (isFirst) {
            page.getAdapter().clearAll()
        } else {
            page.setLoadMore(false)
            page.getAdapter().loadMoreItem(emptyList())
        }
    }


    override fun showProductsWhenClickCategoriesItem(position: Int) {
        // Jumps without smooth scrolling. onPageSelected still fires when the page actually
        // changes.
        findViewById<LockableViewPager>(R.id.viewPagerSearch).setCurrentItem(position, false)
    }

    /**
     * The page and result flags are not read here; any search result only queues the same quantity
     * refresh.
     */
    override fun updateUISearchResult(page: SearchSelfPageFragment, isNotResult: Boolean, isFirst: Boolean) {
        updateCurrentStateInListSearchProduct()
    }


    /**
     * Sums the quantities in the attached fragment's current product map. Quantities 2 and 1.5
     * give a badge of 3.5. With no fragment, or an empty map, the total stays 0.0.
     */
    override fun updateMenuTotalCount() {
        var result = 0.0
        handlerDisplayUI({
            val currentPage =getCurrentPage()
            currentPage?.let {
                currentPage.getCurrentMapProduct().let {
                    if (it.isNotEmpty()) {
                        result = it.values.sumByDouble { product -> product.quantity }
                    }
                }
            }
        },{
            val currentToday =getCurrentToday()
            currentToday?.let {
                currentToday.getCurrentMapProduct().let {
                    if (it.isNotEmpty()) {
                        result = it.values.sumByDouble { product -> product.quantity }
                    }
                }
            }
        },{})
        updateMenuTotalCount(result)
    }

    /**
     * Compares the formatted text with what is shown, so the animation restarts only when the
     * number really changes. The running animation is cancelled first so the new run starts clean.
     */
    override fun updateMenuTotalCount(count: Double) {
        if (::textCount.isInitialized) {
            val currentCount = textCount.text.toString()
            val newCount = count.formatQuantity().toString()
            if (currentCount != newCount) {
                animation.cancel()
                textCount.startAnimation(animation)
                textCount.text = newCount
            }
        }
    }


    override fun updateStateItemInList(page: SearchSelfPageFragment) {
        // Redraws every row so each item's confirmed state shows again.
        page.getAdapter().reloadAll()
    }

    override fun selectAllTextSearch() {
        // Selects the whole search text, so the next keystroke replaces it.
        searchPresenter.editSearch.selectAll()
    }


    /**
     * Returns early until both the pager and the order page exist. Each Product on the visible
     * search page is then matched by id against the order's product map. If the order holds id 12
     * with quantity 3, search item 12 gets isConfirmed true and quantityReplace 3. An id not in
     * the order gets false and 0.0. Each changed row is redrawn, and then the badge is recounted.
     */
    override fun getListCurrentPageSearch() {
        if (!::mSearchPageAdapter.isInitialized) return
        val currentPage = getCurrentPage() ?: return
        val currentMapProduct = currentPage.getCurrentMapProduct()
        getCurrentPageSearch()?.let { pageSearch ->
            pageSearch.getAdapter()
                .getList()
                .asSequence()
                .filter { it is Product }
                .map { it as Product }
                .mapIndexed { index, serve ->
                    // Marks the search item with the quantity already chosen in the order
                    val cache = currentMapProduct.values.firstOrNull { it.id == serve.id }
                    serve.isConfirmed = cache != null
                    // quantityReplace carries the order's quantity into the search row; 0.0 means
                    // the product is not in the order.
                    serve.quantityReplace = cache?.quantity ?: 0.0
                    pageSearch.getAdapter().notifyItemChanged(index)
                    serve
                }.toList()
        }

        updateMenuTotalCount()
    }

    /**
     * The same matching as getListCurrentPageSearch, but against the today fragment's product map,
     * on the same search pager.
     */
    override fun getListCurrentTodaySearch() {
        if (!::mSearchPageAdapter.isInitialized) return
        val currentToday = getCurrentToday() ?: return
        val currentMapProduct = currentToday.getCurrentMapProduct()
        getCurrentPageSearch()?.let { pageSearch ->
            pageSearch.getAdapter()
                .getList()
                .asSequence()
                .filter { it is Product }
                .map { it as Product }
                .mapIndexed { index, serve ->
                    // Marks the search item with the quantity already chosen in the order
                    val cache = currentMapProduct.values.firstOrNull { it.id == serve.id }
                    serve.isConfirmed = cache != null
                    serve.quantityReplace = cache?.quantity ?: 0.0
                    pageSearch.getAdapter().notifyItemChanged(index)
                    serve
                }.toList()
        }

        updateMenuTotalCount()
    }

    override fun updateCurrentStateInListSearchProduct() {
        // Sends the refresh through searchPresenter.loadDelayDataDebounce instead of running it at
        // once. The matching is then done against whichever fragment is attached when the refresh
        // runs.
        searchPresenter.loadDelayDataDebounce {
            handlerDisplayUI({
                getListCurrentPageSearch()
            },{
                getListCurrentTodaySearch()
            },{})
        }
    }

    /**
     * Returns the fragment the pager adapter has registered for the current index, or null if that
     * page has no fragment yet. It reads mSearchPageAdapter directly, so it must not be called
     * before the pager is built.
     */
    override fun getCurrentPageSearch(): SearchSelfPageFragment? {
        val index = findViewById<LockableViewPager>(R.id.viewPagerSearch).currentItem
        return mSearchPageAdapter.getRegisteredFragment(index) as SearchSelfPageFragment?
    }

    override fun getCurrentPage(): PageSelfFragment? {
        // The fragment is looked up by its canonical class name, the same name
        // goSelfOverAllFragment passes to displayFragment. It is null whenever the today menu is
        // showing instead.
        val tag = PageSelfFragment::class.java.canonicalName
        return findingFragment(tag!!) as PageSelfFragment?
    }

    override fun getCurrentToday(): MenuTodayFragment? {
        val tag = MenuTodayFragment::class.java.canonicalName
        return findingFragment(tag!!) as MenuTodayFragment?
    }


    override fun showMessagePrintCookDoned() {
        showToast(R.string.thong_bao_doi_mon, false, 3)
    }

    override fun showMessagePrintCookDone() {
        showToast(R.string.bao_che_bien_thanh_cong, false, 2)
    }

    /**
     * dataManager.calculator works on the JsonContent before the HTML is built, so the printed
     * provisional bill shows the values it computes.
     */
    override fun printProvisional(jsonContent: JsonContent, typeHeader: String) {
        dataManager.calculator(jsonContent)
        val mBottomString = getHtmlPrint(jsonContent, typeHeader)
        printService.startActionPrintProvisional(this, mBottomString)
    }

    /** Records a line the guest sent in the table's history. */
    fun addHistorySendData(product: Product, position: String) {
        val jsonContent = getCurrentPage()?.getCurrentJsonContent() ?: return
        // Only the part not yet confirmed goes to the history: a line of 5 with 2 confirmed
        // records 3. The copy's pos is set to the position passed in, so the page's own
        // JsonContent keeps its pos.
        presenterSelfOrder.pushRoomHistory(jsonContent.copy(pos = position), product.quantity - product.confirmed, getString(R.string.self_ffDa_order), product)
    }

    /** In cashier mode with automatic print or take-down, the order goes without asking. */
    fun showChooseAutoDownPrintDialog(cancelable: Boolean, action: (Int) -> Unit) {
        action(Pos365Constants.DEFAULT_SETTING_PRINT)
    }

    /** Asks the guest to confirm sending the order to the kitchen; the printers are as set up. */
    fun showChoosePrintWhenDownOrderDialog(cancelable: Boolean, action: (Int) -> Unit) {
        // Returns early if the activity is closing. Any earlier dialog is dismissed first, so
        // materialDialog always refers to the dialog on screen. Only the positive button runs the
        // action, always with the default print setting.
        if (isFinishing) return
        dismissDialog()
        materialDialog = MaterialDialog(this)
            .title(R.string.bao_che_bien)
            .message(text = getString(R.string.xac_nhan_bao_che_bien, presenterSelfOrder.roomObject.name))
            .cancelable(cancelable)
            .positiveButton(R.string.dong_y) { action(Pos365Constants.DEFAULT_SETTING_PRINT) }
            .negativeButton(R.string.huy_bo)
        materialDialog?.show()
    }

    /** Shows the order's table under the screen's title. */
    override fun updateRoomIdView(serverEvents: ServerEvents?) {
        supportActionBar?.subtitle = serverEvents?.roomName
    }

    /** Tells the guest that the table is booked. */
    override fun displayBookingTable(booking: Booking, serverEvents: ServerEvents) {
        showToast("${booking.title} ${booking.startDate}".trim(), false, 2)
    }

    /** Sends each kitchen ticket to its printer. */
    override fun printActionWindow(printCooks: List<PrintCook>) {
        printCooks.forEach { printService.startActionPrintCookV2(this, preferencesHelper, it) }
    }

    /** The tickets are printed: the order is saved, its lines drawn again and the guest told. */
    override fun finishDataPrinter() {
        presenterSelfOrder.mServerEvents?.let { presenterSelfOrder.updateServerEvents(it) }
        (getCurrentPage()?.adapterSelf as RecycleContract.Adapter<*>?)?.reloadAll()
        showMessagePrintCookDone()
    }

    /**
     * The session list is passed as its toString text, not as serialized products. The JSON
     * content and the click type go to SearchActivity under their own keys.
     */
    override fun goToSearchActivity(jsonContent: JsonContent, session: List<Product>, typeClick: Int) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_json_content_values", jsonContent)
        bundle.putString("bundle_choose_session_values", session.toString())
        bundle.putInt("bundle_text_search_click_values", typeClick)
        val intent = Intent(this, SearchActivity::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }


    /**
     * In page mode the product first opens the inline popup, and only Done with a positive
     * quantity passes it on to onSearchCompletedW960Self. In today mode the result is applied at
     * once.
     */
    override fun onSearchCompletedW960(product: Product) {
        handlerDisplayUI({
            showPopupMoreProduct(product){
                onSearchCompletedW960Self(it)
            }
        },{
            onSearchCompletedW960Today(product)
        },{})
    }

    /**
     * A positive quantity adds or updates the line; zero or less deletes it. A fresh price is
     * fetched only when online, when the order has a price book other than empty or "0", and when
     * the product is new to the order or split for sales orders. With price book "3", online, and
     * the product absent, the line is added in productPrice's callback. Offline, it is added at
     * once.
     */
    override fun onSearchCompletedW960Self(product: Product) {
        val currentPage = getCurrentPage()
        currentPage?.let {
            val mJsonContent = currentPage.getCurrentJsonContent()
            if (product.quantity > 0) {
                val online = (application as CashierApplication).isOnline()
                val isFullProductPrice = !mJsonContent.priceBookId.isNullOrEmpty() && mJsonContent.priceBookId != "0"
                val productEntity = mJsonContent.orderDetails.filter { it.id == product.id }
                val isNotExits = productEntity.isEmpty()
                val isNeedSplit = product.isSplitForSalesOrder
                if (online && isFullProductPrice && (isNotExits || isNeedSplit)) {
                    // The fetch uses safePriceBookId, not the raw priceBookId string that the
                    // check above read.
                    val priceBookId = mJsonContent.safePriceBookId.toString()
                    presenterSelfOrder.productPrice(priceBookId, product) {
                        currentPage.addOrUpdateMenuConfirmed(product)
                    }
                } else {
                    currentPage.addOrUpdateMenuConfirmed(product)
                }
            } else {
                currentPage.deleteMenuConfirmed(product)
            }
            updateMenuTotalCount()
        }
    }

    /**
     * The today menu has no price-book step: a positive quantity adds or updates, anything else
     * deletes. The badge is recounted even when no today fragment is attached.
     */
    override fun onSearchCompletedW960Today(product: Product) {
        val currentToday = getCurrentToday()
        if(currentToday !=null){
            if (product.quantity > 0) {
                currentToday.addOrUpdateMenuConfirmed(product)
            } else {
                currentToday.deleteMenuConfirmed(product)
            }
        }
        updateMenuTotalCount()
    }


    override fun goExtraActivity(product: Product, jsonContent: JsonContent) {
        // The product and JSON content go to ExtraActivity under "bundle_serve_entities" and
        // "bundle_json_content". Its result comes back as a TableProductUpdateExtraTopping event,
        // handled in onUpdateTableProductExtraTopping.
        val intent = Intent(this, ExtraActivity::class.java)
        intent.putExtra("bundle_serve_entities", product)
        intent.putExtra("bundle_json_content", jsonContent)
        dismissDialog()
        goToActivity(this, intent)
    }

    override fun goWaiteActivity() {
        val intent = Intent(this, WaitActivity::class.java)
        goToActivity(this, intent, false)
    }

    /**
     * Handled on the main thread. Only a payment whose position matches the order page's position
     * reloads that page with the event's server event. Other tables, and the today mode, are left
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentComplete(event: BusEvent.PayFinish) {
        val currentPage = getCurrentPage()
        currentPage?.let {
            if (event.value.position == currentPage.getPosition()) {
                currentPage.setServerEvent(event.value)
                currentPage.loadJsonContent()
            }
        }
    }

    /**
     * No-op: this screen does not track timed products.
     */
    override fun updateQuantityTimer(product: Product, dateIn: Date, dateOut: Date) {}
    override fun showChooseTimeError(isInOrOut: Boolean) {}
    override fun updateMenuTotalCountInSessionSearch(){}


    /**
     * The order page is checked before the today menu, so the order page wins if both are
     * attached. The third lambda runs when neither is. The generic return type lets a caller get a
     * value back; here the branches return Unit.
     */
    override fun <T> handlerDisplayUI(self: () -> T, today: () -> T, not: () -> T): T {
        return when {
            getCurrentPage() != null -> self.invoke()
            getCurrentToday() != null -> today.invoke()
            else -> not.invoke()
        }
    }

    override fun displayProgressDialog(isShow: Boolean) {
        // True shows the data-setup progress circle; false dismisses whatever dialog is current,
        // which may not be the progress circle.
        if (isShow) {
            showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl)
        }else{
            dismissDialog()
        }
    }

    override fun closeFragment() {}

    /**
     * Runs only once checkServiceInit reports the cashier service is ready. After the presenter
     * syncs, the fragment for the saved type is shown again, so it reads the fresh data. An
     * unknown type falls back to the order page.
     */
    override fun reloadSyncData() {
        if (checkServiceInit()) {
            presenterSelfOrder.syncData(cashiersService) {
                when (preferencesHelper.getSelfOrderType()) {
                    SelfOrderType.PAGE.value -> goSelfOverAllFragment()
                    SelfOrderType.TODAY.value -> displayMenuTodayFragment()
                    else -> goSelfOverAllFragment()
                }
            }
        }
    }

    override fun updateUISearchAction(isSearch: Boolean) {

    }

    /**
     * A sync runs after the cashier service starts only when the first page of products is empty.
     */
    override fun actionStartCashierServiceDone() {
        if (dataManager.getFirstPageProduct().isEmpty()) {
            reloadSyncData()
        }
    }


    /**
     * Uses the inline rootPopupMoreProduct panel instead of a dialog, and edits a copy of the
     * product. The first product image, or an empty string when there is none, is loaded.
     * Description and unit controls appear only when the product has them. Done commits through
     * doSomething, while Cancel and the close image only refresh the search list and hide the
     * panel.
     */
    override fun showPopupMoreProduct(product: Product, doSomething: (Product) -> Unit) {
        if (isFinishing) return
        mCacheData = product.copy()
        mCacheData?.let { product1 ->
            if (findViewById<View>(R.id.rootPopupMoreProduct).visibility != View.VISIBLE) {
                findViewById<View>(R.id.rootPopupMoreProduct).visibility = View.VISIBLE
            }
            val mRadio = findViewById<View>(R.id.rootPopupMoreProduct)?.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnDescending)
            val mQuantity = findViewById<View>(R.id.rootPopupMoreProduct).findViewById<EditText>(vn.lordarel.cashierspos365.R.id.edtQuantity)
            val mLayoutQuantity = findViewById<View>(R.id.rootPopupMoreProduct)?.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnAscending)
            findViewById<ImageView>(R.id.imgProduct).loadImage(product1.productImages.takeIf { it.isNotEmpty() }?.get(0)?.imageURL
                    ?: "")
            findViewById<TextView>(R.id.tvProductName).text = product1.name
            findViewById<TextView>(R.id.tvProductName).isSelected = true
            findViewById<TextView>(R.id.tvProductPrice).text = product1.priceDisplay
            findViewById<TextView>(R.id.tvProductPrice).isSelected = true
            if (product1.description.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvProductDescription).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvProductDescription).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvProductDescription).text = product1.description
            }
            // The unit choice is shown only when the product has a unit. The large-unit button is
            // hidden when largeUnit is empty.
            if (product1.unit != "") {
                findViewById<RadioGroup>(R.id.radioGroupUnit).visibility = View.VISIBLE
                findViewById<RadioButton>(R.id.rdnUnit).text = product1.unit
                findViewById<RadioButton>(R.id.rdnLargeUnit).text = product1.largeUnit
                findViewById<RadioButton>(R.id.rdnLargeUnit).visibility = if (product1.largeUnit == "") View.GONE else View.VISIBLE
            } else {
                findViewById<RadioGroup>(R.id.radioGroupUnit).visibility = View.GONE
            }

            // rdnUnit is checked before its new listener is set, so each popup starts on the base
            // unit. The listener then sets isLargeUnit and shows priceDisplay or the formatted
            // priceLargeUnit.
            findViewById<RadioButton>(R.id.rdnUnit).isChecked = true
            findViewById<RadioButton>(R.id.rdnUnit).setOnCheckedChangeListener { buttonView, isChecked ->
                product1.isLargeUnit = !isChecked
                findViewById<TextView>(R.id.tvProductPrice).text = if (isChecked) product1.priceDisplay else product1.priceLargeUnit.formatPriceTimeDescription()
            }
            // Binds the minus button, the quantity field and the plus button to the copy. All
            // three callbacks are left empty, because the panel's own buttons decide what happens.
            setupActionQuantityView(
                    false,
                    false,
                    product1,
                    mRadio,
                    mQuantity,
                    mLayoutQuantity,
                    {}, {}, { _, _ ->

            })

            findViewById<Button>(R.id.btnCancel).setOnClickListener {
                // Cancel changes nothing in the order; it only refreshes the search rows and hides
                // the panel.
                updateCurrentStateInListSearchProduct()
                findViewById<View>(R.id.rootPopupMoreProduct).visibility = View.GONE
            }
            // Timed products get one of two timer labels, depending on stopTimer; every other
            // product gets the topping label.
            findViewById<Button>(R.id.btnExtraAndTimer)?.setText(if (product1.isTimer) {
                if (product1.stopTimer){ R.string.tinh_gio }
                else R.string.dung_tinh
            } else {
                R.string.topping
            })
            // Opens ExtraActivity only when an order page is attached. No extra index is set here,
            // so the returned topping event shows this popup again.
            findViewById<Button>(R.id.btnExtraAndTimer)?.setOnClickListener {
                val page = getCurrentPage()
                page?.let {
                    goExtraActivity(product1, page.getCurrentJsonContent())
                }
            }
            findViewById<Button>(R.id.btnDone).setOnClickListener {
                // Only a positive quantity is passed to doSomething. A quantity of 0 just
                // refreshes the search rows. The panel hides either way.
                if (product1.quantity > 0) {
                    doSomething.invoke(product1)
                } else {
                    updateCurrentStateInListSearchProduct()
                }
                findViewById<View>(R.id.rootPopupMoreProduct).visibility = View.GONE
            }
            findViewById<ImageView>(R.id.imgCancel).setOnClickListener {
                updateCurrentStateInListSearchProduct()
                findViewById<View>(R.id.rootPopupMoreProduct).visibility = View.GONE
            }
        }
    }

    override fun hideExtraFragment() {
        // Hides the detail container and clears the page's extra index, so a later topping event
        // is treated as coming from the popup.
        findViewById<FrameLayout>(R.id.layoutFragmentDetail)?.visibility = View.GONE
        getCurrentPage()?.clearCurrentExtraIndex()
    }


    /**
     * The new price is the chosen unit's price plus the topping total: unitPrice 30000 with
     * toppings 5000 gives 35000, and priceLargeUnit 50000 gives 55000. Toppings and the unit flag
     * are copied over, and discountRatio is reset to 0. The product passed in is changed and
     * returned.
     */
    private fun convertServeEntitiesToProductWhenTopping(serveEntities: Product, product: Product): Product {
        val price = if (serveEntities.isLargeUnit) serveEntities.priceLargeUnit + serveEntities.totalTopping
        else serveEntities.unitPrice + serveEntities.totalTopping
        product.price = price
        product.isLargeUnit = serveEntities.isLargeUnit
        product.topping = serveEntities.topping
        product.totalTopping = serveEntities.totalTopping
        product.discountRatio = 0.0
        return product
    }

    /**
     * Main-thread handler for the result of the extras screen. An extra index below 0 means the
     * extras were opened from the popup, so the popup opens again and Done commits the converted
     * product. Otherwise the order line at that index is replaced, but only if the event's table
     * position matches this page. The index is cleared in both of those cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTableProductExtraTopping(event: BusEvent.TableProductUpdateExtraTopping) {
        val self = getCurrentPage()
        self?.let {
            if (self.getCurrentExtraIndex() < 0) {
                showPopupMoreProduct(event.product){it->
                    val converter = convertServeEntitiesToProductWhenTopping(event.product, it)
                    onSearchCompletedW960Self(converter)
                }
            } else {
                if (event.jsonContent.pos == self.getPosition() && self.getCurrentExtraIndex() >= 0) {
                    val converter = convertServeEntitiesToProductWhenTopping(
                        event.product,
                        self.adapterSelf.getList()[self.getCurrentExtraIndex()]
                    )
                    self.updateMenuConfirmed(self.getCurrentExtraIndex(), converter)
                    self.callManyApiAndUpdateData()
                }
                self.clearCurrentExtraIndex()
            }
        }
    }

    override fun showDialogConfirmPassword(action: () -> Unit) {
        if (isFinishing) return
        dismissDialog()
        // Captured by both the text watcher and the positive button, so the button sends whatever
        // was last typed.
        var password = ""
        val dialog = MaterialDialog(this)
                .title(text = String.format(getString(R.string.xac_nhan_mat_khau)))
                .customView(R.layout.dialog_input_password, noVerticalPadding = true)
                .positiveButton(R.string.dong_y) {
                    // The action runs only from presenterSelfOrder.checkPassword's callback, so a
                    // wrong password never opens the guarded screen.
                    presenterSelfOrder.checkPassword(password) { action() }
                }
                .negativeButton(R.string.huy_bo)
        materialDialog = dialog
        val positiveButton = dialog.getActionButton(WhichButton.POSITIVE)
        val passwordView = dialog.view.findViewById<EditText>(R.id.password)
        passwordView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The positive button is enabled only while the password field is not empty.
            override fun afterTextChanged(s: Editable?) {
                password = s?.toString() ?: ""
                positiveButton.isEnabled = password.isNotEmpty()
            }
        })
        // Checked shows the password as plain text. Unchecked sets the password input type and
        // masks the characters again.
        dialog.view.findViewById<CheckBox>(R.id.showPassword)?.setOnCheckedChangeListener { _, isChecked ->
            passwordView?.inputType = if (isChecked) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            passwordView?.transformationMethod = if (isChecked) null else PasswordTransformationMethod.getInstance()
        }
        // Disabled before the dialog shows, because the field starts empty and the watcher has not
        // fired yet.
        positiveButton.isEnabled = false
        materialDialog?.show()
        checkDialogSystemUI()
    }


    /**
     * Edits a copy of an order line in a dialog. The unit-price, discount-price and time layouts
     * are hidden, and the price, display and discount setup helpers are bound to the copy. Done
     * passes the copy to doSomething. The extras button records position as the page's extra
     * index, so the returned topping event replaces this exact line.
     */
    override fun showExpandedDialog(position: Int, product: Product, doSomething: (Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        mCacheData = product.copy()
        mCacheData?.let { product1 ->
            val dialog = MaterialDialog(this)
                    .customView(R.layout.partial_popup_product_choose, noVerticalPadding = true)
                    .cornerRadius(16f)
            materialDialog = dialog

            val mName = dialog.view.findViewById<TextView>(R.id.nameProductView)
            mName?.text = product1.name
            val mPrice = dialog.view.findViewById<EditText>(R.id.priceProductView)
            mPrice?.setText(product1.price.numberFormat())
            setupPrice(product1, mPrice)
            dialog.view.findViewById<View>(R.id.layoutUnitPrice)?.visibility = View.GONE
            dialog.view.findViewById<View>(R.id.layoutPriceDiscount)?.visibility = View.GONE
            val mQuantityLayout = dialog.view.findViewById<View>(R.id.layoutQuantity)
            val mBtnQuickNote = dialog.view.findViewById<View>(R.id.btnQuickNote)
            dialog.view.findViewById<View>(R.id.timeActionLayout)?.visibility = View.GONE
            setupDisplayExpandedDialog(product1, dataManager, mPrice, null, mQuantityLayout, mBtnQuickNote,
                    null, null, null, null, null, null)
            setupDiscount(product1, dialog.view.findViewById(vn.lordarel.cashierspos365.R.id.radioVnd),
                    dialog.view.findViewById(vn.lordarel.cashierspos365.R.id.radioPercent),
                    dialog.view.findViewById(R.id.priceDiscountView),
                    mPrice)
            val mRadio = dialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnDescending)
            val mQuantity = dialog.view.findViewById<EditText>(vn.lordarel.cashierspos365.R.id.etCount)
            val mLayoutQuantity = dialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnAscending)
            val btnCancel = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnCancel)
            val btnExtraAndTimer = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnExtraAndTimer)
            val btnDone = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnDone)

            // Binds the quantity controls to the copy with empty callbacks. The quantity text is
            // set right after, so the field starts from the copy's quantityDisplay.
            setupActionQuantityView(
                    false,
                    false,
                    product1,
                    mRadio,
                    mQuantity,
                    mLayoutQuantity,
                    {}, {}, { _, _ ->
            })
            mQuantity?.setText(product1.quantityDisplay)

            mBtnQuickNote?.setOnClickListener {
                // The quick note works on the original product, not the copy, and showQuickNote
                // dismisses this dialog before opening its own.
                showQuickNote(product, doSomething)
            }


            dialog.findViewById<ImageButton>(R.id.btnCloseDialog)?.setOnClickListener { dismissDialog() }
            btnCancel?.setOnClickListener {
                dismissDialog()
            }
            btnExtraAndTimer?.setText(if (product1.isTimer) {
                if (product1.stopTimer){ R.string.tinh_gio }
                else R.string.dung_tinh
            } else {
                R.string.topping
            })

            btnExtraAndTimer?.setOnClickListener {
                val page = getCurrentPage()
                page?.let {
                    // The extra index must be set before ExtraActivity opens, because
                    // onUpdateTableProductExtraTopping reads it when the result arrives.
                    page.setCurrentExtraIndex(position)
                    val jsonContent = page.getCurrentJsonContent()
                    goExtraActivity(product.copy(), jsonContent)
                }
            }

            btnDone?.setOnClickListener {
                doSomething.invoke(product1)
                dismissDialog()
            }

            materialDialog?.show()
            checkDialogSystemUI()
        }
    }

    override fun showQuickNote(product: Product, doSomething: (Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        // doSomething gets the product once the quick-note dialog calls back.
        showDialogQuickNote(product) {
            doSomething.invoke(product)
        }
    }

    /**
     * With at most one non-empty unit there is nothing to choose, so the expanded dialog opens
     * instead; a product with unit set and largeUnit empty goes there. Otherwise a radio button is
     * built for each of unit and largeUnit, the current unit is pre-checked, and Apply changes the
     * passed product itself, not a copy.
     */
    @SuppressLint("InflateParams")
    override fun showChooseUnit(position: Int, product: Product, doSomething: (Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        val units = listOf(product.unit, product.largeUnit)
        if (units.filter { !it.isNullOrEmpty() }.size <= 1) {
            showExpandedDialog(position, product, doSomething)
        } else {
            val context = this
            val dialog = MaterialDialog(context)
                    .customView(R.layout.popup_account_change, scrollable = true, noVerticalPadding = true)
                    .cornerRadius(16f)
            dialog.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.don_vi_tinh)
            dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dialog.dismiss() }
            val radioGroup = dialog.view.findViewById<RadioGroup>(vn.lordarel.cashierspos365.R.id.radioGroup)
            radioGroup.removeAllViews()
            units.forEachIndexed { index, unit ->
                val v = LayoutInflater.from(context).inflate(R.layout.radio_button_channel, dialog.view, false) as RadioButton
                // Each button's id is its index in [unit, largeUnit], so a checked id of 1 means
                // the large unit and 0 the base unit.
                v.id = index
                v.text = unit
                radioGroup.addView(v)
                val params = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                )
                // Turns 5dp into pixels for the current screen; at a density of 2.0 that is a 10px
                // gap.
                params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
                v.layoutParams = params
            }
            radioGroup.check(if (product.isLargeUnit) 1 else 0)
            dialog.findViewById<Button>(R.id.btnApply).setOnClickListener {
                // The checked radio id sets isLargeUnit, and the price is then recomputed from
                // that flag.
                product.isLargeUnit = radioGroup.checkedRadioButtonId == 1
                product.updatePriceWhenChangeSize()
                doSomething(product)
                dismissDialog()
            }
            materialDialog = dialog
            dialog.show()
        }
    }

    /**
     * firstValue and secondValue come from setupActionQuantityRemaining's callback, and message
     * from the reason field. Apply is enabled only when firstValue is above 0 and a reason is
     * given. The two quick-reason views fill the field, which fires the watcher.
     */
    @SuppressLint("SetTextI18n")
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun showCancelOrderDialog(
        isDelete: Boolean,
        valueRemainingDefault: Double,
        product: Product,
        doSomething: (Product) -> Unit
    ) {
        if (isFinishing) return
        dismissDialog()
        var firstValue = 0.0
        var secondValue = 0.0
        var message = ""
        mCacheData = product.copy()
        mCacheData?.let { product1 ->
            val dialog = MaterialDialog(this)
                    .customView(R.layout.dialog_cancel_order, noVerticalPadding = true)
                    .cornerRadius(16f)
            materialDialog = dialog
            val mName = dialog.view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tvTitle)
            val btnClose = dialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnCloseDialog)
            val mRadio = dialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnDescending)
            val mQuantity = dialog.view.findViewById<EditText>(vn.lordarel.cashierspos365.R.id.etCount)
            val mLayoutQuantity = dialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnAscending)
            val mQuantityRemaining = dialog.view.findViewById<TextView>(R.id.quantityRemainingView)
            val mDescriptionReply = dialog.view.findViewById<MultiAutoCompleteTextView>(R.id.descriptionReplyView)
            val mGuestRequest = dialog.view.findViewById<TextView>(R.id.guestRequestView)
            val mIncorrectOperation = dialog.view.findViewById<TextView>(R.id.incorrectOperationView)
            val btnApply = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnApply)
            mName.text = "${getString(R.string.huy_tra)} ${product1.name}"
            btnClose.setOnClickListener { dialog.dismiss() }
            mDescriptionReply?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    message = s?.toString() ?: ""
                    // Re-checked on every edit, so clearing the reason disables Apply again.
                    btnApply.isEnabled = firstValue > 0 && message.isNotEmpty()
                }
            })
            mGuestRequest?.setOnClickListener { mDescriptionReply?.setText(R.string.khach_yeu_cau) }
            mIncorrectOperation?.setOnClickListener { mDescriptionReply?.setText(R.string.thao_tac_sai) }

            setupActionQuantityRemaining(
                    isDelete,
                    valueRemainingDefault,
                    product1,
                    mRadio,
                    mQuantity,
                    mLayoutQuantity,
                    mQuantityRemaining) { first, second ->
                firstValue = first
                secondValue = second
                btnApply.isEnabled = firstValue > 0 && message.isNotEmpty()
            }

            // Starts disabled because no quantity or reason has been entered yet.
            btnApply.isEnabled = false

            btnApply.setOnClickListener {
                // Works on the copy, not the product passed in, and closes the dialog after
                // handing it over.
                showCancelOrderDialogHandler(product1, secondValue, this, firstValue, message, doSomething)
                dialog.dismiss()
            }

            materialDialog?.show()
            checkDialogSystemUI()
        }
    }

    /**
     * The product's quantity becomes secondValue, and firstValue is written to the table history
     * with the reason. With a callback of (2.0, 3.0), the line keeps 3 and the history records 2.
     * History and doSomething run only when an order page is attached.
     */
    private fun showCancelOrderDialogHandler(
        product: Product,
        secondValue: Double,
        activity: SelfOrderActivity,
        firstValue: Double,
        message: String,
        doSomething: (Product) -> Unit
    ) {
        product.quantity = secondValue
        val currentPage = activity.getCurrentPage()
        currentPage?.let {
            val jsonContent = currentPage.getCurrentJsonContent()
            activity.presenterSelfOrder.pushRoomHistory(jsonContent, firstValue, message, product)
            doSomething.invoke(product)
        }
    }

    override fun showDeleteConfirmDialog(product: Product, doSomething: () -> Unit) {
        // Dialog with a confirm title, the product name put into the message text, and a positive
        // button that runs doSomething.
        showDialogBasic(getString(R.string.xac_nhan_xoa), String.format(getString(R.string.xac_nhan_bao_che_bien), product.name), true, getString(R.string.dong_y), { doSomething() }, getString(R.string.huy_bo))
    }

    override fun actionSearchBarcode(barcode: String) {
        // The base handler runs first; then the code is looked up through the presenter like a
        // scanned one.
        super.actionSearchBarcode(barcode)
        searchBarcode(barcode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that do not come from its scanner, and
        // those go to super. A result with null contents means the scan was cancelled, which shows
        // a toast.
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents == null) {
                showToast(R.string.huy_quet)
            } else {
                searchBarcode(result.contents)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun searchBarcode(barcode: String) {
        presenterSelfOrder.searchProductFollow(barcode)
    }


    /**
     * The navigation overrides from here to goPriceBookActivity all have empty bodies, so those
     * contract calls do nothing on this screen.
     */
    override fun backToParent() {

    }

    override fun goTransformActivity(roomId: Int, position: String) {

    }

    override fun updateCloudOffline(count: Int) {
    }

    override fun goPartnerV2Activity(jsonContent: JsonContent) {

    }

    override fun goPayActivity(jsonContent: JsonContent) {

    }

    override fun goNoteBookActivity(roomId: Int, roomName: String, position: String) {
    }

    override fun goOrderWaiteActivity(currentRoomId: Int) {
    }

    override fun goPriceBookActivity(treeViewId: Int, position: String) {
    }

    /**
     * Always 0 here.
     */
    override fun provideTimeId(): Int = 0

    /**
     * Moves guideline22 to 60% of the width when true and to 0% when false. The changed params
     * must be assigned back for the layout to apply them.
     */
    override fun updateUIPercentGuideLine(isCashier: Boolean) {
        val guideline = findViewById<Guideline>(R.id.guideline22)
        guideline.layoutParams = (guideline.layoutParams as ConstraintLayout.LayoutParams).apply {
            guidePercent = if (isCashier) 0.60f else 0.00f
        }
    }

    override fun updateBranch(branchName: String) {
        // An empty branch name leaves the header text as it was; otherwise the name is formatted
        // through the ff1s string.
        if (branchName.isNotEmpty()) {
            mHeaderView
                    .findViewById<TextView>(R.id.tvBranch)
                    .text = String.format(resources.getString(R.string.ff1s), branchName)
        }
    }

    /**
     * Reopens the current drawer item with isRootLoad true, so its screen reloads instead of the
     * drawer just closing. For the menu item this asks for the password again. Offline data then
     * reloads through the base presenter.
     */
    override fun reloadDataWhenChangeBranch() {
        if (::mCurrentMenuItem.isInitialized) {
            selectDrawerItem(mCurrentMenuItem, true)
        }
        presenter.loadOfflineData()
    }

    override fun updateDateInDateOut(dateIn: String, dateOut: String) {

    }

    /**
     * Returning false means no reminder is shown when going back.
     */
    override fun showDialogBackRemind(): Boolean = false

    override fun showIPAddress() {

    }

    override fun displayMenuTime(isShow: Boolean) {}
    override fun displayLayoutDateFromTo(isShow: Boolean) {}
    override fun showImageMoreBranch(isShow: Boolean) {}
    override fun handlerActionChooseMenuTimer() {}
    override fun showCategoriesEmpty(){}

    /**
     * Shows VersionFragment in the shared container with an empty bundle; selectDrawerItem sets
     * its title and guideline first.
     */
    override fun displayVersionFragment() = displayFragment(R.id.flFragmentRootView, VersionFragment::class.java.canonicalName!!, Bundle())

}
