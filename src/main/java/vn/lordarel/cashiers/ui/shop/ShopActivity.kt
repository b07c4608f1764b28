/*
 * Runs the counter sale screen on top of MainActivity's hooks. createLayout injects and attaches
 * the shop, search and inherited presenters, createVariableStart picks the room from the intent or
 * a default and opens the cart page, and createVariableNormal subscribes to the event bus. The
 * chosen room lives in presenterShop.roomObject, which every rebuild of the cart reads. The cart
 * page is looked up by its class name on each use, while the product pager adapter is built on the
 * first category load. Bus events from payment, order choice and search push results back into the
 * cart, and product tiles are re-marked from the cart after each change.
 */
package vn.lordarel.cashiers.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.navigation.NavigationView
import com.google.zxing.integration.android.IntentIntegrator
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Channel
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.Shop
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.extra.ExtraActivity
import vn.lordarel.cashiers.ui.handler.BarcodeScanner
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.main.fragment.version.VersionFragment
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.partner.PartnerActivity
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter
import vn.lordarel.cashiers.ui.search.SearchActivity
import vn.lordarel.cashiers.ui.search.SearchContract
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.search.adapter.SearchPagerAdapter
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment
import vn.lordarel.cashiers.ui.transformtable.TransformActivity
import vn.lordarel.cashiers.util.extension.formatQuantity

/**
 * The counter sale (shop mode): the cart (PageShopFragment) beside the product pages by category
 * (SearchPageFragment, one page per category). Tapping a product adds it to the cart; a scanned
 * barcode is read with the scale-barcode rule (ShopPresenter.checkWeightAndSearchProductFollow),
 * so a weighed product comes in with its weight as quantity.
 */
class ShopActivity : MainActivity(), ShopContract.View, SearchContract.View, ChoosePos365ServedV2 {

    companion object {
        /**
         * Intent extra key for a serialized Room; createVariableStart reads it and falls back to a
         * default room when the extra is absent.
         */
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
        private const val REQUEST_SEARCH = 188
    }

    @Inject
    lateinit var presenterShop: ShopPresenter

    /**
     * The explicit getSearchPresenter function below would clash on the JVM with this property's
     * getter, so the getter is renamed to searchPresenterField.
     */
    @Inject
    lateinit var searchPresenter: SearchPresenter
        @JvmName("searchPresenterField") get

    @Inject
    lateinit var categoriesAdapter: GroupAdapterV2

    @Inject
    lateinit var priceListAdapter: PriceBookAdapter

    override var isNoneQuantity: Boolean = false

    /**
     * Created in createVariableView with searchBarcode as its callback, so codes it reports take
     * the same path as scans returned to onActivityResult.
     */
    var barcodeScanner: BarcodeScanner? = null

    /**
     * Count label handed in through setTextCount; until then updateMenuTotalCountInSessionSearch
     * computes the total but has nowhere to show it.
     */
    private var textCount: TextView? = null
    /**
     * Product page to return to whenever showCategories refreshes the lists; set from outside and
     * ignored when it is outside the current category range.
     */
    private var currentCategoryPosition = 0
    /**
     * Stays null until the first showCategories call, which also uses it as the sign that the
     * pager and category bar are already wired.
     */
    private var mSearchPageAdapter: SearchPagerAdapter? = null
    private lateinit var mDrawerToggle: ActionBarDrawerToggle

    fun getSearchPresenter(): SearchPresenter = searchPresenter

    override fun createLayout() {
        // Injection must come first, because attachView on a lateinit presenter that is not yet
        // injected throws UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterShop.attachView(this)
        searchPresenter.attachView(this)
        setContentView(R.layout.activity_shop)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // A missing or null extra gives a room from Shop.createRoomDefault, so roomObject is
        // always set to a room here.
        val room = intent.extras?.getSerializable(BUNDLE_ROOM_OBJECT) as Room? ?: Shop.createRoomDefault(this)
        // Must be set before goShopOverAllFragment, which builds the cart's server event from this
        // room's id and name.
        presenterShop.roomObject = room
        goShopOverAllFragment()
    }

