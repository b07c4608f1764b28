/*
 * Runs the order-taking screen for one Room. A ViewPager of PageServedFragment pages holds the
 * orders, ServedV2Presenter sends served items, and SearchPresenter feeds a category and product
 * search panel when handlerMultiUIwh960 takes its success path. The Room comes in through the
 * intent, is kept in mRoomObject and saved state, and shapes the pager, the table name and the
 * time menu. Dialogs for quantity, unit, quick note and returns hand edited products back to the
 * current page through doSomething callbacks. Results from the search, extra and note book screens
 * arrive as EventBus events on the main thread, and the presenters are attached before the layout
 * is set and detached on destroy.
 */
package vn.lordarel.cashiers.ui.servedV2

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.MultiAutoCompleteTextView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.customView
import com.google.zxing.integration.android.IntentIntegrator

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_served_v2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.extra.ExtraActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity
import vn.lordarel.cashiers.ui.room.adapter.ServedPagerAdapter
import vn.lordarel.cashiers.ui.search.SearchActivity
import vn.lordarel.cashiers.ui.search.SearchContract
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.search.adapter.SearchPagerAdapter
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.ui.servedV2.fragment.PageServedFragment
import vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraFragment
import vn.lordarel.cashiers.ui.transformtable.TransformActivity
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Serves as the view for both ServedV2Contract and SearchContract, so one activity answers two
 * presenters. It also implements ChoosePos365ServedV2, whose members such as isNoneQuantity are
 * overridden here.
 */
