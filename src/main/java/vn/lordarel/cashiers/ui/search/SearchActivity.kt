/*
 * Runs a product search screen where the user picks items from pages grouped by category and hands
 * the picks back to the screen that opened it. Intent extras supply a JsonContent, a launch mode
 * and an optional JSON list of products already chosen, which seeds presenter.chooseSession.
 * Categories fill both a horizontal category strip and a ViewPager of SearchPageFragment pages,
 * and the two stay in step: tapping a category moves the pager, and a swipe selects the matching
 * category through the presenter. The presenter loads products and calls back into showProducts or
 * showProductsEmpty with the page to update. On apply, or on a confirmed back, the chosen items
 * are posted on the EventBus with the room id and position, and then the screen closes.
 */
package vn.lordarel.cashiers.ui.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.SoftInputAssist
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter
import vn.lordarel.cashiers.ui.search.adapter.SearchPagerAdapter
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Search activity.
 */
class SearchActivity : BaseActivity(), SearchContract.View {
    @Inject
    lateinit var presenter: SearchPresenter

    @Inject
    lateinit var bus: EventBus

    /**
     * Created on first use; its listener is added in onResume and removed in onPause, so it is
     * registered only while the activity is in the foreground.
     */
    private val softInputAssist: SoftInputAssist by lazy { SoftInputAssist(this) }
    override fun onResume() {
        super.onResume()
        softInputAssist.addListener()
    }

    override fun onPause() {
        super.onPause()
        softInputAssist.removeListener()
    }

    @Inject
    lateinit var categoriesAdapter: GroupAdapter

    companion object {
        const val BUNDLE_JSON_CONTENT_VALUES = "bundle_json_content_values"

        const val BUNDLE_TEXT_SEARCH_VALUES = "bundle_text_search_values"

        const val BUNDLE_TEXT_SEARCH_CLICK_VALUES = "bundle_text_search_click_values"

        /**
         * Launch mode read from BUNDLE_TEXT_SEARCH_CLICK_VALUES; for this value
         * onCreateOptionsMenu opens the search view expanded.
         */
        const val VALUES_TYPE_SEARCH_CLICK = 171

        const val VALUES_TYPE_MENU_CLICK = 188

        const val BUNDLE_CHOOSE_SESSION_VALUES = "bundle_choose_session_values"

        const val BUNDLE_IS_NONE_QUANTITY = "bundle_is_none_quantity"

    }

    override var isNoneQuantity = false

    /**
     * Set to the pager's current page when the search menu item is selected; showCategories resets
     * the strip to the first category when this is non-zero.
     */
    private var currentPositionCategory = 0

    private lateinit var mJsonContent: JsonContent

    private lateinit var mSearchPageAdapter: SearchPagerAdapter


    private var mTextSearch = ""


    /**
     * If extras exist but lack the mode key, Bundle.getInt returns 0, which matches neither mode,
     * so onCreateOptionsMenu applies no mode-specific setup.
     */
    private var mTypeClick = VALUES_TYPE_MENU_CLICK

    override fun createLayout() {
        // Injection has to come first: attachView and every later use of presenter, bus and
        // categoriesAdapter need the injected fields.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_search)
        handlerMultiUIwh960({ onBackPressed() }, { true })

    }


    override fun createVariableStart(savedInstanceState: Bundle?) {

        try {

            // Any exception while reading is swallowed, which leaves the flag false.
            isNoneQuantity = intent.extras?.getBoolean(BUNDLE_IS_NONE_QUANTITY, false) == true

        } catch (e: Exception) {
        }
        mTypeClick = intent.extras?.getInt(BUNDLE_TEXT_SEARCH_CLICK_VALUES)
                ?: VALUES_TYPE_SEARCH_CLICK
        // JsonContent supplies the roomId and pos sent back in backToParent and is passed to
        // SearchPagerAdapter.
        mJsonContent = intent.extras?.getSerializable(BUNDLE_JSON_CONTENT_VALUES) as JsonContent

        intent.extras?.let {
            val chooseSessionJson = it.getString(BUNDLE_CHOOSE_SESSION_VALUES)
            if (!chooseSessionJson.isNullOrEmpty()) {
                // The TypeToken keeps the generic element type, so Gson builds a List of Product
                // rather than untyped maps.
                val chooseSessionTmp = GsonBuilder().create().fromJson<List<Product>>(chooseSessionJson, object : TypeToken<List<Product>>() {}.type)
                if (chooseSessionTmp.isNotEmpty()) {

                    // Promotion items are dropped; timer items restore their processed amount
                    chooseSessionTmp.filter {
                        !it.isPromotion
                    }.onEach {
                        if (it.isTimer) {
                            // For example, a timer item with quantity 2.5 is restored with
                            // processed set to 2.5.
                            it.processed = it.quantity
                        }
                    }.let {
                        presenter.chooseSession.addAll(it)

                    }


                }

            }
        }
    }