    override fun createVariableView() {
        displayNavigation()
        barcodeScanner = BarcodeScanner(this) { searchBarcode(it) }
    }

    override fun createVariableNormal() {
        // EventBus rejects a second register of the same subscriber, so the check lets this hook
        // run again without failing.
        if (!bus.isRegistered(this)) bus.register(this)
        presenterShop.pingSession(this) { presenter.ping(this) }
        presenterShop.countPendingOrder()
    }

    override fun onResume() {
        super.onResume()
        presenterShop.loadImageSession(this)
    }

    override fun onDestroy() {
        // Unregistering and detaching before super.onDestroy keeps bus events and presenter
        // callbacks from reaching a view that is being torn down.
        bus.unregister(this)
        searchPresenter.detachView()
        presenterShop.detachView()
        super.onDestroy()
    }

    override fun displayNavigation() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        setupDrawerContent(findViewById(R.id.navigationView))
        setupHeaderView()
        mDrawerToggle = setupDrawerToggle()
        findViewById<DrawerLayout>(R.id.drawerLayoutView).addDrawerListener(mDrawerToggle)
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state once the listener is attached.
        mDrawerToggle.syncState()
    }

    override fun setupHeaderView() {
        // Without a header view there is nothing to fill; each inner lookup is null-safe, so a
        // header missing one of these views just skips that field.
        val header = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0) ?: return
        header.findViewById<TextView>(R.id.tvCompanyName)?.text = dataManager.getCurrentUserName()
        header.findViewById<TextView>(R.id.tvCompanyAddress)?.text = dataManager.getCurrentRetailerName()
        // Sign-out goes to the login screen only from presenterShop.logout's completion callback.
        header.findViewById<Button>(R.id.btnSignOut)?.setOnClickListener { presenterShop.logout { goToLoginActivity() } }
    }

    override fun setupDrawerContent(navigationView: NavigationView) {
        // Unknown menu items fall back to the cart page, and returning true marks the tapped item
        // as selected in the drawer.
        navigationView.setNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.nav_order_fragment -> goShopOverAllFragment()
                R.id.nav_setting_fragment -> goToSettingActivity()
                R.id.nav_version_fragment -> displayVersionFragment()
                else -> goShopOverAllFragment()
            }
            findViewById<DrawerLayout>(R.id.drawerLayoutView).closeDrawers()
            true
        }
    }

    override fun setupDrawerToggle(): ActionBarDrawerToggle = ActionBarDrawerToggle(
        this, findViewById(R.id.drawerLayoutView), findViewById(R.id.toolbarView),
        R.string.drawer_open, R.string.drawer_close
    )

    override fun goShopOverAllFragment() {
        val room = presenterShop.roomObject
        val bundle = Bundle()
        // The cart fragment gets the server event for the room held in presenterShop.roomObject,
        // built from that room's id and name.
        bundle.putSerializable("bundle_server_event_values", Shop.createServerEvent(dataManager, room.id, room.name))
        // The fragment's canonical name is the same string getCurrentPageOrNull later passes to
        // findingFragment to find this page again.
        displayFragment(R.id.flFragmentRootView, PageShopFragment::class.java.canonicalName!!, bundle)
    }

    /** The version page takes the cart's place (the counter has no main-screen container); the order item brings the cart back. */
    override fun displayVersionFragment() =
        displayFragment(R.id.flFragmentRootView, VersionFragment::class.java.canonicalName!!, Bundle())

    /**
     * The counter shows no session image, so the URL passed in is ignored.
     */
    override fun setImageSession(url: String?) {}

    override fun displayProgressDialog(isShow: Boolean) {
        if (isShow) showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl) else dismissDialog()
    }

    fun setTextCount(view: TextView) {
        textCount = view
    }

    fun setCurrentCategoryPosition(position: Int) {
        currentCategoryPosition = position
    }

    // ---- product pages by category -------------------------------------------------------------

    override fun showCategories(listCate: List<Categorie>) {
        val categories = listCate
        // Categories are shown only once both the cart page and the product pager exist; otherwise
        // the call returns and the lists keep their old contents.
        val page = getCurrentPageOrNull() ?: return
        val pager = findViewById<LockableViewPager>(R.id.viewPagerSearch) ?: return
        // First call only: wires the category bar, creates the pager adapter from the cart page's
        // current order, and links page swipes back to the category highlight.
        if (mSearchPageAdapter == null) {
            findViewById<BaseRecycleView>(R.id.recycleCategoriesView)?.let {
                // A tapped category is located by its index in the adapter's list, and the pager
                // jumps to the page with that index.
                it.adapter = categoriesAdapter.setListener { group -> showProductsWhenClickCategoriesItem(categoriesAdapter.list.indexOf(group)) }
                it.initLinearLayoutManager(isHorizontal = true)
            }
            mSearchPageAdapter = SearchPagerAdapter(supportFragmentManager, page.currentJsonContent)
            // Keeps one page on each side of the shown one alive.
            pager.offscreenPageLimit = 1
            pager.adapter = mSearchPageAdapter
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = updateUICategoriesWhenSwipe(position)
            })
        }
        // The bar and the pager each get their own copy of the same list, so category index N is
        // page N in both.
        categoriesAdapter.list = categories.toMutableList()
        mSearchPageAdapter?.list = categories.toMutableList()
        // Restores the saved page without animation only if it still exists; with 4 categories,
        // positions 0 to 3 are restored and 6 is ignored.
        if (currentCategoryPosition in categories.indices) pager.setCurrentItem(currentCategoryPosition, false)
    }

    override fun showCategoriesEmpty() {}

    override fun showProducts(page: SearchPageFragment, products: List<Product>) {
        // A batch of 20 or more products keeps load-more on; a shorter batch, say 7, ends paging
        // for this page.
        page.setLoadMore(products.size >= 20)
        page.adapter.loadMoreItem(products)
    }

    override fun showProductsEmpty(page: SearchPageFragment, isLoading: Boolean) {
        // While a load is starting the page is cleared; a finished empty result turns off paging
        // and appends nothing.
        if (isLoading) page.adapter.clearAll() else {
            page.setLoadMore(false)
            page.adapter.loadMoreItem(emptyList())
        }
    }

    override fun showProductsWhenClickCategoriesItem(position: Int) {
        // Jumping without animation still fires onPageSelected when the page changes, so the
        // category highlight and cart marks update through updateUICategoriesWhenSwipe.
        findViewById<LockableViewPager>(R.id.viewPagerSearch)?.setCurrentItem(position, false)
    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        // Highlights the category of the shown page, then re-marks that page's products from the
        // cart.
        categoriesAdapter.onItemClick(position)
        updateCurrentStateInListSearchProduct()
    }

    override fun updateUISearchResult(page: SearchPageFragment, isLoading: Boolean, isLoadmore: Boolean) {
        // Any search result, whether still loading or not, only triggers a debounced re-marking of
        // the shown page.
        updateCurrentStateInListSearchProduct()
    }

    override fun updateUISearchAction(isLoading: Boolean) {}

    override fun updateStateItemInList(page: SearchPageFragment) {
        page.adapter.reloadAll()
    }

    override fun selectAllTextSearch() {
        searchPresenter.editSearch.selectAll()
    }

    override fun updateMenuTotalCountInSessionSearch() {
        // Sums the quantities of all cart lines, so lines of 2 and 1.5 show 3.5; without a cart
        // page the total is 0.0, formatted by formatQuantity.
        val count = getCurrentPageOrNull()?.currentMapProduct?.values?.sumOf { it.quantity } ?: 0.0
        textCount?.text = count.formatQuantity()
    }

    override fun showDialogBackRemind(): Boolean = false
    override fun backToParent() {}
    override fun closeFragment() {}

    /** A product tapped on a product page: added to the cart (quantity 0 or less takes it out). */
    override fun onSearchCompletedW960(product: Product) {
        val page = getCurrentPageOrNull() ?: return
        val jsonContent = page.currentJsonContent
        if (product.quantity <= 0) {
            page.deleteMenuConfirmed(product)
        } else if (!jsonContent.priceBookId.isNullOrEmpty() && jsonContent.priceBookId != "0") {
            presenterShop.productPrice(jsonContent.priceBookId!!, product) { page.addOrUpdateMenuConfirmed(product) }
        } else {
            page.addOrUpdateMenuConfirmed(product)
        }
        updateMenuTotalCountInSessionSearch()
    }

    override fun updateCurrentStateInListSearchProduct(productId: Int?) {
        // Bursts of changes collapse into one refresh through the search presenter's debounce; a
        // null id re-marks the whole page, while an id re-marks only that product's tiles.
        searchPresenter.loadDelayDataDebounce {
            if (productId == null) getListCurrentPageSearch() else getListCurrentPageSearch(productId)
        }
    }

    /** Marks each product on the shown page with the quantity it has in the cart. */
    override fun getListCurrentPageSearch() {
        // Needs both the cart page and a shown product page, so nothing is marked before
        // showCategories has built the pager.
        val cart = getCurrentPageOrNull()?.currentMapProduct ?: return
        val pageSearch = currentPageSearchOrNull() ?: return
        pageSearch.adapter.list.forEachIndexed { index, item ->
            if (item is Product) {
                // Cart lines are keyed by safeId; with a cart of {12: 2.0}, tile 12 is marked with
                // 2.0 and tile 15 is unmarked with 0.0.
                val inCart = cart[item.safeId]
                item.isConfirmed = inCart != null
                item.quantityReplace = inCart?.quantity ?: 0.0
                // Every product row is redrawn, marked or not, so badges left from an earlier cart
                // state are cleared too.
                pageSearch.adapter.notifyItemChanged(index)
            }
        }
        updateMenuTotalCountInSessionSearch()
    }

    override fun getListCurrentPageSearch(productId: Int) {
        val cart = getCurrentPageOrNull()?.currentMapProduct ?: return
        val pageSearch = currentPageSearchOrNull() ?: return
        pageSearch.adapter.list.forEachIndexed { index, item ->
            if (item is Product && item.safeId == productId) {
                item.isConfirmed = cart[productId] != null
                item.quantityReplace = cart[productId]?.quantity ?: 0.0
                pageSearch.adapter.notifyItemChanged(index)
            }
        }
        updateMenuTotalCountInSessionSearch()
    }

    private fun currentPageSearchOrNull(): SearchPageFragment? {
        // Null before showCategories has built the adapter, and also when the adapter has no
        // fragment registered for the current page.
        val adapter = mSearchPageAdapter ?: return null
        val index = findViewById<LockableViewPager>(R.id.viewPagerSearch)?.currentItem ?: return null
        return adapter.getRegisteredFragment(index) as SearchPageFragment?
    }

    /**
     * The !! throws NullPointerException when no product page is available, so callers need a
     * built and shown pager.
     */
    override fun getCurrentPageSearch(): SearchPageFragment = currentPageSearchOrNull()!!

    /**
     * Unlike getCurrentPageOrNull, this cast fails when the cart fragment is not present.
     */
    override fun getCurrentPage(): PageShopFragment =
        findingFragment(PageShopFragment::class.java.canonicalName!!) as PageShopFragment

    // ---- barcode -------------------------------------------------------------------------------

    override fun searchBarcode(barcode: String) {
        // presenterShop turns the code into a product and a weight; with a weight of 0.75, the
        // product enters the cart with quantity 0.75.
        presenterShop.checkWeightAndSearchProductFollow(barcode) { product, weight ->
            // A scale barcode carries the weight; any other code adds one piece.
            if (weight > 0) product.quantity = weight
            // Scanned products take the same path as tapped ones, including the price-book lookup
            // and removal at quantity 0 or less.
            onSearchCompletedW960(product)
        }
    }

    override fun actionSearchBarcode(barcode: String) {
        // The base class handles the code first, then the code is added to this cart.
        super.actionSearchBarcode(barcode)
        searchBarcode(barcode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that are not a scan, and those go to the
        // base class; a null content means the user cancelled the scan.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents == null) showToast(R.string.huy_quet) else searchBarcode(result.contents)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchComplete(event: BusEvent.SendDataAfterSearchComplete) {
        getCurrentPageOrNull()?.handlerSearchComplete(event.products)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentComplete(event: BusEvent.PayFinish) {
        val page = getCurrentPageOrNull() ?: return
        // Only the cart page whose position matches the paid order reacts; events for any other
        // position are ignored.
        if (event.value.position == page.position) {
            page.setServerEvent(event.value)
            // The paid (cleared) order empties the cart at once, so the tiles' badges and the count follow it.
            page.setupMenuConfirmed(event.value)
            updateCurrentStateInListSearchProduct()
            page.loadJsonContent()
        }
    }

    /** "New order" and a waiting order picked in OrderWaiteActivity: the counter shows that order. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseShop(event: BusEvent.ChooseShopAction) {
        // Replacing roomObject before the rebuild makes the new cart page open on the chosen room.
        presenterShop.roomObject = event.room
        goShopOverAllFragment()
    }

    // ---- going to other screens ----------------------------------------------------------------

    override fun goToSearchActivity(jsonContent: JsonContent, session: List<Product>, typeClick: Int) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_json_content_values", jsonContent)
        // The session goes as its toString text rather than as a serialized list.
        bundle.putString("bundle_choose_session_values", session.toString())
        bundle.putInt("bundle_text_search_click_values", typeClick)
        val intent = Intent(this, SearchActivity::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }

    override fun goPayActivity(jsonContent: JsonContent) {
        val intent = Intent(this, PayActivity::class.java)
        intent.putExtra(PayActivity.BUNDLE_ROOM_ID_VALUES, jsonContent.safeRoomId)
        intent.putExtra(PayActivity.BUNDLE_ROOM_NAME_VALUES, jsonContent.roomName)
        intent.putExtra(PayActivity.BUNDLE_POSITION_VALUES, jsonContent.pos)
        goToActivity(this, intent, false)
    }

    override fun goExtraActivity(product: Product, jsonContent: JsonContent) {
        val intent = Intent(this, ExtraActivity::class.java)
        intent.putExtra("bundle_serve_entities", product)
        intent.putExtra("bundle_json_content", jsonContent)
        goToActivity(this, intent)
    }

    override fun goPartnerActivity(jsonContent: JsonContent) {
        val intent = Intent(this, PartnerActivity::class.java)
        intent.putExtra("bundle_json_content", jsonContent)
        goToActivity(this, intent, false)
    }

    override fun goOrderWaiteActivity(roomId: Int) {
        val intent = Intent(this, OrderWaiteActivity::class.java)
        intent.putExtra(OrderWaiteActivity.BUNDLE_CURRENT_ROOM_ID, roomId)
        goToActivity(this, intent, false)
    }

    override fun goNoteBookActivity(roomId: Int, roomName: String, position: String) {
        val intent = Intent(this, NoteBookV2Activity::class.java)
        intent.putExtra("bundle_room_id", roomId)
        intent.putExtra("bundle_room_name", roomName)
        intent.putExtra("bundle_position", position)
        goToActivity(this, intent, false)
    }

    override fun goTransformActivity(roomId: Int, position: String) {
        val intent = Intent(this, TransformActivity::class.java)
        intent.putExtra("bundle_room_id", roomId)
        intent.putExtra("bundle_position", position)
        goToActivity(this, intent, false)
    }

    /**
     * The counter opens no price book or inventory screen from here, so both calls do nothing.
     */
    override fun goPriceBookActivity(treeViewId: Int, position: String) {}

    override fun goToInventoryActivity() {}

    override fun printProvisional(jsonContent: JsonContent, typeHeader: String) {
        // The order goes through dataManager.calculator before its print HTML is built.
        dataManager.calculator(jsonContent)
        printService.startActionPrintProvisional(this, getHtmlPrint(jsonContent, typeHeader))
    }

    override fun showMessagePrintCookDone() = showToast(R.string.bao_che_bien_thanh_cong, false, 2)

    override fun showMessagePrintCookDoned() = showToast(R.string.thong_bao_doi_mon, false, 3)

    override fun reloadSyncData() {
        // Sync runs only when checkServiceInit reports the service ready; when it finishes, the
        // cart page is rebuilt for the same room.
        if (checkServiceInit()) presenterShop.syncData(cashiersService) { goShopOverAllFragment() }
    }

    override fun showCountPendingOrder(count: Int) {
        // The count is dropped when no cart page is shown.
        getCurrentPageOrNull()?.displayListCount(count)
    }

    private fun getCurrentPageOrNull(): PageShopFragment? =
        findingFragment(PageShopFragment::class.java.canonicalName!!) as PageShopFragment?

    // ---- dialogs on a cart line ----------------------------------------------------------------

    override fun showDialogChannel(currentId: Int, action: (Channel?) -> Unit) {
        // The sale channels are the ones the session brought.
        val channels = preferencesHelper.getSessionSetting().channels
        MaterialDialog(this).show {
            // A channel without a name shows as an empty row; a currentId that matches none gives
            // index -1, which MaterialDialog treats as no row selected.
            listItemsSingleChoice(items = channels.map { it.name ?: "" },
                initialSelection = channels.indexOfFirst { it.id == currentId }) { _, index, _ ->
                action(channels[index])
            }
        }
    }

    fun showChoosePriceBook(list: List<TreeView>, currentId: Int, action: (TreeView) -> Unit) {
        MaterialDialog(this).show {
            // Same pattern for price books: a null text shows as an empty row, and an unknown
            // currentId leaves no row selected.
            listItemsSingleChoice(items = list.map { it.text ?: "" },
                initialSelection = list.indexOfFirst { it.id == currentId }) { _, index, _ ->
                action(list[index])
            }
        }
    }

    override fun showExpandedDialog(position: Int, product: Product, doSomething: (product: Product) -> Unit) {
        // Nothing opens on a finishing activity, and any open dialog is closed first because
        // materialDialog holds only one.
        if (isFinishing) return
        dismissDialog()
        // Edits go to a copy, so Cancel or close leaves the cart line untouched; only Done hands
        // the copy to doSomething.
        val line = product.copy()
        val dialog = MaterialDialog(this).customView(R.layout.partial_popup_product_choose, noVerticalPadding = true)
        materialDialog = dialog
        dialog.view.findViewById<TextView>(R.id.nameProductView)?.text = line.name
        setupPrice(line, dialog.view.findViewById<EditText>(R.id.priceProductView))
        val quantityView = dialog.view.findViewById<EditText>(R.id.etCount)
        // The three callbacks are empty, so nothing outside the dialog reacts while the quantity
        // changes; the field is read only on Done.
        setupActionQuantityView(false, false, line, dialog.view.findViewById(R.id.btnDescending),
            quantityView, dialog.view.findViewById(R.id.btnAscending), {}, {}, { _, _ -> })
        quantityView?.setText(line.quantityDisplay)
        dialog.view.findViewById<View>(R.id.btnQuickNote)?.setOnClickListener { showQuickNote(product, doSomething) }
        dialog.view.findViewById<ImageButton>(R.id.btnCloseDialog)?.setOnClickListener { dismissDialog() }
        dialog.view.findViewById<Button>(R.id.btnCancel)?.setOnClickListener { dismissDialog() }
        dialog.view.findViewById<Button>(R.id.btnDone)?.setOnClickListener {
            // Commas are stripped before parsing, so "1,500" becomes 1500.0; text that still fails
            // to parse keeps the copy's quantity.
            quantityView?.text?.toString()?.replace(",", "")?.toDoubleOrNull()?.let { line.quantity = it }
            doSomething(line)
            dismissDialog()
        }
        dialog.show()
    }

    override fun showQuickNote(product: Product, doSomething: (product: Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        showDialogQuickNote(product) { doSomething(product) }
    }

    override fun showChooseUnit(position: Int, product: Product, doSomething: (product: Product) -> Unit) {
        // Only a product with both a unit and a large unit has a choice; it toggles between them.
        if (product.unit.isNullOrEmpty() || product.largeUnit.isNullOrEmpty()) {
            showExpandedDialog(position, product, doSomething)
            return
        }
        // Index 0 is the unit and 1 the large unit, which is how isLargeUnit picks the initial
        // selection.
        val units = listOf(product.unit!!, product.largeUnit!!)
        MaterialDialog(this).show {
            title(R.string.don_vi_tinh)
            listItemsSingleChoice(items = units, initialSelection = if (product.isLargeUnit) 1 else 0) { _, index, _ ->
                product.isLargeUnit = index == 1
                // The price follows the new unit before the line is handed back.
                product.updatePriceWhenChangeSize()
                doSomething(product)
            }
        }
    }

    override fun showCancelOrderDialog(isDelete: Boolean, valueRemainingDefault: Double, product: Product, doSomething: (product: Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        // Works on a copy; cancelled starts at 0 and left at the full quantity, and each update
        // from setupActionQuantityRemaining replaces both.
        val line = product.copy()
        var cancelled = 0.0
        var left = line.quantity
        val dialog = MaterialDialog(this).customView(R.layout.dialog_cancel_order, noVerticalPadding = true)
        materialDialog = dialog
        val btnApply = dialog.view.findViewById<Button>(R.id.btnApply)
        setupActionQuantityRemaining(isDelete, valueRemainingDefault, line, dialog.view.findViewById(R.id.btnDescending),
            dialog.view.findViewById(R.id.etCount), dialog.view.findViewById(R.id.btnAscending),
            dialog.view.findViewById(R.id.quantityRemainingView)) { first, second ->
            cancelled = first
            left = second
            // Apply is enabled only while a positive amount is being cancelled.
            btnApply?.isEnabled = cancelled > 0
        }
        btnApply?.setOnClickListener {
            val reason = dialog.view.findViewById<TextView>(R.id.descriptionReplyView)?.text?.toString() ?: ""
            // The line keeps what is left and the history records what was cancelled: cancelling 2
            // of 5 leaves a line of 3 and a history entry of 2, with the typed reason or an empty
            // one.
            line.quantity = left
            // Without a cart page the history push is skipped, but doSomething still runs with the
            // reduced line.
            getCurrentPageOrNull()?.let { presenterShop.pushRoomHistory(it.currentJsonContent, cancelled, reason, line) }
            doSomething(line)
            dismissDialog()
        }
        dialog.show()
    }

    override fun showDeleteConfirmDialog(product: Product, doSomething: () -> Unit) {
        showDialogBasic(getString(R.string.xac_nhan_xoa), String.format(getString(R.string.xac_nhan_bao_che_bien), product.name),
            true, getString(R.string.dong_y), { doSomething() }, getString(R.string.huy_bo))
    }

    override fun showBonusAssitantDialog(product: Product, doSomething: (product: Product) -> Unit) {
        // showExpandedDialog does not read its position, so passing -1 changes nothing.
        showExpandedDialog(-1, product, doSomething)
    }

    // ---- parts of the restaurant screen that the counter does not have --------------------------

    override fun displayMenuTime(isShow: Boolean) {}
    /**
     * The counter has no timed service or guideline, so these hooks do nothing and provideTimeId
     * always returns 0.
     */
    override fun showChooseTimeError(isInOrOut: Boolean) {}
    override fun provideTimeId(): Int = 0
    override fun updateQuantityTimer(product: Product, dateIn: Date, dateOut: Date) {}
    override fun updateDateInDateOut(dateIn: String, dateOut: String) {}
    override fun handlerActionChooseMenuTimer() {}
    override fun updateUIPercentGuideLine(isCashier: Boolean) {}
}
