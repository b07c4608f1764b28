/*
 * Runs a product search screen where a horizontal category list and a view pager of per-category
 * pages stay in step, while chosen products gather in the presenter's chooseSession. createLayout
 * injects dependencies and attaches the presenter, createVariableStart seeds chooseSession from
 * intent extras, and createVariableView wires the category list and pager. onCreateOptionsMenu
 * then hands the SearchView and its text field to the presenter and loads categories. Tapping a
 * category moves the pager, and swiping the pager drives the category adapter back. Apply or a
 * confirmed back press posts chooseSession on the EventBus and closes the screen.
 */
package vn.lordarel.cashiers.ui.searchv2

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_search.*
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter
import vn.lordarel.cashiers.ui.searchv2.adapter.SearchPageAdapterV2
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat
import javax.inject.Inject

class SearchActivityV2 : BaseActivity(), SearchContractV2.View {

    /**
     * Set to the pager's current page when the search action is selected; showCategories resets
     * the category adapter to position 0 only while this is nonzero.
     */
    private var currentCategoryPosition = 0
    /**
     * Defaults to false and is overwritten from the intent extra in createVariableStart; the
     * presenter reads it through the View contract getter.
     */
    private var isNoneQuantity = false
    override fun isNoneQuantity(): Boolean {
        return isNoneQuantity
    }

    override fun setNoneQuantity(isNoneQuantity: Boolean) {
        this.isNoneQuantity = isNoneQuantity
    }

    @Inject lateinit var presenter: SearchPresenterV2
    @Inject lateinit var bus: EventBus
    @Inject lateinit var categoriesAdapter: GroupAdapter
    private lateinit var mTextCount: TextView

    private lateinit var mSearchPageAdapter: SearchPageAdapterV2
    private var mTextSearch: String = ""
    /**
     * Defaults to true, and the intent extra in createVariableStart also defaults to true, so only
     * an explicit false changes it.
     */
    private var loadAllProduct = true

    override fun getLoadAllProduct(): Boolean {
        return loadAllProduct
    }

    override fun setLoadAllProduct(loadAllProduct: Boolean) {
        this.loadAllProduct = loadAllProduct
    }

