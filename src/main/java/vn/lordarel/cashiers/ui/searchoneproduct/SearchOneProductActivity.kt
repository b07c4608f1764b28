/*
 * Shows product categories as a tab strip over a ViewPager of per-category product pages and lets
 * the cashier pick a product, with the presenter holding the shared chosen list (`chooseSession`)
 * that intent extras seed at startup. In normal mode each tap on apply posts the chosen product on
 * the event bus and keeps the screen open. In promotion mode selection runs in two steps: a
 * condition product first, then a promotion product. Both are returned as a result and the
 * activity finishes. Back goes through `showDialogBackRemind`, which either steps back from the
 * promotion step or asks before leaving.
 */
package vn.lordarel.cashiers.ui.searchoneproduct

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_search_one_product.*
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract
import vn.lordarel.cashiers.ui.custom.recycle.listener.StartSnapHelper
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.searchoneproduct.adapter.SearchPageOneProductAdapter
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

/**
 * @Description: @SearchOneProductActivity dùng để search và chọn sản phẩm
 **/
class SearchOneProductActivity : BaseActivity(), SearchOneProductContract.View {
    /**
     * Keys for intent extras and for the saved search text; callers must use the same keys for the
     * values to be read back.
     */
    companion object {
        const val BUNDLE_TEXT_SEARCH_VALUES = "bundle_text_search_values"
        const val BUNDLE_CHOOSE_SESSION_VALUES = "bundle_choose_session_values"
        const val BUNDLE_IS_NONE_QUANTITY = "bundle_is_none_quantity"
        const val BUNDLE_LOAD_ALL_PRODUCT = "bundle_load_all_product"
        const val BUNDLE_IS_PROMOTION = "bundle_is_promotion"
    }

    /**
     * Exposed through the View contract so the presenter can read the flags taken from the intent
     * in createVariableStart.
     */
    private var isNoneQuantity: Boolean = false
    override fun isNoneQuantity(): Boolean {
        return this.isNoneQuantity
    }

    override fun setNoneQuantity(isNoneQuantity: Boolean) {
        this.isNoneQuantity = isNoneQuantity
    }

    private var loadAllProduct: Boolean = true
    override fun getLoadAllProduct(): Boolean {
        return this.loadAllProduct
    }

    override fun setLoadAllProduct(loadAllProduct: Boolean) {
        this.loadAllProduct = loadAllProduct
    }

    private var isPromotion: Boolean = false
    override fun isPromotion(): Boolean {
        return isPromotion
    }

    override fun setPromotion(isPromotion: Boolean) {
        this.isPromotion = isPromotion
    }

    /**
     * Becomes true once a product is picked in the current step; btnApply refuses to continue
     * while it is false.
     */
    private var isChooseProduct: Boolean = false
    private var currentCategoryPosition = 0
    private var mTextSearch = ""
    /**
     * True during the condition-product step of promotion mode and false during the
     * promotion-product step; in normal mode it stays true.
     */
    private var isProductCondition: Boolean = true
    /**
     * A freshly constructed Product means nothing has been chosen yet; showDialogBackRemind
     * compares against Product() to detect that.
     */
    @Suppress("PropertyName")
    private var mProductCondition = Product()
    @Suppress("PropertyName")
    private var mProductPromotion = Product()
    @Suppress("PropertyName")
    private var mProduct = Product()

    /**
     * Injected in createLayout, so it must not be touched before that call.
     */
    @Inject
    lateinit var presenter: SearchOneProductPresenter

    @Inject
    lateinit var categoriesAdapter: GroupAdapter


    @Inject
    lateinit var categoriesAdapterV2: GroupAdapterV2

    @Inject
    lateinit var bus: EventBus

    private lateinit var mSearchPageAdapter: SearchPageOneProductAdapter

    private lateinit var mTextCount: TextView

