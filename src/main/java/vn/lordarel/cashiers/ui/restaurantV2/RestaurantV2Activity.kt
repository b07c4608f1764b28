/*
 * Runs one table's order screen. The Room arrives serialized in the launching Intent, or in the
 * saved state after recreation, and createLayout injects and attaches the presenters before
 * anything reads those lateinit fields. The shown PageRestaurantFragment holds the order
 * (currentMapProduct, mServerEvents), and almost every handler reaches it through getCurrentPage
 * and silently does nothing when there is none. Taps on product pages, scanned barcodes and
 * event-bus messages all end in the page's addOrUpdateMenuConfirmed. The product pages are then
 * re-marked through a debounced refresh. The button handlers either hand the page's server event
 * to the presenter or open another screen with the room id and position as extras.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.integration.android.IntentIntegrator
import java.io.Serializable
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Channel
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.extra.ExtraActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter
import vn.lordarel.cashiers.ui.restaurantV2.fragment.PageRestaurantFragment
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2Fragment
import vn.lordarel.cashiers.ui.search.SearchActivity
import vn.lordarel.cashiers.ui.search.SearchContract
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.search.adapter.SearchPagerAdapter
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.ui.splittable.SplitActivity
import vn.lordarel.cashiers.ui.transformtable.TransformActivity
import vn.lordarel.cashiers.util.extension.formatQuantity

/**
 * Table ordering (restaurant mode): the order of one table at one position (A-D) in
 * PageRestaurantFragment, the product pages by category beside it (SearchPageFragment), and the pay
 * panel of PayActivity over them. Every change of the order is saved and sent by
 * RestaurantV2Presenter.createDataObservable (the table's server event).
 */
class RestaurantV2Activity : PayActivity(), RestaurantV2Contract.View, SearchContract.View, ChoosePos365ServedV2 {

    companion object {
        /**
         * The single key for the Room, used both for the launching Intent extra and for the
         * saved-state bundle.
         */
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
    }

    @Inject
    lateinit var presenter: RestaurantV2Presenter

    @Inject
    lateinit var searchPresenter: SearchPresenter

    @Inject
    lateinit var categoriesAdapter: GroupAdapterV2

    @Inject
    lateinit var priceListAdapter: PriceBookAdapter

    /**
     * Overridden to false, so nothing in this screen marks the order as having no quantity.
     */
    override var isNoneQuantity: Boolean = false

    /**
     * Set in createVariableStart or createVariableReload; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRoomObject: Room
    /**
     * Null until onCreateOptionsMenu inflates the menu, so displayMenuTime changes nothing before
     * then.
     */
    private var mItemTimeView: MenuItem? = null
    private var mTextCount: TextView? = null
    /**
     * Created once, on the first showCategories call that finds the pager; later calls only
     * replace its list.
     */
    private var mSearchPageAdapter: SearchPagerAdapter? = null