    override fun createLayout() {
        // Injection must come first, because presenter is lateinit and attachView on it would
        // throw before inject fills it.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_search)
        // The first lambda finishes the screen through onBackPressed; the second does nothing.
        handlerMultiUIwh960({
           onBackPressed()
        }, {})
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Any exception while reading the flags is swallowed, leaving the field defaults false and
        // true in place.
        try {
            setNoneQuantity(intent.getBooleanExtra(BUNDLE_IS_NONE_QUANTITY, false))
            setLoadAllProduct(intent.getBooleanExtra(BUNDLE_LOAD_ALL_PRODUCT, true))
        } catch (ex: Exception) {
        }

        val dataAdd = intent.getStringExtra(BUNDLE_CHOOSE_SESSION_VALUES)
        if (dataAdd != null && dataAdd.isNotEmpty()) {
            var currentList: MutableList<Product>? = null
            // The TypeToken keeps the generic element type so Gson builds Product objects rather
            // than plain maps.
            val typeList = object : TypeToken<MutableList<Product>>() {}.type
            val list = GsonBuilder().create().fromJson<MutableList<Product>>(dataAdd, typeList)
            // Promotion items are dropped, and timer items get processed copied from quantity by
            // mutating the parsed objects in place; e.g. a timer item with quantity 2 plus one
            // promotion item yields one product with processed 2.
            if (list.isNotEmpty()) {
                currentList = list.filter { !it.isPromotion }
                    .map {
                        it.apply {
                            if (it.isTimer) it.processed = it.quantity
                        }
                    }.toMutableList()
            }

            // addAll appends to whatever chooseSession already holds, and an empty filtered result
            // adds nothing.
            if (!currentList.isNullOrEmpty()) {
                presenter.chooseSession.addAll(currentList)
            }
        }
    }

    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
        // Restores the search text saved in onSaveInstanceState, or an empty string when the key
        // is absent.
        mTextSearch = savedInstanceState.getString(BUNDLE_TEXT_SEARCH_VALUES) ?: ""
    }

    override fun createVariableView() {
        setSupportActionBar(toolbarView)
        displayIconHomeActionbar()
        if (dataManager.isScreenShop) {
            setTitleActionBar(getString(R.string.hang_hoa))
        } else {
            setTitleActionBar(getString(R.string.thuc_don))
        }

        //Config recycle view
        recycleCategoriesView.setAdapter(categoriesAdapter.setListener {
            showProductsWhenClickCategoriesItem(it.position)
        })
        recycleCategoriesView.initLinearLayoutManager(isHorizontal = true)
        //Config viewPage
        mSearchPageAdapter = SearchPageAdapterV2(supportFragmentManager)
        // With a limit of 1, createVariableNormal computes a cache size of 1 * 2 + 1 = 3: the
        // current page and one on each side.
        viewPagerProduct.setOffscreenPageLimit(1)
        viewPagerProduct.adapter = mSearchPageAdapter
        viewPagerProduct.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateUICategoriesWhenSwipe(position)
                // The ?. skips the refresh when the adapter has no fragment registered at that
                // position.
                getCurrentPageSearch(position)?.updateListProductStateChoose()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        btnApply.setOnClickListener {
            backToParent()
        }
    }


    private fun getCurrentPageSearch(position: Int): SearchPageFragmentV2? {
        return mSearchPageAdapter.getRegisteredFragment(position) as SearchPageFragmentV2?
    }

    override fun createVariableNormal() {
        // Reads offscreenPageLimit, so it relies on createVariableView having already set the
        // limit to 1.
        setCountCacheFragment(viewPagerProduct.offscreenPageLimit * 2 + 1)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu) //1.填充当前菜单到菜单
        //Config search view
        val search = menu.findItem(R.id.action_search)
        // closeFragment and selectAllTextSearch read these presenter fields, so they depend on the
        // menu having been created first.
        presenter.searchView = search.actionView as SearchView //2.获取当前搜索的视图
        //Get edit search view form search view
        presenter.editSearch = presenter.searchView.findViewById(R.id.search_src_text) as EditText//3.编辑视图搜索

        //Load categories
        presenter.loadCategories() //4.加载搜索内容
        // Categories are shown straight from dataManager here, separately from
        // presenter.loadCategories on the line above.
        showCategories(dataManager.getFullCategory())

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home goes through the same reminder flow as the hardware back key;
                // showDialogBackRemind always returns true.
                return showDialogBackRemind()
            }
            R.id.action_count -> {

            }
            R.id.action_done -> backToParent()
            // Records which page was showing when search opened, which is the value showCategories
            // checks.
            R.id.action_search -> currentCategoryPosition = viewPagerProduct.currentItem
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    //Keyboard on click back button
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            KeyEvent.KEYCODE_BACK -> showDialogBackRemind()
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BUNDLE_TEXT_SEARCH_VALUES, mTextSearch)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showCategories(categories: List<Categorie>) {
        categoriesAdapter.setList(categories.toMutableList())
        // Both adapters get separate copies of the same list, so page index i matches category
        // index i.
        mSearchPageAdapter.setList(categories.toMutableList())
        if (currentCategoryPosition != 0 && categories.size > 1) categoriesAdapter.setCurrentPosition(0)
    }

    override fun updateUISearchResult(page: SearchPageFragmentV2, isNotResult: Boolean, isFirst: Boolean) {

    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        presenter.loadDelayDataDebounce {
            categoriesAdapter.onItemClick(position)
        }
    }

    override fun showProducts(page: SearchPageFragmentV2, products: List<Product>) {
        // A batch of 20 or more keeps paging on; e.g. 20 products sets isLoadMore true, 13 sets it
        // false.
        page.isLoadMore = products.size >= 20
        page.adapter.loadMoreItem(products)
    }

    override fun showProductsEmpty(page: SearchPageFragmentV2, isFirst: Boolean) {
        // On a first load the page is cleared; on a later load paging stops and an empty batch is
        // appended.
        if (isFirst) page.adapter.clearAll()
        else {
            page.isLoadMore = false
            page.adapter.loadMoreItem(listOf())
        }
    }

    override fun onSearchCompletedW960(product: Product) {

    }

    override fun showCategoriesEmpty() {
    }

    override fun showProductsWhenClickCategoriesItem(position: Int) {
        viewPagerProduct.setCurrentItem(position, false)
        mSearchPageAdapter.notifyDataSetChanged()
    }

    override fun updateUISearchAction(isSearch: Boolean) {
        recycleCategoriesView.visibility = if (isSearch) View.GONE else View.VISIBLE
    }

    override fun updateMenuTotalCount(count: Double) {
        if (::mTextCount.isInitialized) {
            // Comparing with the current text means the animation only restarts when the shown
            // count actually changes.
            val newCount = mTextCount.text.toString()
            val resultStr = formatQuantity(count)
            if (newCount != resultStr) {
                handlerMultiUIwh960({}, {
                                  animation.cancel()
                                  mTextCount.startAnimation(animation)
                                  mTextCount.text = resultStr
                })
            }
        }
    }

    override fun updateStateItemInList(page: SearchPageFragmentV2) {
        page.adapter.reloadAll()
    }

    override fun backToParent() {
        // The posted event carries null, the pos of a fresh JsonContent, and the chooseSession
        // list itself.
        bus.post(BusEvent.SendDataAfterSearchComplete(null, JsonContent().pos, presenter.chooseSession))
        closeFragment()
    }

    override fun updateMenuTotalCountInSessionSearch() {
        handlerMultiUIwh960({}, {
                // Sums the quantity of each chosen entry; e.g. quantities 2 and 1.5 give 3.5,
                // which numberFormat formats into the apply button label.
                var total = 0.0
                presenter.getMapChooseSession().values.forEach {
                    total += it.quantity
                }
                val cal = total.numberFormat()
                btnApply.text = String.format(resources.getString(R.string.chon_ffs_hang_hoa), cal)
        })
    }


    override fun showDialogBackRemind(): Boolean {
        when {
            // Order matters: isZinClick closes without prompting even when selections exist.
            // Otherwise a non-empty session asks first, where yes posts the results via
            // backToParent, no closes without posting, and a third cancel button is offered.
            presenter.isZinClick -> closeFragment()
            presenter.chooseSession.isNotEmpty() -> showDialogBasic(R.string.nhac_nho, R.string.thong_bao_luu_thay_doi, true,
                R.string.co, {
                backToParent()
            }, R.string.khong, {
                closeFragment()
            }, R.string.huy)
            else -> closeFragment()
        }
        return true
    }


    override fun closeFragment() {
        // The keyboard is hidden from the presenter's SearchView before the activity's back
        // handling runs.
        hideSoftKeyboard(presenter.searchView)
        onBackPressed()
    }

    override fun selectAllTextSearch() {
        presenter.editSearch.selectAll()
    }

    companion object {
        /**
         * Intent and saved-state keys; the first is written in onSaveInstanceState and the other
         * three are read in createVariableStart.
         */
        const val BUNDLE_TEXT_SEARCH_VALUES = "bundle_text_search_values"
        const val BUNDLE_CHOOSE_SESSION_VALUES = "bundle_choose_session_values"
        const val BUNDLE_IS_NONE_QUANTITY = "bundle_is_none_quantity"
        const val BUNDLE_LOAD_ALL_PRODUCT = "bundle_load_all_product"
    }
}