    /**
     * Injection has to run before attachView, because the presenter field is only filled by
     * inject.
     */
    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_search_one_product)
    }

    /**
     * Missing extras fall back to defaults: no none-quantity, load all products, not promotion.
     */
    override fun createVariableStart(savedInstanceState: Bundle?) {
        try {
            setNoneQuantity(intent.getBooleanExtra(BUNDLE_IS_NONE_QUANTITY, false))
            setLoadAllProduct(intent.getBooleanExtra(BUNDLE_LOAD_ALL_PRODUCT, true))
            setPromotion(intent.getBooleanExtra(BUNDLE_IS_PROMOTION, false))
        } catch (e: Exception) {
        }


        // The extra holds a JSON list of products already chosen by the caller; a null or empty
        // string leaves the session untouched.
        val json = intent.getStringExtra(BUNDLE_CHOOSE_SESSION_VALUES)
        if (json != null && json.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val datas = GsonBuilder().create().fromJson<Any>(json, object : TypeToken<List<Product>>() {}.type) as List<Product>
            if (datas.isNotEmpty()) {
                // Promotion items are dropped, and timer items get processed set to their
                // quantity. For example, a timer product with quantity 2.5 enters the session with
                // processed 2.5.
                presenter.chooseSession.addAll(datas.filter { !it.isPromotion }.map { product ->
                    product.apply {
                        if (this.isTimer) {
                            this.processed = this.quantity
                        }
                    }
                })
            }
        }
    }

    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
        // onSaveInstanceState always writes this key with a non-null string, so the assertion
        // holds for bundles saved by this activity.
        mTextSearch = savedInstanceState.getString(BUNDLE_TEXT_SEARCH_VALUES)!!
    }


    override fun createVariableView() {
        setSupportActionBar(toolbarView)
        displayIconHomeActionbar()
        // Promotion mode starts in the condition step, so the title and button text say the
        // condition product is being chosen.
        if (isPromotion()) {
            setTitleActionBar(getString(R.string.san_pham_dieu_kien))
            btnApply.setText(getString(R.string.chon_san_pham_dieu_kien))
        } else {
            setTitleActionBar(getString(R.string.san_pham))
        }

        // The first lambda wires the "All" tile and the V2 adapter in a grid or linear layout. The
        // second uses the plain adapter in a vertical list.
        handlerMultiUIwh960({
            updateUICategorieAll()
            layoutCategoryAll.setOnClickListener {
                if (viewPagerProduct.currentItem != 0) {
                    updateUICategorieAll()
                }
                showProductsWhenClickCategoriesItem(0)
            }
            // Selecting a category other than page 0 clears the "All" tile highlight, then jumps
            // to the matching page.
            recycleCategoriesView.adapter = categoriesAdapterV2.setListener {
                if (viewPagerProduct.currentItem == 0) {
                    updateUICategorieAll(false)
                }
                showProductsWhenClickCategoriesItem(it.position)
            }
            setCategoryRecycler()
        }, {
            recycleCategoriesView.adapter = categoriesAdapter.setListener {
                //open page match with currentPosition
                showProductsWhenClickCategoriesItem(it.position)
            }
            recycleCategoriesView.initLinearLayoutManager(isHorizontal = false)
        })
        val fm = supportFragmentManager
        mSearchPageAdapter = SearchPageOneProductAdapter(fm)

        // One page on each side stays alive, which is why createVariableNormal caches three
        // fragments.
        viewPagerProduct.offscreenPageLimit = 1
        //Set the adapter
        viewPagerProduct.adapter = mSearchPageAdapter

        //When swiping between pages
        viewPagerProduct.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            // Keeps the category highlight in step with swipes, then refreshes the chosen state of
            // the products on the newly shown page.
            override fun onPageSelected(position: Int) {
                //update UI categories
                handlerMultiUIwh960({
                    if (position == 0)
                        updateUICategorieAll()
                    else
                        updateUICategorieAll(false)
                }, {
                })
                updateUICategoriesWhenSwipe(position)
                getCurrentPageSearch(position)?.updateListProductStateChoose()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Clicks are ignored with a toast until a product has been chosen in the current step.
        btnApply.setOnClickListener {
            if (!isChooseProduct) {
                showToast(R.string.vui_long_chon_san_pham, false, 4)
                return@setOnClickListener
            }
            if (isPromotion()) {
                // First press in promotion mode: the condition product is already stored in
                // mProductCondition. It is removed from the session and the screen switches to the
                // promotion step with no product chosen.
                if (isProductCondition) {
                    isProductCondition = false
                    setTitleActionBar(getString(R.string.san_pham_khuyen_mai))
                    btnApply.setText(getString(R.string.chon_san_pham_khuyen_mai))
                    isChooseProduct = false
                    presenter.chooseSession.remove(mProductCondition)
                    // Reassigning the same adapter forces the pager to rebuild its pages, so the
                    // lists redraw for the new step; the pager then returns to page 0.
                    viewPagerProduct.adapter = mSearchPageAdapter
                    updateUICategoriesWhenSwipe(0)
                    handlerMultiUIwh960({
                        updateUICategorieAll()
                    }, {
                    })
                } else {
                    // Second press: both chosen products go back to the caller as Serializable
                    // extras, and the activity finishes.
                    val mIntent = Intent()
                    val mBundle = Bundle()
                    mBundle.putSerializable("product_condition", mProductCondition)
                    mBundle.putSerializable("product_promotion", mProductPromotion)
                    mIntent.putExtras(mBundle)
                    setResult(Activity.RESULT_OK, mIntent)
                    finish()
                }
            } else {
                // Normal mode only posts the event and does not finish, so the cashier can keep
                // choosing.
                bus.post(BusEvent.ChooseOneProduct(mProduct))
            }
        }
    }

    /**
     * Null when the fragment for that position has not been created or registered yet, hence the
     * safe call in onPageSelected.
     */
    private fun getCurrentPageSearch(position: Int) = mSearchPageAdapter.getRegisteredFragment(position) as SearchPageFragmentOneProduct?

    private fun setCategoryRecycler() {
        // The preference picks either a plain linear category list, or a two-row grid stretched
        // across the top with the product pager moved below it.
        if (preferencesHelper.categoriesVertical) {
            recycleCategoriesView.initLinearLayoutManager(0, false)
        } else {
            val widthItem = resources.getDimensionPixelSize(this.getWidthItemProduct())
            // Only the span count from the grid calculation is used; the first component is
            // discarded.
            val (_, spanCount) = widthItem.getCountAndSpaceInGrid(resources, 0.6f)
            recycleCategoriesView.initGridLayoutManager(spanCount, 2, widthItem, true, false)

            // The constraints pin the category grid to the full width under include11 and hang the
            // pager below it instead of beside it.
            layoutParent.apply {
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)

                constraintSet.connect(vn.lordarel.cashierspos365.R.id.recycleCategoriesView, ConstraintSet.START, vn.lordarel.cashierspos365.R.id.layoutParent, ConstraintSet.START, 0)
                constraintSet.connect(vn.lordarel.cashierspos365.R.id.recycleCategoriesView, ConstraintSet.TOP, R.id.include11, ConstraintSet.BOTTOM, 0)
                constraintSet.connect(vn.lordarel.cashierspos365.R.id.recycleCategoriesView, ConstraintSet.END, vn.lordarel.cashierspos365.R.id.layoutParent, ConstraintSet.END, 0)
                constraintSet.clear(vn.lordarel.cashierspos365.R.id.recycleCategoriesView, ConstraintSet.BOTTOM)

                constraintSet.clear(vn.lordarel.cashierspos365.R.id.viewPagerProduct, ConstraintSet.TOP)
                constraintSet.clear(vn.lordarel.cashierspos365.R.id.viewPagerProduct, ConstraintSet.START)
                constraintSet.connect(vn.lordarel.cashierspos365.R.id.viewPagerProduct, ConstraintSet.START, vn.lordarel.cashierspos365.R.id.layoutParent, ConstraintSet.START, 0)
                constraintSet.connect(vn.lordarel.cashierspos365.R.id.viewPagerProduct, ConstraintSet.TOP, vn.lordarel.cashierspos365.R.id.recycleCategoriesView, ConstraintSet.BOTTOM, 0)
                constraintSet.applyTo(this)

                // Height is (item height + spanCount) × 2 for the two rows. For example, a 100 px
                // item and a span count of 4 give 208 px.
                viewTreeObserver.addOnGlobalLayoutListener {
                    recycleCategoriesView.layoutParams.width = 0
                    recycleCategoriesView.layoutParams.height = (this@SearchOneProductActivity.resources.getDimensionPixelSize(R.dimen.height_item_group_layout_v2) + spanCount) * 2
                    recycleCategoriesView.requestLayout()
                }
            }


            recycleCategoriesView.background = null
        }
        // The snap helper makes category scrolling stop with an item aligned to the start in both
        // layouts.
        val startSnapHelper = StartSnapHelper()
        recycleCategoriesView.attachStartSnapHelper(startSnapHelper)
    }

    /**
     * Highlights the "All" tile when isChooseState is true and greys it out otherwise.
     */
    fun updateUICategorieAll(isChooseState: Boolean = true) {
        tvNameGroupAll.setTextColor(resources.getColor(if (isChooseState) R.color.lightPrimaryText else R.color.greyish_brown))
        layoutCategoryAll.background = if (isChooseState) resources.getDrawable(R.drawable.bg_category_group_choose_v2) else resources.getDrawable(R.color.white)
    }

    override fun createVariableNormal() {
        // With offscreenPageLimit 1 this caches 1 × 2 + 1 = 3 fragments: the current page and one
        // neighbour on each side.
        setCountCacheFragment(viewPagerProduct.offscreenPageLimit * 2 + 1)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.search, menu)
        //menu items
        val searchItem = menu.findItem(R.id.action_search)
        // The presenter receives the search view and its text field, because it drives the search
        // from them.
        val searchView = searchItem.actionView as SearchView
        presenter.searchView = searchView
        val idSearchButton = searchView.findViewById<View>(R.id.search_src_text) as EditText
        presenter.editSearch = idSearchButton

        presenter.loadCategories()
        // Cached categories are shown at once, while loadCategories may later call showCategories
        // again with fresh data.
        val cacheCategories = dataManager.getFullCategory()
        showCategories(cacheCategories)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            // Remembers the page that was open when search starts; showCategories uses this value
            // to reset the category highlight.
            R.id.action_search -> currentCategoryPosition = viewPagerProduct.currentItem
            R.id.action_done -> backToParent()
            R.id.action_count -> {
            }

            // The toolbar home button shares the back-key path, so both get the same confirm or
            // step-back behaviour.
            android.R.id.home -> return showDialogBackRemind()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here because showDialogBackRemind always returns true.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialogBackRemind()
        } else {
            super.onKeyDown(keyCode, event)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persists the search text so createVariableReload can restore it after recreation.
        outState.putString(BUNDLE_TEXT_SEARCH_VALUES, mTextSearch)

    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling this view while it is
        // being destroyed.
        presenter.detachView()
        super.onDestroy()
    }


    override fun showCategories(categories: List<Categorie>) {
        handlerMultiUIwh960({
            categoriesAdapterV2.setList(categories.toMutableList())
        }, {
            categoriesAdapter.setList(categories.toMutableList())
        })
        mSearchPageAdapter.list = categories.toMutableList()
        // The "All" tile appears only with vertical categories and more than one category. For
        // example, a single category hides it.
        layoutCategoryAll?.visibility = if (preferencesHelper.categoriesVertical && categories.size > 1) View.VISIBLE else View.GONE
        // When the user had moved off page 0, both adapters are reset to highlight position 0
        // after the list is replaced.
        if (currentCategoryPosition != 0 && categories.size > 1) {
            categoriesAdapterV2.setCurrentPosition(0)
            categoriesAdapter.setCurrentPosition(0)
        }
    }


    override fun updateUISearchResult(page: SearchPageFragmentOneProduct, isNotResult: Boolean, isFirst: Boolean) {
    }

    override fun onSearchCompletedW960(product: Product) {
    }

    override fun showProductsWhenClickCategoriesItem(position: Int) {
        // The jump is immediate, without a smooth scroll, and the pages are told their data may
        // have changed.
        viewPagerProduct.setCurrentItem(position, false)
        mSearchPageAdapter.notifyDataSetChanged()
    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        handlerMultiUIwh960({
            // Highlight updates go through the presenter's debounce, so fast swipes do not trigger
            // one adapter click per page passed.
            presenter.loadDelayDataDebounce {
                categoriesAdapterV2.onItemClick(position)
            }
        }, {
            presenter.loadDelayDataDebounce {
                //update UI categories
                categoriesAdapter.onItemClick(position)
            }
        })

    }

    override fun updateUISearchAction(isSearch: Boolean) {
        recycleCategoriesView.visibility = if (isSearch) View.GONE else View.VISIBLE
    }

    override fun showDialogBackRemind(): Boolean {
        // When isZinClick is true, back either leaves from the condition step or returns from the
        // promotion step to the condition step.
        if (presenter.isZinClick) {
            if (isProductCondition) {
                closeFragment()
            } else {
                setTitleActionBar(getString(R.string.san_pham_dieu_kien))
                btnApply.setText(getString(R.string.chon_san_pham_dieu_kien))
                // Any chosen promotion product is dropped and the condition product is put back as
                // chosen, mirroring what btnApply undid.
                if (mProductPromotion != Product()) {
                    presenter.chooseSession.remove(mProductPromotion)
                }
                presenter.chooseSession.add(mProductCondition)
                isChooseProduct = true
                isProductCondition = true
                viewPagerProduct.adapter = mSearchPageAdapter
                updateUICategoriesWhenSwipe(0)
                handlerMultiUIwh960({
                    updateUICategorieAll()
                }, {
                })
            }
        } else {
            // With products in the session, the dialog asks before leaving. Both "yes"
            // (backToParent) and "no" close the screen through closeFragment; only the third
            // button stays.
            if (!presenter.chooseSession.isEmpty()) {
                showDialogBasic(R.string.nhac_nho, R.string.thong_bao_luu_thay_doi,
                        true,
                        R.string.co, { backToParent() },
                        R.string.khong, { closeFragment() },
                        R.string.huy)
            } else {
                closeFragment()
            }
        }
        // Always true, so callers treat the back press or home click as handled.
        return true
    }

    override fun closeFragment() {
        hideSoftKeyboard(this.presenter.searchView)
        // onBackPressed does not pass through onKeyDown, so this does not re-enter
        // showDialogBackRemind.
        onBackPressed()
    }


    override fun updateMenuTotalCount(count: Double) {
        // The count view is lateinit, so the check avoids reading it before assignment.
        if (::mTextCount.isInitialized) {
            val strCount = mTextCount.text.toString()
            val str2Count = count.formatQuantity()
            // Text and animation change only when the formatted count differs from what is shown,
            // and only in the second layout branch.
            if (strCount != str2Count) {
                handlerMultiUIwh960({
                }, {
                    animation.cancel()
                    mTextCount.startAnimation(animation)
                    mTextCount.text = str2Count
                })
            }
        }
    }

    override fun updateMenuTotalCountInSessionSearch() {
    }


    override fun updateStateItemInList(page: SearchPageFragmentOneProduct) {
        // if session not empty
        for (obj in page.adapter.list) {
            // Every product on the page except the first chosen one gets quantity 0, so at most
            // one item looks selected. With an empty session nothing changes.
            if (obj is Product && !presenter.chooseSession.isEmpty()) {
                if (obj.id != presenter.chooseSession[0].id) {
                    obj.quantity = 0.0
                }
            }
        }
        (page.adapter as RecycleContract.Adapter<*>).reloadAll()
    }

    override fun backToParent() {
        closeFragment()
    }

    override fun selectAllTextSearch() {
        presenter.editSearch.selectAll()
    }

    override fun showProducts(page: SearchPageFragmentOneProduct, products: List<Product>) {
        // A batch of 20 or more is treated as a full page, so more may follow. For example, 20
        // results keep load-more on, while 15 turn it off.
        page.isLoadMore = products.size >= 20
        page.adapter.loadMoreItem(products)
    }

    override fun showProductsEmpty(page: SearchPageFragmentOneProduct, isFirst: Boolean) {
        // An empty first load clears the page, while an empty later load only ends paging.
        if (isFirst) {
            page.adapter.clearAll()
        } else {
            page.isLoadMore = false
            page.adapter.loadMoreItem(emptyList())
        }
    }

    override fun showCategoriesEmpty() {
    }

    override fun chooseProductPromotion(product: Product) {
        val previousProduct = Product()
        // The new product is added before the old choice for the current step is removed, so the
        // session ends with the new product in place of the old one.
        presenter.chooseSession.add(product)
        if (previousProduct != Product()) {
            presenter.chooseSession.remove(previousProduct)
        }
        // The same pick is stored as the condition product or the promotion product, depending on
        // the current step.
        if (isProductCondition) {
            presenter.chooseSession.remove(mProductCondition)
            this@SearchOneProductActivity.isChooseProduct = true
            mProductCondition = product
        } else {
            this@SearchOneProductActivity.isChooseProduct = true
            presenter.chooseSession.remove(mProductPromotion)
            mProductPromotion = product
        }
    }

    override fun chooseOneProduct(product: Product) {
        // Normal mode only records the pick; it is posted when btnApply is pressed.
        mProduct = product
        isChooseProduct = true
    }
}