class ServedV2Activity :
        BaseActivity(),
        ServedV2Contract.View,
        SearchContract.View,
        ChoosePos365ServedV2 {

    @Inject
    lateinit var bus: EventBus
    @Inject
    lateinit var presenter: ServedV2Presenter
    @Inject
    lateinit var searchPresenter: SearchPresenter
    @Inject
    lateinit var categoriesAdapter: GroupAdapterV2

    /**
     * Time menu item, kept so updateTimeMenu can show or hide it after the menu is built; it stays
     * null until onCreateOptionsMenu runs.
     */
    private var mItemTimeView: MenuItem? = null
    /**
     * Pager adapter for the order pages, created in displayPager. getCurrentPage and the scroll
     * listener read registered fragments from it.
     */
    private lateinit var adapter: ServedPagerAdapter
    private var mTextCount: TextView? = null
    /**
     * Search pager adapter, built only once in showCategories. Other methods check isInitialized
     * first, because on the fail path of handlerMultiUIwh960 it is never created.
     */
    private lateinit var mSearchPageAdapter: SearchPagerAdapter
    /**
     * Last position reported by onPageSelected; the settling callback collapses the page at this
     * index.
     */
    private var delayPositionPage = 0
    /**
     * Room being served. It is read from the intent on start and from saved state on reload, and
     * feeds the pager, the table name and provideTimeId.
     */
    private lateinit var mRoomObject: Room
    override var isNoneQuantity = false

    override fun createLayout() {
        // Injection has to come first, because the presenters and the bus are lateinit fields
        // filled by activityComponent.
        activityComponent.inject(this)
        presenter.attachView(this)
        searchPresenter.attachView(this)
        setContentView(R.layout.activity_served_v2)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // The launching intent must carry a Room under BUNDLE_ROOM_OBJECT; without it, the cast to
        // the non-null Room fails.
        mRoomObject = intent.extras?.getSerializable(BUNDLE_ROOM_OBJECT) as Room
        presenter.roomObject = mRoomObject
    }

    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
        // Restores the Room saved in onSaveInstanceState under the same key.
        mRoomObject = savedInstanceState.getSerializable(BUNDLE_ROOM_OBJECT) as Room
    }

    override fun createVariableView() {
        displayToolbar()
        displayNameTable()
        displayPager()
        viewPager.setSwipeAble(false)
    }

    override fun createVariableNormal() {
        // The guard keeps a second call from registering twice, which EventBus rejects with an
        // exception.
        if (!bus.isRegistered(this)) bus.register(this)
        // The cache size is derived from the pager limit. With the limit of 1 that displayPager
        // sets, this gives 1 * 2 + 1 = 3: the current page plus one page on each side.
        setCountCacheFragment(viewPager.offscreenPageLimit * 2 + 1)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // On the success path the search menu is inflated and its SearchView and text field are
        // handed to searchPresenter, which then loads categories. Cached full categories are shown
        // at once, and the count badge view is captured. On the fail path the plain room menu is
        // used and action_menu is made visible.
        handlerMultiUIwh960(
                callbackSuccess = {
                    menuInflater.inflate(R.menu.room_and_search, menu)
                    searchPresenter.setSearchView(
                            menu.findItem(R.id.action_search).actionView as SearchView)
                    val item = searchPresenter.getSearchView()
                            .findViewById<View>(R.id.search_src_text) as EditText
                    searchPresenter.setEditSearch(item)
                    searchPresenter.loadCategories()
                    showCategories(dataManager.getFullCategory())

                    mTextCount = (menu.findItem(R.id.action_count).actionView as FrameLayout)
                            .findViewById(R.id.tvCount)
                },
                callbackFail = {
                    menuInflater.inflate(R.menu.room, menu)
                    menu.findItem(R.id.action_menu).isVisible = true
                })
        // Both paths need the time and barcode items, so these steps run after either callback.
        mItemTimeView = menu.findItem(R.id.action_time)
        updateTimeMenu()
        // The barcode action is only offered when checkCamera returns true.
        menu.findItem(R.id.action_barcode).isVisible = checkCamera()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes through the reminder, so a non-empty order is not dropped without
            // confirmation.
            android.R.id.home -> showDialogBackRemind()
            // The search and menu items both open SearchActivity with the current page's content
            // and products, and pass different typeClick values (171 and 188). Every item that
            // needs a page does nothing while no page is registered.
            R.id.action_search ->
                getCurrentPage()?.let { goToSearchActivity(it.getCurrentJsonContent(), it.getCurrentProductsSend(), 171) }
            R.id.action_menu ->
                getCurrentPage()?.let { goToSearchActivity(it.getCurrentJsonContent(), it.getCurrentProductsSend(), 188) }
            // A null productId on the Room is passed as 0.
            R.id.action_time -> getCurrentPage()?.let { presenter.actionTimeProduct(it, searchPresenter, mRoomObject.productId ?: 0) }
            R.id.action_barcode -> goScanActivity()
            R.id.action_note_book -> {
                getCurrentPage()?.let {
                    val item = it.getCurrentJsonContent()
                    goNoteBookActivity(item.getSafeRoomId(), item.roomName, item.pos)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the Room across recreation so that createVariableReload can restore it.
        outState.putSerializable(BUNDLE_ROOM_OBJECT, mRoomObject)
    }

    override fun onDestroy() {
        // Detaches both presenters and unregisters from the bus before super.onDestroy, so no late
        // callback or event reaches a destroyed view.
        searchPresenter.detachView()
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override fun displayToolbar() {
        setSupportActionBar(toolbarView)
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.don_hang))
    }

    override fun displayNameTable() {
        // Selecting the TextView lets a long table name marquee, when the layout enables it.
        tvTableName.isSelected = true
        tvTableName.text = mRoomObject.name
        tvTableName.setOnClickListener {
        }
    }


    /**
     * Builds the order pager from the Room and links it to the tab strip; tab changes drive the
     * page listener below.
     */
    override fun displayPager() {
        // Set up the ViewPager with the sections adapter.
        adapter = ServedPagerAdapter(supportFragmentManager, mRoomObject, dataManager)
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // When a scroll settles, the page at delayPositionPage is collapsed, so an
                    // expanded row does not stay open on a page being left.
                    ViewPager.SCROLL_STATE_SETTLING -> {
                        val page = adapter.getRegisteredFragment(delayPositionPage) as PageServedFragment?
                        page?.collapseExpansion()
                    }
                    else -> return
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Records the new position, collapses the newly shown page, refreshes the search
            // quantities for that page's order and re-checks whether the time menu applies.
            override fun onPageSelected(position: Int) {
                delayPositionPage = position
                val page = getCurrentPage()
                page?.collapseExpansion()
                updateCurrentStateInListSearchProduct()
                updateTimeMenu()
            }
        })
        tabLayoutTableName.setupWithViewPager(viewPager)
    }

    /**
     * Returns null while the fragment at the current index is not registered yet, for example
     * before the pager has created it.
     */
    override fun getCurrentPage(): PageServedFragment? {
        val position = viewPager.currentItem
        return adapter.getRegisteredFragment(position) as PageServedFragment?
    }

    override fun getCurrentPageSearch(): SearchPageFragment? {
        val position = viewPagerSearch.currentItem
        return mSearchPageAdapter.getRegisteredFragment(position) as SearchPageFragment?
    }

    /**
     * Copies each order quantity into the matching search list item, and does nothing until the
     * search pager exists. For example, if the order holds safeId 5 with quantity 2.0, that
     * product shows 2.0; a product missing from the order is reset to 0.0.
     */
    override fun getListCurrentPageSearch() {
        if (::mSearchPageAdapter.isInitialized) {
            getCurrentPage()?.let {
                val data = it.getCurrentProductOrder()
                getCurrentPageSearch()?.let { page ->
                    page.adapter.getList().asSequence()
                            .filter { x -> x is Product }
                            .map { x -> x as Product }
                            .mapIndexed { index, product ->
                                // Sync the quantity shown in the search list with the current order
                                product.quantity = data[product.safeId]?.quantity ?: 0.0
                                // The sequence is lazy, so the trailing toList is what actually
                                // runs the mapping and fires notifyItemChanged for every Product.
                                page.adapter.notifyItemChanged(index)
                            }
                            .toList()
                }
            }
        }
    }

    /**
     * On the success path, the first call builds the search UI once, using the current page's
     * JsonContent. That means an "all" tile that jumps to page 0, a horizontal category list whose
     * clicks jump to the group's index in categoriesAdapter.list, and a search pager whose swipes
     * update the category highlight.
     */
    override fun showCategories(categories: List<Categorie>) {
        handlerMultiUIwh960(
                callbackSuccess = {
                    if (!::mSearchPageAdapter.isInitialized) {
                        getCurrentPage()?.let {
                            val jsonContent = it.getCurrentJsonContent()
                            updateUICategorieAll(true)
                            layoutCategoryAll.setOnClickListener {
                                // Re-highlights the "all" tile only when leaving another page,
                                // then moves to page 0 either way.
                                if (viewPagerSearch.currentItem != 0) {
                                    updateUICategorieAll(true)
                                }
                                showProductsWhenClickCategoriesItem(0)
                            }
                            recycleCategoriesView.adapter = categoriesAdapter.setListener { group ->
                                showProductsWhenClickCategoriesItem(categoriesAdapter.list.indexOf(group))
                            }
                            recycleCategoriesView.initLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false)
                            mSearchPageAdapter = SearchPagerAdapter(supportFragmentManager, jsonContent)

                            viewPagerSearch.offscreenPageLimit = 1
                            viewPagerSearch.adapter = mSearchPageAdapter
                            viewPagerSearch.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                override fun onPageScrollStateChanged(state: Int) {}
                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                                override fun onPageSelected(position: Int) {
                                    updateUICategoriesWhenSwipe(position)
                                }
                            })
                        }
                    }

                    recycleCategoriesView.visibility = if (categories.size > 1) View.VISIBLE else View.GONE
                    layoutCategoryAll?.visibility = if (categories.size <= 1) View.GONE else View.VISIBLE
                }, callbackFail = {})
        // Runs after either callback, so the category adapter always receives the list, while the
        // search pager gets it only if it has been built.
        categoriesAdapter.setList(categories.toMutableList())
        if (::mSearchPageAdapter.isInitialized) {
            mSearchPageAdapter.list = categories.toMutableList()
        }
    }

    /**
     * Switches the "all" tile between its chosen look (light text, white icon, chosen background)
     * and its idle look (dark text, black icon, white background).
     */
    private fun updateUICategorieAll(isChooseState: Boolean = true) {
        tvNameGroupAll.setTextColor(
                resources.getColor(
                        if (isChooseState) R.color.lightPrimaryText else R.color.greyish_brown))
        imgGroupAll.setImageResource(
                if (isChooseState) R.drawable.ic_grid_white_40dp else R.drawable.ic_grid_black_40dp)
        layoutCategoryAll.background = if (isChooseState)
            resources.getDrawable(R.drawable.bg_category_group_choose_v2) else
            resources.getDrawable(R.color.white)
    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        // Keeps the category highlight in step with the search pager. Page 0 counts as the "all"
        // tile being chosen.
        categoriesAdapter.onItemClick(position)

        updateUICategorieAll(position == 0)
        updateCurrentStateInListSearchProduct()
    }

    override fun showProducts(page: SearchPageFragment, products: List<Product>) {
        // A batch of 20 or more products leaves load-more on, while 19 or fewer turns it off.
        page.setLoadMore(products.size >= 20)
        page.adapter.loadMoreItem(products)
    }

    /**
     * The first empty result clears the list. A later empty result ends paging by turning off
     * load-more and appending nothing.
     */
    override fun showProductsEmpty(page: SearchPageFragment, isFirst: Boolean) {
        if (isFirst) {
            page.adapter.clearAll()
        } else {
            page.setLoadMore(false)
            page.adapter.loadMoreItem(emptyList())
        }
    }

    override fun showProductsWhenClickCategoriesItem(position: Int) {
        viewPagerSearch.setCurrentItem(position, false)
    }

    override fun updateUISearchResult(page: SearchPageFragment, isNotResult: Boolean, isFirst: Boolean) {
        updateCurrentStateInListSearchProduct()
    }

    override fun showDialogBackRemind(): Boolean {
        // Asks for confirmation only when the current page's order list has items. With no page,
        // or an empty list, it goes straight back.
        val isCheck = getCurrentPage()?.adapterCustomerOrder?.list?.isNotEmpty() == true
        if (isCheck) {
            showDialogBasic(
                    R.string.nhac_nho,
                    R.string.thong_bao_huy_thuc_don,
                    isCancelAble = false,
                    positiveAction = {
                        onBackPressed()
                    },
                    positiveRes = R.string.co,
                    negativeRes = R.string.khong
            )
        } else {
            onBackPressed()
        }
        return true
    }

    override fun updateStateItemInList(page: SearchPageFragment) {
        page.adapter.reloadAll()
    }

    /**
     * Create extras to pass to next screen
     */
    override fun goToSearchActivity(jsonContent: JsonContent, session: List<Product>, typeClick: Int) {
        // Bundles the content, the session products as text and the typeClick value for
        // SearchActivity, and keeps this activity alive underneath.
        val data = Bundle()
        data.putSerializable("bundle_json_content_values", jsonContent)
        data.putString("bundle_choose_session_values", session.toString())
        data.putInt("bundle_text_search_click_values", typeClick)
        val intent = Intent(this, SearchActivity::class.java)
        intent.putExtras(data)
        goToActivity(
                activity = this,
                intent = intent,
                isFinished = false)
    }

    /**
     * Receives the products sent back after a search completes, on the main thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchCompleted(event: BusEvent.SendDataAfterSearchComplete) {
        // Replaces the current page's order with the products chosen on the search screen.
        getCurrentPage()?.setupCustomerOrder(event.products)
    }

    override fun onSearchCompletedW960(product: Product) {
        getCurrentPage()?.let {
            // A positive quantity adds or updates the order row. A quantity of zero or below
            // removes the product from the order.
            if (product.quantity > 0) {
                product.setQuantityWhenChooseProduct()
                it.addOrUpdateCustomerOrder(product)
            } else {
                it.deleteCustomerOrder(product)
            }
        }
    }

    /**
     * Create extras to pass to next screen
     */
    override fun goExtraActivity(product: Product, jsonContent: JsonContent) {
        // On the success path the extra panel is shown inline, and an ExtraFragment already
        // attached is updated with the new product instead of adding another one. On the fail path
        // the same two extras start ExtraActivity.
        handlerMultiUIwh960(
                callbackSuccess = {
                    dismissDialog()
                    layoutFragmentDetail?.visibility = View.VISIBLE
                    if (findingFragment(ExtraFragment::class.java.canonicalName!!) != null) {
                        val fragment = findingFragment(ExtraFragment::class.java.canonicalName!!) as ExtraFragment
                        fragment.updateNewProduct(product, jsonContent)
                    } else {
                        val data = Bundle()
                        data.putSerializable("bundle_serve_entities", product)
                        data.putSerializable("bundle_json_content", jsonContent)
                        displayFragment(
                                layoutID = R.id.layoutFragmentDetail,
                                fragmentName = ExtraFragment::class.java.canonicalName!!,
                                bundle = data)
                    }
                }, callbackFail = {
            val intent = Intent(this, ExtraActivity::class.java)
            intent.putExtra("bundle_serve_entities", product)
            intent.putExtra("bundle_json_content", jsonContent)
            dismissDialog()
            goToActivity(this,
                    intent)
        })
    }

    /**
     * Receives the product updated with extra toppings, on the main thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTableProductExtraTopping(event: BusEvent.TableProductUpdateExtraTopping) {
        // Applies a topping result only when the event's pos matches the current page and an extra
        // index was saved. The index is cleared afterwards even when the pos does not match, so a
        // stale index is not reused.
        getCurrentPage()?.let { page ->
            if (event.jsonContent.pos == page.getPosition()) {
                val position = page.getCurrentExtraIndex()
                if (position >= 0) {
                    event.product.let { product ->
                        (page.adapterCustomerOrder.list[position] as Product).also {
                            convertServeEntitiesToProductWhenTopping(product, it)
                            page.updateCustomerOrder(position, (page.adapterCustomerOrder.list[position] as Product))
                        }
                    }
                }
            }
            page.clearCurrentExtraIndex()
        }
    }


    /**
     * Used for inline topping updates. When the row at the saved index has a different safeId than
     * the incoming product, the extra panel is closed through hideExtraFragment, which also clears
     * the index.
     */
    override fun updateTableProductExtraTopping(jsonContent: JsonContent, product: Product) {
        getCurrentPage()?.let { page ->
            if (jsonContent.pos == page.getPosition()) {
                val position = page.getCurrentExtraIndex()
                if (position >= 0) {
                    if ((page.adapterCustomerOrder.list[position] as Product).safeId == product.safeId) {
                        var productAppend: Product = (page.adapterCustomerOrder.list[position] as Product).let {
                            convertServeEntitiesToProductWhenTopping(product, it)
                        }
                        // Reads the saved index again and writes the converted row back through
                        // updateCustomerOrder.
                        page.getCurrentExtraIndex().let {
                            if (it >= 0)
                                page.updateCustomerOrder(it,
                                        (page.adapterCustomerOrder.list[it] as Product).apply {
                                            productAppend = convertServeEntitiesToProductWhenTopping(productAppend, this)
                                        })
                        }
                    } else {
                        hideExtraFragment()
                    }
                }
            }
        }
    }

    /**
     * Mutates and returns product. The price is the chosen unit price plus the topping total:
     * unitPrice 20000 with totalTopping 5000 and no large unit gives 25000. The discount ratio is
     * reset to 0.
     */
    private fun convertServeEntitiesToProductWhenTopping(serveEntities: Product, product: Product): Product {
        product.apply {
            price = (if (serveEntities.isLargeUnit) serveEntities.priceLargeUnit else serveEntities.unitPrice) + serveEntities
                    .totalTopping
            isLargeUnit = serveEntities.isLargeUnit
            topping = serveEntities.topping
            totalTopping = serveEntities.totalTopping
            discountRatio = 0.0
            return this
        }
    }

    /**
     * Intent to server and table transfer screen
     */
    override fun goTransformActivity(roomId: Int, position: String) {
        // Passes the room id and position to TransformActivity under the bundle_table keys.
        val intent = Intent(this, TransformActivity::class.java)
        intent.putExtra("bundle_table_id", roomId)
        intent.putExtra("bundle_table_type", position)
        goToActivity(this, intent)
    }

    /**
     * Intent to server and note book
     */
    override fun goNoteBookActivity(roomId: Int, roomName: String, position: String) {
        val intent = Intent(this, NoteBookV2Activity::class.java)
        intent.putExtra("bundle_table_id", roomId)
        intent.putExtra("bundle_table_name", roomName)
        intent.putExtra("bundle_table_type", position)
        goToActivity(this, intent)
    }

    /**
     * Receives the products sent back from the note book, on the main thread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTableProductNoteBook(event: BusEvent.TableProductUpdateNoteBook) {
        // Adds or updates each product sent back from the note book in the current page's order.
        getCurrentPage()?.let { page ->
            event.products.forEach { page.addOrUpdateCustomerOrder(it) }
        }
    }

    /**
     * Builds the return dialog for a served product. The quantity stepper and the description
     * field both feed a single rule: confirm is enabled only when the requested quantity is above
     * 0 and the description is not empty.
     */
    override fun showReplyDialog(product: Product) {
        if (isFinishing) return
        dismissDialog()
        var quantityReturnRequest = 0.0
        var quantityRemaining = 0.0
        var descProductReturned = ""

        val dialog = MaterialDialog(this)
                .customView(R.layout.dialog_cancel_order, noVerticalPadding = true)
                .cornerRadius(16f)
        // Stored in materialDialog so that dismissDialog and the final show act on this dialog.
        materialDialog = dialog


        val btnPositive = dialog.getActionButton(WhichButton.POSITIVE)
        val tvTitle = dialog.view.findViewById<TextView>(R.id.tvTitle)
        val ibDescending = dialog.view.findViewById<ImageButton>(R.id.btnDescending)
        val etCount = dialog.view.findViewById<EditText>(R.id.etCount)
        val ibAscending = dialog.view.findViewById<ImageButton>(R.id.btnAscending)
        val tvUnit = dialog.view.findViewById<TextView>(R.id.quantityRemainingView)
        var edManualEntry = dialog.view.findViewById<MultiAutoCompleteTextView>(R.id.descriptionReplyView)
        val layoutQuickNote = dialog.view.findViewById<View>(R.id.quickNoteView)
        val rdGuestDemands = dialog.view.findViewById<RadioButton>(R.id.guestRequestView)
        val rdIncorrectOperation = dialog.view.findViewById<RadioButton>(R.id.incorrectOperationView)
        val btnCancel = dialog.view.findViewById<Button>(R.id.btnApply)
        val btnCloseDialog = dialog.view.findViewById<ImageButton>(R.id.btnCloseDialog)
        tvTitle.text = "${getString(R.string.huy_tra)} ${product.name}"
        btnCloseDialog.setOnClickListener {
            dialog.dismiss()
        }
        edManualEntry?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                descProductReturned = s?.toString() ?: ""
                // Recomputes the confirm state on every text change, including text set by the
                // quick radio buttons below.
                btnPositive.isEnabled = quantityReturnRequest > 0 && descProductReturned.isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        rdGuestDemands?.setOnClickListener {
            // The radio buttons fill the description with a preset reason, which triggers the
            // watcher above.
            edManualEntry?.setText(R.string.khach_yeu_cau)
        }
        rdIncorrectOperation?.setOnClickListener {
            edManualEntry?.setText(R.string.thao_tac_sai)
        }
        // The stepper starts at 1.0 and reports the requested and remaining quantity on each
        // change.
        setupActionQuantityRemaining(
                false,
                1.0,
                product,
                ibDescending,
                etCount,
                ibAscending,
                tvUnit) { quantity, remaining ->
            quantityReturnRequest = quantity
            quantityRemaining = remaining
            btnPositive.isEnabled = quantityReturnRequest > 0 && descProductReturned.isNotEmpty()
        }
        // The initial state and the description and quick note visibility depend on the
        // returnHistory setting. With it on, confirm starts disabled and the reason fields are
        // shown.
        btnPositive.isEnabled = !preferencesHelper.sessionSetting.settings.returnHistory
        edManualEntry?.visibility = if (preferencesHelper.sessionSetting.settings.returnHistory) View.VISIBLE else View.GONE
        layoutQuickNote?.visibility = if (!preferencesHelper.sessionSetting.settings.returnHistory) View.GONE else View.VISIBLE
        // The button bound to R.id.btnApply submits the return through handlerAction.
        btnCancel.setOnClickListener {
            handlerAction(quantityReturnRequest, this, product, descProductReturned)
        }

        materialDialog?.show()
        checkDialogSystemUI()
    }

    private fun handlerAction(quantityReturnRequest: Double, activity: ServedV2Activity, product: Product, descProductReturned: String) {
        // Ignores a zero or negative quantity.
        if (quantityReturnRequest <= 0) return
        activity.getCurrentPage()?.let {
            val jsonContent = it.getCurrentJsonContent()
            // Send the returned quantity as a negative serve entry
            val productType = product.cloneServeEntitiesV2(
                    roomId = jsonContent.getSafeRoomId(),
                    roomName = jsonContent.roomName,
                    pos = jsonContent.pos,
                    waiterId = activity.preferencesHelper.sessionSetting.currentUser.id,
                    isPrinted = jsonContent.printed)
            // A return is sent as a negative quantity: returning 2.0 sends -2.0.
            productType.quantity = quantityReturnRequest * -1
            // Appends the return reason to any existing description, with a space only when one
            // already exists. A null or empty description yields the reason alone.
            productType.description = (productType.description ?: "") + (if (productType.description.isNullOrEmpty()) "" else " ") + descProductReturned
            activity.presenter.sendServe(activity, productType)
        }
    }

    override fun showExpandedDialog(position: Int, product: Product, doSomething: (serviceEntities: Product) -> Unit) {
        // Timer products cannot be adjusted here, so a toast is shown and no dialog opens.
        if (product.isTimer) {
            showToast(R.string.thong_bao_quyen_dieu_chinh_hang_thoi_gian)
            return
        }
        if (isFinishing) return
        dismissDialog()
        // Every edit in this dialog goes to productObject, and that object is what doSomething and
        // the extra screen receive.
        val productObject = product.copy()
        val dialog = MaterialDialog(this)
                .customView(R.layout.partial_popup_product_choose, noVerticalPadding = true)
                .cornerRadius(16f)
        materialDialog = dialog
        dialog.view.findViewById<TextView>(R.id.nameProductView)?.text = productObject.name
        val etPrice = dialog.view.findViewById<EditText>(R.id.priceProductView)
        etPrice?.setText(productObject.price.numberFormat())
        val layoutPrice = dialog.view.findViewById<View>(R.id.layoutPriceDiscount)
        val layoutQuantity = dialog.view.findViewById<View>(R.id.layoutQuantity)
        val btnQuickNote = dialog.view.findViewById<View>(R.id.btnQuickNote)
        val timeActionView = dialog.view.findViewById<View>(R.id.timeActionLayout)
        setupDisplayExpandedDialog(productObject, dataManager,
                etPrice, layoutPrice, layoutQuantity,
                timeActionView, timeActionView, null, null, null, null, null)
        val etDiscountView = dialog.view.findViewById<EditText>(R.id.priceDiscountView)
        // Discount type and discount inputs are hidden, and the discount field is set to "0"
        // below.
        dialog.view.findViewById<View>(R.id.layoutDiscountType).visibility = View.GONE
        dialog.view.findViewById<View>(R.id.layoutDiscount).visibility = View.GONE
        val imgUnit = dialog.view.findViewById<View>(R.id.layoutUnit)
        val radioUnit = dialog.view.findViewById<RadioButton>(R.id.radioUnit)
        val radioLargeUnit = dialog.view.findViewById<RadioButton>(R.id.radioLargeUnit)
        // Unit radios and price follow the price book of the current page's content, or null when
        // no page exists.
        setUnit(productObject, dataManager, getCurrentPage()?.getCurrentJsonContent()?.priceBookId,
                imgUnit, radioUnit, radioLargeUnit, etPrice, etDiscountView)
        val ibDescending = dialog.view.findViewById<ImageButton>(R.id.btnDescending)
        val etCount = dialog.view.findViewById<EditText>(R.id.etCount)
        val ibAscending = dialog.view.findViewById<ImageButton>(R.id.btnAscending)
        val btnCancel = dialog.view.findViewById<Button>(R.id.btnCancel)
        val btnExtra = dialog.view.findViewById<Button>(R.id.btnExtraAndTimer)
        val btnPositive = dialog.view.findViewById<Button>(R.id.btnDone)
        etDiscountView?.setText("0")
        setupActionQuantityView(false,
                false,
                productObject,
                ibDescending,
                etCount,
                ibAscending,
                {},
                {},
                { _, _ -> })
        // The stepper callbacks are empty, so the count field is seeded with the product's
        // displayed quantity here.
        etCount?.setText(productObject.quantityDisplay)

        btnQuickNote?.setOnClickListener {
            showQuickNote(productObject, doSomething)
        }

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog)?.setOnClickListener {
            dismissDialog()
        }

        btnCancel?.setOnClickListener {
            dismissDialog()
        }
        btnExtra?.setText(if (productObject.isTimer) R.string.tinh_gio else R.string.topping)
        btnExtra?.setOnClickListener {
            getCurrentPage()?.let {
                // Saves the row position before opening the extra screen, so that the topping
                // result can later find the row to update.
                it.setCurrentExtraIndex(position)
                goExtraActivity(productObject, it.getCurrentJsonContent())
            }
        }
        // Done hands the edited copy to the caller, then closes the dialog.
        btnPositive?.setOnClickListener {
            doSomething(productObject)
            dismissDialog()
        }
        materialDialog?.show()
        checkDialogSystemUI()
    }

    override fun showProgress(isShow: Boolean) {
        if (isShow) showDialogProgressCircle(R.string.gui_du_lieu, R.string.vui_long_doi_ffEl)
        else dismissDialog()
    }

    /**
     * Clears the order only when isCheckCustomerOrder returns true: the list is emptied, the send
     * flag reset, the search quantities refreshed on the success path, and chooseCustomerOrder
     * called.
     */
    override fun clearDataSession() {
        getCurrentPage()?.let {
            if (it.isCheckCustomerOrder()) {
                it.adapterCustomerOrder.clearAll()
                it.isSendMenuClicked = false
                handlerMultiUIwh960({
                    updateCurrentStateInListSearchProduct()
                }, {})
                it.chooseCustomerOrder()
            }
        }
    }

    override fun updateCurrentStateInListSearchProduct() {
        // Search quantity syncing is debounced through searchPresenter, so bursts of order changes
        // trigger one refresh.
        handlerMultiUIwh960(callbackSuccess = {
            searchPresenter.loadDelayDataDebounce { getListCurrentPageSearch() }
        }, callbackFail = {})
    }


    override fun displayMenuTime(isShow: Boolean) {
        mItemTimeView?.isVisible = isShow
    }

    override fun provideTimeId(): Int {
        val productId = mRoomObject.productId
        // A null or non-positive productId means no time product: -3 gives 0, and 7 gives 7.
        return if (productId != null && productId > 0) productId else 0
    }

    override fun updateTimeMenu() {
        getCurrentPage()?.let {
            val timeId = provideTimeId()
            val isCheckTime = it.checkTimeExist(timeId)
            // The time menu shows only when the Room has a time product and the current page does
            // not already contain it.
            displayMenuTime(timeId > 0 && !isCheckTime)
        }
    }

    override fun showQuickNote(product: Product, doSomething: (serviceEntities: Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        // The chosen note replaces the description before doSomething runs.
        showDialogQuickNote(product, quickNoteListener = { note ->
            product.description = note
            doSomething(product)
        })
    }

    override fun showChooseUnit(position: Int, product: Product, doSomething: (serviceEntities: Product) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        // Keeps only the units that are set. With one unit or none, there is nothing to choose, so
        // the expanded dialog opens instead.
        val unit = listOf(product.unit, product.largeUnit).filter { !it.isNullOrEmpty() }
        if (unit.size <= 1) {
            showExpandedDialog(position, product, doSomething)
        } else {
            // Index 0 is the base unit and 1 is the large unit, matching the list order above.
            val index = if (product.isLargeUnit) 1 else 0
            showDialogSingleChoice(getString(R.string.DVT),
                    unit,
                    index,
                    true,
                    getString(R.string.chon), { choice, _ ->
                product.isLargeUnit = choice == 1
                dismissDialog()
                doSomething(product)
            })
        }
    }

    override fun selectAllTextSearch() {
        searchPresenter.getEditSearch().selectAll()
    }

    /**
     * Receive result from barcode reader
     */
    override fun actionSearchBarcode(barcode: String) {
        super.actionSearchBarcode(barcode)
        searchBarcode(barcode)
    }

    /**
     * Receive result from barcode reader
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed on to super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        if (result != null) {
            // Null contents means the scan was cancelled, so a toast is shown instead of
            // searching.
            if (result.contents == null) {
                showToast(R.string.huy_bo)
            } else {
                val barcode: String = result.contents
                searchBarcode(barcode)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Search the product by barcode via the presenter
     */
    override fun searchBarcode(barcode: String) {
        presenter.searchProductFollow(barcode)
    }

    /**
     * Send the notify message through the cashiers service
     */
    override fun sendNotifyMessageNow(content: String) {
        // Sends nothing while checkServiceInit returns false.
        if (checkServiceInit()) cashiersService.sendNotifyMessage(content)
    }

    override fun hideExtraFragment() {
        // Hides the inline extra panel and clears the saved extra index, so no later topping
        // result applies to the old row.
        layoutFragmentDetail?.visibility = View.GONE
        getCurrentPage()?.let {
            it.clearCurrentExtraIndex()
            it.changeChooseState()
        }
    }

    /**
     * Opens a notify dialog prefilled with rootContent. Send passes the edited text, or an empty
     * string when the field is missing, to doSomething and then closes the dialog.
     */
    fun showNotifyDialog(rootContent: String, doSomething: (String?) -> Unit) {
        if (isFinishing) return
        dismissDialog()
        val dialog = MaterialDialog(this).customView(R.layout.partial_popup_notify, noVerticalPadding = true)
        materialDialog = dialog
        val contentNotice = dialog.view.findViewById<MultiAutoCompleteTextView>(R.id.contentNotifyView)
        val btnCancel = dialog.view.findViewById<Button>(R.id.btnCancel)
        val btnPositive = dialog.view.findViewById<Button>(R.id.btnSend)
        contentNotice?.setText(rootContent)
        btnCancel?.setOnClickListener {
            dismissDialog()
        }
        btnPositive?.setOnClickListener {
            doSomething(contentNotice?.text?.toString() ?: "")
            dismissDialog()
        }
        materialDialog?.show()
        checkDialogSystemUI()
    }

    override fun backToParent() {}

    override fun closeFragment() {}

    override fun showCategoriesEmpty() {}

    override fun updateMenuTotalCountInSessionSearch() {}

    override fun updateUISearchAction(isSearch: Boolean) {}

    companion object {
        /**
         * The same key is used for the launching intent extra and for the saved instance state.
         */
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
    }
}
