/*
 * Edits an existing product return or creates a new one. It reads a ResultReturnProduct and a
 * read-permission flag from the intent and shows ReturnProductEditDetailFragment for that return.
 * Through handlerMultiUIwh960 it can also host a search pane: category tiles above a ViewPager of
 * product pages, fed by SearchPresenterV2. Products reach the return in three ways: the add action
 * opens SearchActivityV2, a barcode scan is resolved by the presenter, and onSearchCompletedW960
 * adds a product unless the return already holds it. Both presenters are attached in createLayout
 * and detached in onDestroy, and picking a category moves the pager, while each page change
 * updates the category highlight and the markers of products already added.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.zxing.integration.android.IntentIntegrator
import java.io.Serializable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_product_edit.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.recycle.listener.StartSnapHelper
import vn.lordarel.cashiers.ui.edit.joinSearchPane
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailFragment
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2
import vn.lordarel.cashiers.ui.searchv2.SearchContractV2
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2
import vn.lordarel.cashiers.ui.searchv2.adapter.SearchPageAdapterV2
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

/**
 * Implements both the return-edit view and the search view, so one activity receives the callbacks
 * of both presenters.
 */
class ReturnProductEditActivity : BaseActivity(), ReturnProductEditContract.View, SearchContractV2.View {

    @Inject
    lateinit var presenter: ReturnProductEditPresenter

    @Inject
    lateinit var searchPresenter: SearchPresenterV2

    @Inject
    lateinit var categoriesAdapter: GroupAdapterV2

    /**
     * Pager index saved when the search action is chosen; showCategories resets the adapter
     * selection to 0 only when this is non-zero and there is more than one category.
     */
    private var currentCategoryPosition: Int = 0
    /**
     * Created once in showCategories; while it is null, getListCurrentPageSearch returns at once
     * and the pager setList call in showCategories is skipped.
     */
    private var mSearchPageAdapter: SearchPageAdapterV2? = null

    /**
     * Only stored and handed back through the contract getter and setter; nothing else in this
     * class reads it.
     */
    private var isNoneQuantity: Boolean = false
    override fun isNoneQuantity(): Boolean = isNoneQuantity

    override fun setNoneQuantity(isNoneQuantity: Boolean) {
        this.isNoneQuantity = isNoneQuantity
    }

    /**
     * Same as isNoneQuantity: stored for the contract and not read elsewhere here.
     */
    private var loadAllProduct: Boolean = false
    override fun getLoadAllProduct(): Boolean = loadAllProduct

    override fun setLoadAllProduct(loadAllProduct: Boolean) {
        this.loadAllProduct = loadAllProduct
    }