    override fun createLayout() {
        // Injection has to come first because the following lines use the lateinit presenters that
        // it fills.
        activityComponent.inject(this)
        payPresenter.attachView(this)
        presenter.currentActivity = this
        presenter.attachView(this)
        searchPresenter.attachView(this)
        setContentView(R.layout.activity_restaurant_v2)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // The unchecked cast throws if the extra is missing, so every launcher has to put a Room
        // under BUNDLE_ROOM_OBJECT. The pay presenter takes the room's id and name from it.
        mRoomObject = intent.extras?.getSerializable(BUNDLE_ROOM_OBJECT) as Room
        presenter.roomObject = mRoomObject
        payPresenter.roomId = mRoomObject.id
        payPresenter.roomName = mRoomObject.name
        // A page is added only on a fresh start; after recreation the fragment manager restores
        // the page that was already shown, and adding one here would stack a second page.
        if (savedInstanceState == null) goPageRestaurantFragment()
    }

    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
        // Reads the Room that onSaveInstanceState wrote under the same key.
        mRoomObject = savedInstanceState.getSerializable(BUNDLE_ROOM_OBJECT) as Room
        presenter.roomObject = mRoomObject
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_ROOM_OBJECT, mRoomObject)
    }

    override fun createVariableView() {
        displayToolbar()
        displayNameTable()
        displayPager()
    }

    override fun onDestroy() {
        searchPresenter.detachView()
        presenter.detachView()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.restaurant, menu)
        mItemTimeView = menu.findItem(R.id.action_time)
        // The barcode action is shown only when checkCamera returns true.
        menu.findItem(R.id.action_barcode)?.isVisible = checkCamera()
        // Runs after mItemTimeView is found, so the time item's visibility matches the current
        // order as soon as the menu appears.
        updateTimeMenu()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Hands the page's current order and session to SearchActivity, with 171 as the
            // typeClick value; without a page nothing opens.
            R.id.action_search -> getCurrentPage()?.let { goToSearchActivity(it.currentJsonContent, it.currentProductsSend, 171) }
            R.id.action_time -> handlerActionChooseMenuTimer()
            R.id.action_barcode -> goScanActivity()
            R.id.action_note_book -> handlerActionNote()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Back closes the pay panel first, then the topping panel, then the screen. */
    override fun onBackPressed() {
        // Closes only the pay panel, and only while none of the detail, additional-services or
        // VAT/discount fragments is open; in every other case the back press goes to PayActivity's
        // handling.
        val layoutPay = findViewById<View?>(R.id.layoutPay)
        if (layoutPay?.visibility == View.VISIBLE && getDetailPayFragment() == null &&
            getAdditionalServicesFragment() == null && getVatDiscountFragment() == null) {
            closePayLayout()
            return
        }
        super.onBackPressed()
    }

    // ---- the table and its pages ---------------------------------------------------------------

    override fun displayToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar(true)
        setTitleActionBar(getString(R.string.don_hang))
    }

    override fun displayNameTable() {
        findViewById<TextView?>(R.id.tvTableName)?.text = mRoomObject.name
    }

    override fun displayPager() {
        findViewById<BaseRecycleView?>(R.id.recycleCategoriesView)?.let {
            // A tapped category is turned into its index in the adapter list. That index is also
            // the pager page, because showCategories fills both lists from the same categories in
            // the same order.
            it.adapter = categoriesAdapter.setListener { group -> showProductsWhenClickCategoriesItem(categoriesAdapter.list.indexOf(group)) }
            it.initLinearLayoutManager(isHorizontal = true)
        }
        // The search field is handed over before categories load; the results come back through
        // showCategories.
        searchPresenter.setEditSearch(findViewById(R.id.toolbar_etSearch))
        searchPresenter.loadCategories()
    }

    override fun displayVersion(version: Int) {
        findViewById<TextView?>(R.id.tvVersion)?.text = version.toString()
    }

    override fun goPageRestaurantFragment(position: String) {
        // The pay presenter keeps the same position as the shown page, so paying works on this
        // position's order.
        payPresenter.position = position
        val bundle = Bundle()
        bundle.putSerializable(PageRestaurantFragment.BUNDLE_ROOM_OBJECT, mRoomObject)
        bundle.putString(PageRestaurantFragment.BUNDLE_POSITION, position)
        // Replaces whatever page is in flFragmentRootView with a new page for this room and
        // position.
        displayFragment(R.id.flFragmentRootView, PageRestaurantFragment::class.java.canonicalName!!, bundle)
        findViewById<TextView?>(R.id.tvPosition)?.text = "${getString(R.string.vi_tri)} $position"
    }

    /**
     * Found under the same canonical class name that goPageRestaurantFragment passes to
     * displayFragment; this is null while no page is shown.
     */
    override fun getCurrentPage(): PageRestaurantFragment? =
        findingFragment(PageRestaurantFragment::class.java.canonicalName!!) as PageRestaurantFragment?

    override fun showDialogPosition(listUsingPosition: List<String>, currentPosition: String) {
        // Positions come from the Detail titles, and a title already in use gets " *". For
        // example, with titles A–D, used [A] and current B, the items are "A *", B, C, D and B is
        // preselected. Choosing the current position again changes nothing.
        val positions = Detail.values().map { it.title }
        val items = positions.map { if (listUsingPosition.contains(it)) "$it *" else it }
        MaterialDialog(this).show {
            listItemsSingleChoice(items = items, initialSelection = positions.indexOf(currentPosition)) { _, index, _ ->
                if (positions[index] != currentPosition) goPageRestaurantFragment(positions[index])
            }
        }
    }

    fun showDialogChangePosition(listUsingPosition: List<String>, currentPosition: String) =
        showDialogPosition(listUsingPosition, currentPosition)

    // ---- product pages by category -------------------------------------------------------------

    override fun showCategories(listCate: List<Categorie>) {
        val categories = listCate
        // With no pager view, the method returns before even the category strip is updated.
        val pager = findViewById<LockableViewPager?>(R.id.viewPagerSearch) ?: return
        if (mSearchPageAdapter == null) {
            // The pager adapter keeps the order that was current when it was first built, or an
            // empty JsonContent if no page existed yet.
            val jsonContent = getCurrentPage()?.currentJsonContent ?: JsonContent()
            mSearchPageAdapter = SearchPagerAdapter(supportFragmentManager, jsonContent)
            pager.offscreenPageLimit = 1
            pager.adapter = mSearchPageAdapter
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = updateUICategoriesWhenSwipe(position)
            })
        }
        // Each adapter gets its own copy of the same list, which keeps strip index and page index
        // equal.
        categoriesAdapter.list = categories.toMutableList()
        mSearchPageAdapter?.list = categories.toMutableList()
    }

    override fun showCategoriesEmpty() {}

    override fun showProducts(page: SearchPageFragment, products: List<Product>) {
        // Load-more stays on only when the batch had 20 or more products. For example, a batch of
        // 20 keeps it on, and a batch of 7 ends paging.
        page.setLoadMore(products.size >= 20)
        page.adapter.loadMoreItem(products)
        updateCurrentStateInListSearchProduct()
    }

    override fun showProductsEmpty(page: SearchPageFragment, isLoading: Boolean) {
        // While loading, the page is cleared; otherwise an empty batch is appended and load-more
        // is turned off.
        if (isLoading) page.adapter.clearAll() else {
            page.setLoadMore(false)
            page.adapter.loadMoreItem(emptyList())
        }
    }

    override fun showProductsWhenClickCategoriesItem(position: Int) {
        findViewById<LockableViewPager?>(R.id.viewPagerSearch)?.setCurrentItem(position, false)
    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        // Swiping the pager selects the matching category in the strip by the same index, so the
        // two stay in step.
        categoriesAdapter.onItemClick(position)
        updateCurrentStateInListSearchProduct()
    }

    override fun updateUISearchResult(page: SearchPageFragment, isLoading: Boolean, isLoadmore: Boolean) {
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
        // Adds up the quantities of every line in the page's order; with no page the total is 0.0.
        // For example, lines of 2 and 1.5 give 3.5.
        val count = getCurrentPage()?.currentMapProduct?.values?.sumOf { it.quantity } ?: 0.0
        mTextCount?.text = count.formatQuantity()
    }

    override fun showDialogBackRemind(): Boolean = false
    override fun backToParent() {}
    override fun closeFragment() {}

    /** A product tapped on a product page: added to the table's order (0 or less takes it out). */
    override fun onSearchCompletedW960(product: Product) {
        val page = getCurrentPage() ?: return
        val jsonContent = page.currentJsonContent
        // A quantity of 0 or less removes the product instead of adding it.
        if (product.quantity <= 0) {
            page.deleteMenuConfirmed(product)
        } else if (!jsonContent.priceBookId.isNullOrEmpty() && jsonContent.priceBookId != "0") {
            presenter.productPrice(jsonContent.priceBookId!!, product) { page.addOrUpdateMenuConfirmed(product, true, true) }
        } else {
            page.addOrUpdateMenuConfirmed(product, true, true)
        }
        updateMenuTotalCountInSessionSearch()
    }

    override fun updateCurrentStateInListSearchProduct(productId: Int?) {
        // Refreshes go through the search presenter's debounce, so a burst of changes leads to one
        // refresh. A null productId stands for the whole page.
        searchPresenter.loadDelayDataDebounce(ListSearchRefresher(productId, this))
    }

    /** Marks each product on the shown page with the quantity it has in the table's order. */
    override fun getListCurrentPageSearch() {
        // Returns without change when no order page is shown or no product page is registered for
        // the pager's current index.
        val order = getCurrentPage()?.currentMapProduct ?: return
        val pageSearch = getCurrentPageSearch() ?: return
        pageSearch.adapter.list.forEachIndexed { index, item ->
            if (item is Product) {
                // A product counts as confirmed when its safeId is a key in the order map.
                // quantityReplace is the page's total for that id, and each product row is redrawn
                // on its own.
                item.isConfirmed = order[item.safeId] != null
                item.quantityReplace = getCurrentPage()?.getTotalQuantityProduct(item.safeId) ?: 0.0
                pageSearch.adapter.notifyItemChanged(index)
            }
        }
        updateMenuTotalCountInSessionSearch()
    }

    override fun getListCurrentPageSearch(productId: Int) {
        val order = getCurrentPage()?.currentMapProduct ?: return
        val pageSearch = getCurrentPageSearch() ?: return
        // Same marking as the full version, but only for rows whose safeId equals productId; other
        // rows are left as they are.
        pageSearch.adapter.list.forEachIndexed { index, item ->
            if (item is Product && item.safeId == productId) {
                item.isConfirmed = order[productId] != null
                item.quantityReplace = getCurrentPage()?.getTotalQuantityProduct(productId) ?: 0.0
                pageSearch.adapter.notifyItemChanged(index)
            }
        }
        updateMenuTotalCountInSessionSearch()
    }

    override fun getCurrentPageSearch(): SearchPageFragment? {
        val adapter = mSearchPageAdapter ?: return null
        val index = findViewById<LockableViewPager?>(R.id.viewPagerSearch)?.currentItem ?: return null
        // Null while the fragment at the current index is not registered with the adapter yet.
        return adapter.getRegisteredFragment(index) as SearchPageFragment?
    }

    // ---- barcode -------------------------------------------------------------------------------

    override fun searchBarcode(barcode: String) {
        // An unknown barcode only shows a toast. When the lookup gives a quantity above 0, it
        // replaces the product's own quantity; otherwise the product's quantity is kept, and the
        // product then goes through the same path as a tap.
        presenter.searchProductFollow(barcode) { product, quantity ->
            if (product == null) {
                showToast(R.string.ma_vach_khong_ton_tai)
            } else {
                if (quantity > 0) product.quantity = quantity
                onSearchCompletedW960(product)
            }
        }
    }

    override fun actionSearchBarcode(barcode: String) {
        // The base class handles the barcode first; then the product is added to this table's
        // order.
        super.actionSearchBarcode(barcode)
        searchBarcode(barcode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult gives null for results that are not from the scanner, and those go
        // to super. Null contents mean the scan was cancelled.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents == null) showToast(R.string.huy_bo) else searchBarcode(result.contents)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchCompleted(event: BusEvent.SendDataAfterSearchComplete) {
        // The products chosen on the search screen go to the shown page, if there is one.
        getCurrentPage()?.handlerSearchComplete(event.products)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTableProductExtraTopping(event: BusEvent.TableProductUpdateExtraTopping) {
        updateTableProductExtraTopping(event.jsonContent, event.product)
    }

    /** The lines of a notebook applied on the notebook screen are added to the table's order, as a tapped product is. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTableProductNoteBook(event: BusEvent.TableProductUpdateNoteBook) {
        getCurrentPage()?.let { page ->
            event.products.forEach { page.addOrUpdateMenuConfirmed(it, true, false) }
        }
    }

    /** The paid order comes back from the pay panel: the page reloads the table's (now empty) order. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentComplete(event: BusEvent.PayFinish) {
        val page = getCurrentPage() ?: return
        // A payment is applied only when both its room and its position match this page; payments
        // for other tables or positions are ignored.
        if (event.value.roomId == mRoomObject.id && event.value.position == page.position) {
            page.loadJsonContent()
        }
    }

    // ---- toppings ------------------------------------------------------------------------------

    override fun goExtraActivity(product: Product, jsonContent: JsonContent) {
        dismissDialog()
        // When the layout has an inline topping panel, ExtraV2Fragment opens in it; otherwise a
        // separate ExtraActivity opens. Both get the product and the order under the same two
        // keys.
        if (findViewById<View?>(R.id.layoutFragmentExtra) != null) {
            findViewById<View>(R.id.layoutFragmentExtra).visibility = View.VISIBLE
            val bundle = Bundle()
            bundle.putSerializable("bundle_serve_entities", product)
            bundle.putSerializable("bundle_json_content", jsonContent)
            displayFragment(R.id.layoutFragmentExtra, ExtraV2Fragment::class.java.canonicalName!!, bundle)
        } else {
            val intent = Intent(this, ExtraActivity::class.java)
            intent.putExtra("bundle_serve_entities", product)
            intent.putExtra("bundle_json_content", jsonContent)
            goToActivity(this, intent)
        }
    }

    override fun hideExtraFragment() {
        findViewById<View?>(R.id.layoutFragmentExtra)?.visibility = View.GONE
        // Resets the page's currentExtraIndex, which updateTableProductExtraTopping uses to pick
        // the line that takes the toppings.
        getCurrentPage()?.clearCurrentExtraIndex()
    }

    /** The line being given toppings takes the chosen ones: its price becomes unit price + toppings. */
    override fun updateTableProductExtraTopping(jsonContent: JsonContent, product: Product) {
        val page = getCurrentPage() ?: return
        // Results for another position are ignored.
        if (jsonContent.pos != page.position) return
        val index = page.currentExtraIndex
        // getOrNull and the safeId check make an out-of-range index, a non-product row or a
        // different product a no-op.
        val line = page.adapterMenuConfirmed.list.getOrNull(index) as? Product
        if (line != null && line.safeId == product.safeId) {
            // For example, unitPrice 30000 with totalTopping 10000 gives 40000; when the large
            // unit is chosen, priceLargeUnit replaces unitPrice. The line's discount ratio is
            // reset to 0.
            line.price = (if (product.isLargeUnit) product.priceLargeUnit else product.unitPrice) + product.totalTopping
            line.isLargeUnit = product.isLargeUnit
            line.topping = product.topping
            line.totalTopping = product.totalTopping
            line.discountRatio = 0.0
            page.updateMenuConfirmed(index, line)
        }
    }

    // ---- actions of the page's buttons ---------------------------------------------------------

    /** Sends the new lines to the kitchen: the presenter prints them by printer and marks them sent. */
    fun handlerActionPrintCook() {
        val page = getCurrentPage() ?: return
        presenter.handlerDataPrinter(page.mServerEvents)
    }

    /** Saves the order and sends it on (to the kitchen and the other devices), then back to the tables. */
    fun handlerActionSendMenu() {
        val page = getCurrentPage() ?: return
        // The screen finishes right after handing the event to the presenter, without waiting for
        // any result.
        presenter.handlerDataPrinter(page.mServerEvents)
        finish()
    }

    fun handlerActionQuickPayment() {
        // The page's quickPayment pays the page's own server event.
        getCurrentPage()?.let { it.quickPayment.pay(it.mServerEvents) }
    }

    fun handlerActionChangeTable() {
        val page = getCurrentPage() ?: return
        // The room id and position come from the page's server event, not from mRoomObject.
        goTransformActivity(page.mServerEvents.roomId, page.mServerEvents.position)
    }

    fun handlerActionSplitTable() {
        val page = getCurrentPage() ?: return
        // The order lines are handed over as a new list, so the split screen does not share the
        // list that the event holds.
        goSplitActivity(page.mServerEvents.roomId, page.mServerEvents.position,
            page.mServerEvents.jsonContent.orderDetails.toMutableList())
    }

    fun handlerActionNote() {
        val page = getCurrentPage() ?: return
        // The room id and name come from mRoomObject, and the position from the page's server
        // event.
        goNoteBookActivity(mRoomObject.id, mRoomObject.name, page.mServerEvents.position)
    }

    /** Adds the room's time product (billed by the hour) to the order. */
    override fun handlerActionChooseMenuTimer() {
        getCurrentPage()?.let { presenter.actionTimeProduct(it, searchPresenter) }
    }

    override fun displayMenuTime(isShow: Boolean) {
        mItemTimeView?.isVisible = isShow
    }

    override fun provideTimeId(): Int {
        val productId = mRoomObject.productId
        // A null or non-positive productId gives 0, which means the room has no time product.
        return if (productId != null && productId > 0) productId else 0
    }

    override fun updateTimeMenu() {
        val page = getCurrentPage() ?: return
        val timeId = provideTimeId()
        // The time action shows only when the room has a time product and the order does not
        // contain it yet. For example, id 12 not in the order shows it; once it is added, the
        // action hides.
        displayMenuTime(timeId > 0 && !page.checkTimeExist(timeId))
    }

    override fun showChooseTimeError(isInOrOut: Boolean) {
        showToast(if (isInOrOut) R.string.thoi_gian_vao_khong_hop_le else R.string.thoi_gian_ra_khong_hop_le)
    }

    override fun updateQuantityTimer(product: Product, dateIn: Date, dateOut: Date, isStopTimer: Boolean) {
        val page = getCurrentPage() ?: return
        val found = page.findItemMenuConfirmed(product) ?: return
        // Converts the gap between the two times from milliseconds to hours; for example, 90
        // minutes gives 1.5. A zero or negative gap sets quantity 0.
        val hours = (dateOut.time - dateIn.time) / 3_600_000.0
        found.second.quantity = if (hours > 0) hours else 0.0
        // The line is changed in place at the index that findItemMenuConfirmed returned with it; a
        // line that is not found leaves the order unchanged.
        page.updateMenuConfirmed(found.first, found.second)
    }

    override fun updateDateInDateOut(dateIn: String, dateOut: String) {
        payPresenter.let { }
        findViewById<TextView?>(R.id.tvPayTime)?.text = dateIn
    }

    override fun setChannel(channelId: Int?) {
        // An id not among the session's channels, including null when no channel has a null id,
        // leaves the label as it is.
        val channel = preferencesHelper.getSessionSetting().channels.firstOrNull { it.id == channelId } ?: return
        updateChannelUI(channel)
    }

    fun updateChannelUI(channel: Channel) {
        findViewById<TextView?>(R.id.tvChannel)?.text = channel.name
    }

    override fun showDialogChannel(currentId: Int, action: (chanel: Channel) -> Unit) {
        val channels = preferencesHelper.getSessionSetting().channels
        MaterialDialog(this).show {
            // Channels with no name are listed as empty text. When currentId matches no channel,
            // indexOfFirst gives -1 and nothing is preselected.
            listItemsSingleChoice(items = channels.map { it.name ?: "" },
                initialSelection = channels.indexOfFirst { it.id == currentId }) { _, index, _ ->
                action(channels[index])
            }
        }
    }

    /** The price books of the shop, found by the presenter; the chosen one prices the order. */
    fun showChoosePriceBook(currentId: Int, action: (vn.lordarel.cashiers.data.model.TreeView) -> Unit) {
        // The list is loaded with an empty string argument, and the dialog opens only inside the
        // presenter's callback.
        presenter.loadTreeView("") { list ->
            MaterialDialog(this).show {
                listItemsSingleChoice(items = list.map { it.text ?: "" },
                    initialSelection = list.indexOfFirst { it.id == currentId }) { _, index, _ ->
                    action(list[index])
                }
            }
        }
    }

    override fun updatePriceBookId(priceBookId: Int) {
        // The label changes only when the presenter calls back with the matching tree view.
        presenter.loadTreeViewFollowId(priceBookId) { treeView ->
            findViewById<TextView?>(R.id.tvGoListPrice)?.text = treeView.text
        }
    }

    // ---- the pay panel -------------------------------------------------------------------------

    /** Opens the pay panel over the table for the page's order. */
    fun showPayPopup(jsonContent: JsonContent) {
        hideSoftKeyboard()
        // The pay presenter is pointed at the order's own position before the panel opens.
        payPresenter.position = jsonContent.pos
        findViewById<View?>(R.id.layoutPay)?.visibility = View.VISIBLE
        displayPaymentFragment()
    }

    override fun closePayLayout() {
        hideSoftKeyboard()
        findViewById<View?>(R.id.layoutPay)?.visibility = View.GONE
        getCurrentPage()?.let {
            // Clears the page's send flag and reloads its order, so changes made while paying
            // appear on the page.
            it.isSendMenuClicked = false
            it.loadJsonContent()
        }
    }

    /**
     * Paying happens in the panel on this screen rather than in a separate activity.
     */
    override fun goPayActivity(jsonContent: JsonContent) = showPayPopup(jsonContent)

    override fun showSnackbar(message: String, duration: Int) {
        Snackbar.make(findViewById(android.R.id.content), message, duration).show()
    }

    override fun sendDataUpdateFromAdditionPresenterToFragment(isPrinted: Boolean) {
        // Only a finished print changes anything; otherwise the method returns at once.
        if (!isPrinted) return
        // Redraws the rows so the lines marked as sent by the print show that state.
        getCurrentPage()?.adapterMenuConfirmed?.reloadAll()
        // the ticket marked its lines sent: the page keeps its order so, on the device and the server
        if (presenter.mServerEvents?.jsonContent?.orderDetails.isNullOrEmpty()) return
        getCurrentPage()?.updateCurrentServerEvent()
    }

    override fun sendDataNowFromClientToServer(serverEvents: ServerEvents) {
        // Sends a copy of the event, and only after checkServiceInit succeeds; otherwise nothing
        // is sent. The second argument true is the only difference from
        // sendDataFromClientToServer.
        if (checkServiceInit()) cashiersService.sendMessage(serverEvents.copy(), true)
    }

    override fun sendDataFromClientToServer(serverEvents: ServerEvents) {
        if (checkServiceInit()) cashiersService.sendMessage(serverEvents.copy())
    }

    // ---- going to other screens ----------------------------------------------------------------

    override fun goToSearchActivity(jsonContent: JsonContent, session: List<Product>, typeClick: Int) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_json_content_values", jsonContent)
        // The session list travels as its toString() text, not as serialized products.
        bundle.putString("bundle_choose_session_values", session.toString())
        bundle.putInt("bundle_text_search_click_values", typeClick)
        val intent = Intent(this, SearchActivity::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }

    override fun goTransformActivity(roomId: Int, position: String) {
        val intent = Intent(this, TransformActivity::class.java)
        intent.putExtra(TransformActivity.BUNDLE_TABLE_ID, roomId)
        intent.putExtra(TransformActivity.BUNDLE_TABLE_TYPE, position)
        goToActivity(this, intent)
    }

    override fun goSplitActivity(roomId: Int, position: String, orderDetail: MutableList<Product>) {
        val intent = Intent(this, SplitActivity::class.java)
        intent.putExtra(SplitActivity.BUNDLE_TABLE_ID, roomId)
        intent.putExtra(SplitActivity.BUNDLE_TABLE_TYPE, position)
        // Wrapped in an ArrayList so it can go into the Intent as a Serializable extra.
        intent.putExtra(SplitActivity.BUNDLE_ORDER_DETAIL, ArrayList(orderDetail) as Serializable)
        goToActivity(this, intent)
    }

    override fun goNoteBookActivity(roomId: Int, roomName: String, position: String) {
        val intent = Intent(this, NoteBookV2Activity::class.java)
        intent.putExtra(NoteBookV2Activity.BUNDLE_TABLE_ID, roomId)
        intent.putExtra(NoteBookV2Activity.BUNDLE_TABLE_NAME, roomName)
        intent.putExtra(NoteBookV2Activity.BUNDLE_TABLE_TYPE, position)
        goToActivity(this, intent)
    }

    override fun goPriceBookActivity(treeViewId: Int, position: String) {}

    override fun printProvisional(jsonContent: JsonContent, typeHeader: String) {
        // dataManager.calculator runs on the order before the printable HTML is built from it.
        dataManager.calculator(jsonContent)
        printService.startActionPrintProvisional(this, getHtmlPrint(jsonContent, typeHeader))
    }

    override fun showMessagePrintCookDone() = showToast(R.string.bao_che_bien_thanh_cong, false, 2)

    override fun showMessagePrintCookDoned() = showToast(R.string.thong_bao_doi_mon, false, 3)

    // ---- dialogs on an order line --------------------------------------------------------------

    override fun showExpandedDialog(position: Int, product: Product, doSomething: (product: Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        // The dialog edits a copy, so Cancel or Close leave the real line untouched; only Done
        // passes the copy to doSomething.
        val line = product.copy()
        val dialog = MaterialDialog(this).customView(R.layout.partial_popup_product_choose, noVerticalPadding = true)
        materialDialog = dialog
        dialog.view.findViewById<TextView>(R.id.nameProductView)?.text = line.name
        setupPrice(line, dialog.view.findViewById<EditText>(R.id.priceProductView))
        val quantityView = dialog.view.findViewById<EditText>(R.id.etCount)
        setupActionQuantityView(false, false, line, dialog.view.findViewById(R.id.btnDescending),
            quantityView, dialog.view.findViewById(R.id.btnAscending), {}, {}, { _, _ -> })
        quantityView?.setText(line.quantityDisplay)
        // Quick note closes this dialog and sends the copy with its new note straight to
        // doSomething.
        dialog.view.findViewById<View>(R.id.btnQuickNote)?.setOnClickListener { showQuickNote(line, doSomething) }
        dialog.view.findViewById<ImageButton>(R.id.btnCloseDialog)?.setOnClickListener { dismissDialog() }
        dialog.view.findViewById<Button>(R.id.btnCancel)?.setOnClickListener { dismissDialog() }
        dialog.view.findViewById<Button>(R.id.btnDone)?.setOnClickListener {
            // Commas are stripped before parsing, so "1,500" becomes 1500.0. Text that does not
            // parse keeps the copy's previous quantity.
            quantityView?.text?.toString()?.replace(",", "")?.toDoubleOrNull()?.let { line.quantity = it }
            doSomething(line)
            dismissDialog()
        }
        dialog.show()
    }

    override fun showQuickNote(product: Product, doSomething: (product: Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        showDialogQuickNote(product) { note ->
            product.description = note
            doSomething(product)
        }
    }

    override fun showCancelOrderDialog(isDelete: Boolean, valueRemainingDefault: Double, product: Product, doSomething: (product: Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        // The dialog works on a copy; cancelled and left start at 0 and the full quantity.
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
            // The quantity control reports the cancelled and remaining amounts together. For
            // example, with (2.0, 3.0) two are cancelled, three remain, and Apply becomes enabled.
            left = second
            btnApply?.isEnabled = cancelled > 0
        }
        btnApply?.setOnClickListener {
            val reason = dialog.view.findViewById<TextView>(R.id.descriptionReplyView)?.text?.toString() ?: ""
            // The snapshot is taken before the quantity changes, so the cancel ticket gets both
            // the old and the new line.
            val before = line.copy()
            line.quantity = left
            // History and the cancel print need a shown page; doSomething runs even without one.
            getCurrentPage()?.let {
                presenter.pushRoomHistory(it.currentJsonContent, cancelled, reason, line)
                presenter.handlerDataPrintCancelOrder(it.currentJsonContent, reason, before, line)
            }
            doSomething(line)
            dismissDialog()
        }
        dialog.show()
    }

    override fun showDeleteConfirmDialog(product: Product, doSomething: () -> Unit) {
        // doSomething runs only when the user agrees; Cancel just closes the dialog.
        showDialogBasic(getString(R.string.xac_nhan_xoa), String.format(getString(R.string.xac_nhan_bao_che_bien), product.name),
            true, getString(R.string.dong_y), { doSomething() }, getString(R.string.huy_bo))
    }
}