    override fun updateUISearchAction(isSearch: Boolean) {
        findViewById<BaseRecycleView>(R.id.recycleCategoriesView).visibility = if (isSearch) View.GONE else View.VISIBLE
    }


    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
        // Reads the same keys that onSaveInstanceState writes, so the two must stay in sync.
        mJsonContent = savedInstanceState.getSerializable(BUNDLE_JSON_CONTENT_VALUES) as JsonContent
        mTextSearch = savedInstanceState.getString(BUNDLE_TEXT_SEARCH_VALUES) ?: ""
        mTypeClick = savedInstanceState.getInt(BUNDLE_TEXT_SEARCH_CLICK_VALUES)
    }

    override fun createVariableView() {

        setSupportActionBar(findViewById(R.id.toolbarView))
        displayIconHomeActionbar()

        if (dataManager.isScreenShop) {
            setTitleActionBar(getString(R.string.hang_hoa))
        } else {
            setTitleActionBar(getString(R.string.thuc_don))
        }

        findViewById<BaseRecycleView>(R.id.recycleCategoriesView).apply {
            setAdapter(categoriesAdapter.setListener {
                showProductsWhenClickCategoriesItem(it.position)
            })
            initLinearLayoutManager(isHorizontal = true)
        }

        // showCategories writes this adapter's list, so it has to be assigned before categories
        // are shown.
        mSearchPageAdapter = SearchPagerAdapter(supportFragmentManager, mJsonContent)

        findViewById<LockableViewPager>(R.id.viewPagerProduct).run {
            // One page is kept on each side of the current one; createVariableNormal derives its
            // fragment cache size from this value.
            offscreenPageLimit = 1
            adapter = mSearchPageAdapter
        }
        findViewById<LockableViewPager>(R.id.viewPagerProduct).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateUICategoriesWhenSwipe(position)

                // getRegisteredFragment can return null for a page not yet created, in which case
                // no refresh happens.
                getCurrentPageSearch(position)?.run {
                    updateListProductStateChoose()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })


        findViewById<Button>(R.id.btnApply).setOnClickListener {
            backToParent()
        }
    }

    override fun createVariableNormal() {
        // With an offscreen limit of 1, this gives 1 * 2 + 1 = 3: the current page plus one on
        // each side.
        setCountCacheFragment(((findViewById<LockableViewPager>(R.id.viewPagerProduct).offscreenPageLimit) * 2) + 1)
    }


    /**
     * Sets up the search view and loads the categories
     * */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val searchItem = menu.findItem(R.id.action_search)
        // The presenter keeps the search view and its text field; closeFragment later hides the
        // keyboard from presenter.searchView.
        presenter.searchView = searchItem.actionView as SearchView
        presenter.editSearch = presenter.searchView.findViewById(R.id.search_src_text)


        presenter.loadCategories()

        // Categories from dataManager are shown straight away, right after
        // presenter.loadCategories is started.
        showCategories(dataManager.getFullCategory(true))


        when (mTypeClick) {
            VALUES_TYPE_SEARCH_CLICK -> {
                presenter.searchView.isIconified = false
            }
            VALUES_TYPE_MENU_CLICK -> {
                // In menu mode the search item stays collapsed until the user expands it.
                searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)

            }
        }


        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done -> {
                backToParent()
                return true
            }
            R.id.action_count -> {

                return true
            }
            R.id.action_search -> {


                currentPositionCategory = findViewById<LockableViewPager>(R.id.viewPagerProduct).currentItem

                return true

            }
            // Both the home button and the back key go through showDialogBackRemind, which always
            // returns true, so the event counts as handled.
            android.R.id.home -> {
                return showDialogBackRemind()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }

        }

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                return showDialogBackRemind()
            }

        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_JSON_CONTENT_VALUES, mJsonContent)
        outState.putString(BUNDLE_TEXT_SEARCH_VALUES, mTextSearch)
        outState.putInt(BUNDLE_TEXT_SEARCH_CLICK_VALUES, mTypeClick)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }


    override fun onSearchCompletedW960(product: Product) {

    }


    override fun showCategoriesEmpty() {
        // List categories empty
    }


    override fun showCategories(categories: List<Categorie>) {
        categoriesAdapter.setList(categories.toMutableList())
        mSearchPageAdapter.list = categories.toMutableList()

        // For example, with currentPositionCategory 3 and five categories, the strip's selection
        // is reset to position 0.
        if (currentPositionCategory != 0 && categories.size > 1) {
            categoriesAdapter.setCurrentPosition(0)
        }

    }


    override fun updateUISearchResult(page: SearchPageFragment, isNotResult: Boolean, isFirst: Boolean) {

    }

    /**
     * On the first load the page's list is cleared; on a later load-more, paging is switched off
     * and nothing is appended.
     */
    override fun showProductsEmpty(page: SearchPageFragment, isFirst: Boolean) {

        if (isFirst) {
            page.adapter.clearAll()
        } else {
            page.setLoadMore(false)
            page.adapter.loadMoreItem(emptyList())

        }

    }

    override fun showProducts(page: SearchPageFragment, products: List<Product>) {
        // A batch of 20 or more suggests more may follow and keeps load-more on; a batch of 12
        // switches it off.
        page.setLoadMore(products.size >= 20)

        page.adapter.loadMoreItem(products)

    }


    override fun showProductsWhenClickCategoriesItem(position: Int) {
        // The jump is made without a smooth scroll; the adapter is then told its data changed.
        findViewById<LockableViewPager>(R.id.viewPagerProduct).setCurrentItem(position, false)
        mSearchPageAdapter.notifyDataSetChanged()

    }

    /**
     * Selects the category matching the swiped page
     *
     */
    override fun updateUICategoriesWhenSwipe(position: Int) {
        presenter.loadDelayDataDebounce {
            categoriesAdapter.onItemClick(position)
        }
    }

    override fun setPrintServ() {

    }


    override fun showDialogBackRemind(): Boolean {
        // Nothing is asked when presenter.isZinClick is set or nothing has been chosen; otherwise
        // the user must decide whether to keep the picks.
        if (presenter.isZinClick) {
            closeFragment()
        } else if (presenter.chooseSession.isNotEmpty()) {
            // Yes sends the picks via backToParent, No closes without sending them, and the third
            // label cancels.
            showDialogBasic(R.string.nhac_nho, R.string.thong_bao_luu_thay_doi, true, R.string.co, {
                backToParent()
            }, R.string.khong, {
                closeFragment()
            }, R.string.huy)
        } else {
            closeFragment()
        }
        return true
    }


    override fun closeFragment() {
        // The keyboard is hidden from the search view before the activity handles back.
        hideSoftKeyboard(presenter.searchView)
        onBackPressed()
    }


    /**
     *  Action when user selected product
     *
     */
    override fun backToParent() {
        val roomId = mJsonContent.roomId
        val pos = mJsonContent.pos
        val result = presenter.chooseSession

        // The event carries the presenter's chooseSession list itself, together with the room id
        // and position from mJsonContent.
        bus.post(BusEvent.SendDataAfterSearchComplete(roomId, pos, result))


        closeFragment()


    }


    override fun updateStateItemInList(page: SearchPageFragment) {
        page.adapter.reloadAll()
    }

    private fun getCurrentPageSearch(position: Int): SearchPageFragment? {
        // Returns null when no fragment is registered for that position or the cast finds null.
        return (mSearchPageAdapter.getRegisteredFragment(position) as SearchPageFragment?)
    }


    override fun updateMenuTotalCountInSessionSearch() {

        // Only the second lambda does work: it sums the quantities of every chosen product and
        // shows the total on the apply button.
        this.handlerMultiUIwh960({

        }, {
            var sumQuantity = 0.0
            presenter.getMapChooseSession().values.forEach {
                // For example, chosen quantities 2 and 1.5 give 3.5, formatted with numberFormat
                // into the button text.
                sumQuantity += it.quantity
            }
            findViewById<Button>(R.id.btnApply)
                    .text = String.format(resources.getString(R.string.chon_ffs_hang_hoa), numberFormat(sumQuantity))
        })

    }

    /**
     * Select allText search
     *
     */
    override fun selectAllTextSearch() {
        // Selects the whole query so that typing replaces it.
        presenter.editSearch.selectAll()
    }


}