    override fun createLayout() {
        // Injection must run first because both presenters and the adapter are lateinit; using
        // them before this throws.
        activityComponent.inject(this)
        presenter.attachView(this)
        searchPresenter.attachView(this)
        setContentView(R.layout.activity_return_product_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {

        try {
            // If the extra is absent or of another type, the cast throws, the catch swallows it
            // and mResultReturnProduct stays uninitialised, while canReadProduct keeps its
            // default.
            mResultReturnProduct = intent.getSerializableExtra(BUNDLE_RETURN_PRODUCT_OBJECT) as ResultReturnProduct
            canReadProduct = intent.getBooleanExtra(BUNDLE_RETURN_PRODUCT_READ, true)
        } catch (ex: Exception) {

        }

        // Only a fresh start adds the detail fragment; on recreation the fragment manager restores
        // the one already shown.
        if (savedInstanceState == null) {
            goToEditFragment(mResultReturnProduct)
        }
    }

    /**
     * Permission to view products, true unless the intent says otherwise. False hides the search
     * action and turns the add action into a toast.
     */
    private var canReadProduct = true

    override fun createVariableView() {
        setSupportActionBar(toolbarView)
        displayIconHomeActionbar()

        // A positive id marks a saved return, so id 15 gives the edit title and id 0 gives the
        // add-new title.
        val titleToolbar =
            if (mResultReturnProduct.id > 0) {
                R.string.chinh_sua_tra_hang
            } else {
                R.string.them_moi_tra_hang
            }

        setTitleActionBar(getString(titleToolbar))
    }

    override fun createVariableNormal() {

    }

    /**
     * Set in createVariableStart, which must run before createVariableView reads its id.
     */
    private lateinit var mResultReturnProduct: ResultReturnProduct

    override fun goToEditFragment(resultReturnProduct: ResultReturnProduct) {

        val bundle = Bundle()
        // Both branches below pass this same bundle to the detail fragment under the key
        // bundle_return_product_edit.
        bundle.putSerializable("bundle_return_product_edit", resultReturnProduct)

        // handlerMultiUIwh960 takes two blocks; here they differ only in whether displayFragment
        // or displayMultiFragment places the detail fragment in layoutFragmentOverAll.
        handlerMultiUIwh960({
            displayFragment(
                R.id.layoutFragmentOverAll,
                ReturnProductEditDetailFragment::class.java.canonicalName!!, bundle
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                ReturnProductEditDetailFragment::class.java.canonicalName!!, "", bundle
            )
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching both presenters here pairs with the attach calls in createLayout.
        presenter.detachView()
        searchPresenter.detachView()
    }

    override fun goToSearchActivity(listProduct: List<Product>) {

        val bundle = Bundle()
        // Sends the detail fragment's current product list under bundle_choose_session_values and
        // turns off loading all products for the search screen.
        bundle.putSerializable("bundle_choose_session_values", listProduct.toString() as Serializable)
        bundle.putBoolean("bundle_load_all_product", false)

        val intent = Intent(this, SearchActivityV2::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }

    /**
     * These SearchContractV2 callbacks are left empty on this screen.
     */
    override fun backToParent() {

    }

    override fun closeFragment() {
    }

    override fun updateUISearchAction(isSearch: Boolean) {

    }

    /**
     * Always false for this screen.
     */
    override fun showDialogBackRemind(): Boolean {
        return false
    }

    override fun updateMenuTotalCountInSessionSearch() {

    }

    override fun updateMenuTotalCount(count: Double) {

    }

    /**
     * Returning true shows the inflated menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.return_product_edit, menu)
        // In the first block the search action is shown only with read permission and, when shown,
        // joined to the search presenter through joinSearchPane; in the second block it is always
        // hidden.
        handlerMultiUIwh960({
            menu.findItem(R.id.action_search).isVisible = canReadProduct
            if (canReadProduct) joinSearchPane(menu, searchPresenter)
        }, {
            menu.findItem(R.id.action_search).isVisible = false
        })
        // The barcode action appears only when checkCamera returns true.
        menu.findItem(R.id.action_barcode).isVisible = checkCamera()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_add_product -> {
                if (!canReadProduct) {
                    showToast(getString(R.string.thong_bao_khong_co_quyen_xem_hang_hoa), false, 4)
                } else {
                    // If the detail fragment is not found, nothing opens, yet the item is still
                    // reported as handled.
                    val fragment = findEditFragment()
                    fragment?.let {
                        goToSearchActivity(fragment.presenter.listProduct)
                    }
                }
                true
            }
            R.id.action_barcode -> {
                goScanActivity()
                true
            }

            R.id.action_search -> {
                // The first block saves the pager's current index before the default handling and
                // returns its result; the second block just consumes the event.
                handlerMultiUIwh960({
                    currentCategoryPosition = viewPagerSearch.currentItem
                    super.onOptionsItemSelected(item)
                }, { true })
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is examined; IntentIntegrator.parseActivityResult returns null for
        // results that are not its scans.
        if (resultCode == RESULT_OK) {
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result != null) {
                // Null contents are treated as a cancelled scan and only show a toast.
                if (result.contents == null) {
                    showToast(R.string.huy_quet)
                } else {
                    actionBarCode(result.contents)
                }
            } else {
                // Results that are not scans go to super here and return, so super runs once for
                // them and once for every other result.
                return super.onActivityResult(requestCode, resultCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Finds the detail fragment by the canonical class name that goToEditFragment also passes when
     * showing it; null until that fragment exists.
     */
    fun findEditFragment(): ReturnProductEditDetailFragment? {
        val nameFragment = ReturnProductEditDetailFragment::class.java.canonicalName!!
        val fragment =
            findingFragment(nameFragment)
        return if (fragment == null) {
            null
        } else {
            fragment as ReturnProductEditDetailFragment
        }
    }

    /**
     * Asks the pager adapter for the fragment registered at the current index; null when the
     * adapter is null or no fragment is registered there.
     */
    private fun getCurrentPageSearch(): SearchPageFragmentV2? {
        val index = viewPagerSearch.currentItem
        val page = mSearchPageAdapter?.getRegisteredFragment(index)
        return if (page == null) {
            null
        } else {
            page as SearchPageFragmentV2
        }
    }

    /**
     * Selected state uses lightPrimaryText on the chosen background, otherwise greyish_brown text
     * on white; with no argument the tile is selected.
     */
    fun updateUICategorieAll(isChooseState: Boolean = true) {
        tvNameGroupAll.setTextColor(
            if (isChooseState) {
                resources.getColor(R.color.lightPrimaryText)
            } else {
                resources.getColor(R.color.greyish_brown)
            }
        )
        layoutCategoryAll.background =
            if (isChooseState) {
                resources.getDrawable(R.drawable.bg_category_group_choose_v2)
            } else {
                resources.getDrawable(R.color.white)
            }
    }

    /**
     * With categoriesVertical the categories go in a horizontal linear list; otherwise they go in
     * a horizontally scrolling grid with the row count worked out below, and the layout is
     * re-linked.
     */
    private fun setRecyclerCategory(categories: List<Categorie>) {

        if (preferencesHelper.categoriesVertical) {
            recycleCategoriesView.initLinearLayoutManager(
                orientation = RecyclerView.HORIZONTAL,
                reverseLayout = false
            )
        } else {
            val widthItem = resources.getDimensionPixelSize(widthItemProduct)
            // The pair's first value is used as the span count and the second as the spacing,
            // derived from the item width scaled by 0.6.
            val result = getCountAndSpaceInGrid(size = widthItem, resources = resources, scaleView = 0.6F)
            val spanCount = result.first
            val spaceSize = result.second
            val size = categories.size
            // One category or none gives 1 row. Otherwise handlerMultiUIh960Default gives either a
            // fixed 2 or size over spanCount, adding 1 to size when spanCount is even, and never
            // below 1. For example, 9 categories with spanCount 4 give (9+1)/4 = 2, and 5 with
            // spanCount 3 give 5/3 = 1.
            val rows = if (size <= 1) {
                1
            } else {
                handlerMultiUIh960Default({ 2 }, {
                    ((size + (if (spanCount % 2 == 0) 1 else 0)) / spanCount).coerceAtLeast(1)
                })
            }

            recycleCategoriesView.initGridLayoutManager(
                spaceSize = spaceSize,
                itemPerColumn = rows,
                itemWidth = widthItem,
                scrollHorizontal = true,
                reverseLayout = false
            )
            // Put the category grid on top and the product pager right below it
            val constraintLayout = layoutParent
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.connect(
                R.id.recycleCategoriesView, ConstraintSet.START,
                constraintLayout.id, ConstraintSet.START, 0
            )

            constraintSet.connect(
                R.id.recycleCategoriesView, ConstraintSet.TOP,
                R.id.include11, ConstraintSet.BOTTOM, 0
            )

            constraintSet.connect(
                R.id.recycleCategoriesView, ConstraintSet.END,
                R.id.guideline22, ConstraintSet.START, 0
            )
            // With no bottom link, the grid takes the height set by the layout listener below
            // instead of stretching.
            constraintSet.clear(R.id.recycleCategoriesView, ConstraintSet.BOTTOM);

            // The pager's old top and start links are cleared first so the new ones replace them.
            constraintSet.clear(R.id.viewPagerSearch, ConstraintSet.TOP);
            constraintSet.clear(R.id.viewPagerSearch, ConstraintSet.START);
            constraintSet.connect(
                R.id.viewPagerSearch, ConstraintSet.START,
                constraintLayout.id, ConstraintSet.START, 0
            );
            constraintSet.connect(
                R.id.viewPagerSearch, ConstraintSet.TOP,
                R.id.recycleCategoriesView, ConstraintSet.BOTTOM, 0
            );
            constraintSet.applyTo(constraintLayout);

            // The listener stays registered, so every layout pass resets the width to 0 (match
            // constraints) and the height to one row height plus spacing per row; e.g. rows 2
            // gives (item height + spaceSize) * 2. It asks a new layout only when they differ, else
            // each pass would ask the next one, without end.
            constraintLayout.viewTreeObserver.addOnGlobalLayoutListener {
                val height = (resources.getDimensionPixelSize(R.dimen.height_item_group_layout_v2) + spaceSize) * rows
                if (recycleCategoriesView.layoutParams.width == 0 && recycleCategoriesView.layoutParams.height == height) return@addOnGlobalLayoutListener
                recycleCategoriesView.layoutParams.width = 0
                recycleCategoriesView.layoutParams.height = height
                recycleCategoriesView.requestLayout()
            }

        }
        // The snap helper is attached in both layouts.
        recycleCategoriesView.attachStartSnapHelper(StartSnapHelper())
    }

    override fun showCategories(categories: List<Categorie>) {

        // The first block builds the search pane once, and only after the detail fragment exists;
        // later calls only reset the selected category when needed. The second block does nothing.
        handlerMultiUIwh960({

            if (mSearchPageAdapter == null) {
                if (findEditFragment() != null) {

                    updateUICategorieAll()

                    // Tapping the all tile jumps the pager to page 0. The highlight is redrawn
                    // here only when the pager is elsewhere, since a real page change also redraws
                    // it through onPageSelected.
                    layoutCategoryAll.setOnClickListener {

                        if (viewPagerSearch.currentItem != 0) {
                            updateUICategorieAll()
                        }

                        showProductsWhenClickCategoriesItem(0)
                    }

                    // The clicked group's position in the adapter list becomes the pager index, so
                    // both lists must keep the same order; both get the same categories at the end
                    // of this method.
                    recycleCategoriesView.adapter = categoriesAdapter.setListener { group ->
                        showProductsWhenClickCategoriesItem(categoriesAdapter.list.indexOf(group))
                    }
                    setRecyclerCategory(categories)

                    mSearchPageAdapter = SearchPageAdapterV2(supportFragmentManager)
                    // One page on each side of the current page is kept alive.
                    viewPagerSearch.offscreenPageLimit = 1
                    viewPagerSearch.adapter = mSearchPageAdapter
                    viewPagerSearch.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        override fun onPageSelected(position: Int) {
                            updateUICategoriesWhenSwipe(position)
                        }
                    })
                }
            } else {
                if (currentCategoryPosition != 0 && categories.size > 1) {
                    categoriesAdapter.setCurrentPosition(0)
                }
            }

            // The category strip shows only with two or more categories, and the all tile also
            // needs categoriesVertical.
            recycleCategoriesView.visibility = if (categories.size > 1) View.VISIBLE else View.GONE
            layoutCategoryAll?.visibility =
                if (!preferencesHelper.categoriesVertical || categories.size <= 1) View.GONE else View.VISIBLE
        }, {})

        // Runs in both blocks; the pager adapter update is skipped while that adapter is null.
        categoriesAdapter.setList(categories.toMutableList())
        mSearchPageAdapter?.setList(categories.toMutableList())
    }

    override fun showCategoriesEmpty() {
    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        // Pager index and category index are the same, so page 0 also highlights the all tile.
        categoriesAdapter.onItemClick(position)
        updateUICategorieAll(position == 0)
        // Every selected page refreshes the markers for products already added.
        updateCurrentStateInListSearchProduct()
    }

    override fun updateCurrentStateInListSearchProduct() {
        handlerMultiUIwh960({
            // Hands getListCurrentPageSearch to the search presenter's loadDelayDataDebounce; the
            // second block does nothing.
            searchPresenter.loadDelayDataDebounce { getListCurrentPageSearch() }
        }, {})
    }

    override fun actionBarCode(barcode: String) {
        // When the presenter calls back with the scanned product, it takes the same path as a
        // product picked in search.
        presenter.searchProductByCode(barcode) { product ->
            onSearchCompletedW960(product)
        }
    }

    // Refreshes the items of the visible search page that are already in the return
    fun getListCurrentPageSearch() {
        if (mSearchPageAdapter == null) {
            return
        }
        val fragmentEdit = findEditFragment() ?: return
        // Map of products already in the return, checked against each page item's safeId.
        val mapProductCode = fragmentEdit.getCurrentMapProduct()
        val pageSearch = getCurrentPageSearch()
        pageSearch?.let {
            // Each Product on the visible page whose safeId is a key is redrawn with
            // notifyItemChanged. The final toList is needed because the sequence is lazy and the
            // mapping would not run without it.
            pageSearch.adapter.list
            .asSequence()
            .filter { it is Product }
            .map { it as Product }
            .mapIndexed { index, product ->
                if (mapProductCode.containsKey(product.safeId)) {
                    pageSearch.adapter.notifyItemChanged(index)
                }
            }
            .toList()
        }
    }

    override fun showProducts(page: SearchPageFragmentV2, products: List<Product>) {
        // A batch of 20 or more keeps load-more on, and a shorter batch ends it; for example, 20
        // items allow another page, while 12 stop paging.
        page.isLoadMore = products.size >= 20
        page.adapter.loadMoreItem(products)
    }

    override fun showProductsEmpty(page: SearchPageFragmentV2, isFirst: Boolean) {

        // An empty first load clears the page. An empty later load stops paging and adds nothing.
        if (isFirst) {
            page.adapter.clearAll()
        } else {
            page.isLoadMore = false
            page.adapter.loadMoreItem(emptyList())
        }
    }

    override fun showProductsWhenClickCategoriesItem(position: Int) {
        viewPagerSearch.setCurrentItem(position, false)
    }

    override fun updateUISearchResult(
        page: SearchPageFragmentV2,
        isNotResult: Boolean,
        isFirst: Boolean
    ) {
        // The page and flags are not used; only the markers of products already in the return are
        // refreshed.
        updateCurrentStateInListSearchProduct()
    }

    override fun selectAllTextSearch() {
        searchPresenter.editSearch.selectAll()
    }

    override fun updateStateItemInList(page: SearchPageFragmentV2) {
        page.adapter.reloadAll()
    }

    override fun onSearchCompletedW960(product: Product) {

        val edtFragment = findEditFragment()
        edtFragment?.let {
            // A product whose id matches any result's productId is already in the return and is
            // ignored.
            val result = edtFragment.presenter.returnProductDetail.results.firstOrNull { item -> item.productId == product.id }
            if (result == null) {
                // The on-hand quantity is fetched first and passed along with the product to the
                // detail fragment.
                presenter.getCurrentOnHand(product) { value ->
                    edtFragment.addProductToReturnProduct(product, value)
                }
            }
        }
    }

    companion object {
        /**
         * Intent extra keys read in createVariableStart: the return object and the product-read
         * permission.
         */
        const val BUNDLE_RETURN_PRODUCT_OBJECT = "bundle_return_product_object"
        const val BUNDLE_RETURN_PRODUCT_READ = "bundle_return_product_read"
    }

}
