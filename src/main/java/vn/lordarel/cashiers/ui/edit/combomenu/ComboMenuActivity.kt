/*
 * Hosts the combo-component editor: it reads a Components object from the launching intent, shows
 * it in a ComboDetailFragment, and beside it runs a category-paged product search driven by
 * SearchPresenterV2. A product picked in the search is added to the fragment's component list
 * unless it is already there. After each search result or page change, the quantities on the
 * current search page are re-synced from the fragment's currentMapProduct. Most search UI is built
 * only in the first branch of handlerMultiUIwh960; in the second branch the search menu item is
 * hidden and the category pager is never created. Both presenters are attached in createLayout,
 * before any of their callbacks can arrive.
 */
package vn.lordarel.cashiers.ui.edit.combomenu

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_orderstock_edit_v2.*

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Components
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.joinSearchPane
import vn.lordarel.cashiers.ui.edit.combomenu.detail.ComboDetailFragment
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2
import vn.lordarel.cashiers.ui.searchv2.SearchContractV2
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2
import vn.lordarel.cashiers.ui.searchv2.adapter.SearchPageAdapterV2
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2

class ComboMenuActivity : BaseActivity(), ComboMenuContract.View, SearchContractV2.View {

    /**
     * Read and written by the search side through the SearchContractV2.View accessors below; this
     * class only stores it, starting at true.
     */
    private var isNoneQuantity: Boolean = true
    override fun isNoneQuantity() = isNoneQuantity
    override fun setNoneQuantity(isNoneQuantity: Boolean) { this.isNoneQuantity = isNoneQuantity }

    /**
     * Stored the same way as isNoneQuantity, for the search side to read and change.
     */
    private var loadAllProduct: Boolean = true
    override fun getLoadAllProduct() = loadAllProduct
    override fun setLoadAllProduct(loadAllProduct: Boolean) { this.loadAllProduct = loadAllProduct }

    companion object {
        /**
         * The same key reads the incoming intent extra and passes the components to
         * ComboDetailFragment as its arguments.
         */
        const val BUNDLE_PRODUCT_COMPONENT: String = "bundle_product_component"
    }

    @Inject
    lateinit var presenter: ComboMenuPresenter

    /**
     * Assigned only in createVariableStart, from the intent extra.
     */
    private lateinit var components: Components

    @Inject
    lateinit var searchPresenter: SearchPresenterV2

    /**
     * Stays null until showCategories runs its one-time pager setup, so the null check also works
     * as the setup guard; getListCurrentPageSearch does nothing while it is null.
     */
    private var mSearchPageAdapter: SearchPageAdapterV2? = null

    @Inject
    lateinit var categoriesAdapter: GroupAdapterV2

    override fun createLayout() {
        // Injection has to come before attachView, because both presenters are injected fields.
        activityComponent.inject(this)

        presenter.attachView(this)

        searchPresenter.attachView(this)

        setContentView(R.layout.activity_orderstock_edit_v2)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        try {
            // A missing extra, or one of another type, makes the cast throw; the exception is only
            // logged.
            components =
                intent.getSerializableExtra(BUNDLE_PRODUCT_COMPONENT) as Components
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Adding the fragment only on a fresh start keeps a restored activity from stacking a
        // second ComboDetailFragment over the one the fragment manager restores.
        if (savedInstanceState == null) goToDetailFragment(components)
    }

    override fun createVariableView() {
        setSupportActionBar(toolbarView)
        displayIconHomeActionbar()

        val titleActionBar = getString(R.string.thanh_phan_combo)
        setTitleActionBar(titleActionBar)
    }

    override fun goToDetailFragment(components: Components) {
        val bundleEdit = Bundle().apply {
            putSerializable(BUNDLE_PRODUCT_COMPONENT, components)
        }
        // The first lambda calls displayFragment and the second calls displayMultiFragment with an
        // extra empty string; both use layoutFragmentOverAll and the same arguments.
        handlerMultiUIwh960({
            displayFragment(
                R.id.layoutFragmentOverAll,
                ComboDetailFragment::class.java.canonicalName!!,
                bundleEdit
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                ComboDetailFragment::class.java.canonicalName!!,
                "",
                bundleEdit
            )
        })
    }

    override fun goToSearchActivity(listProduct: List<Product>) {
        Bundle().apply {
            // The products are sent as their toString text, not as serialized objects, under the
            // bundle_choose_session_values key.
            var dataStrings = listProduct.toString()
            putSerializable("bundle_choose_session_values", dataStrings)
            val intent = Intent(this@ComboMenuActivity, SearchActivityV2::class.java)
            intent.putExtras(this)
            goToActivity(this@ComboMenuActivity, intent, false)
        }
    }

    override fun updateCurrentStateInListSearchProduct() {
        handlerMultiUIwh960({
            // Debounced, so a burst of page or result updates leads to one quantity re-sync; the
            // second branch does nothing.
            searchPresenter.loadDelayDataDebounce {
                getListCurrentPageSearch()
            }
        }, {})
    }

    override fun selectAllTextSearch() {
        searchPresenter.editSearch.selectAll()
    }

    override fun updateUISearchAction(isSearch: Boolean) {
    }

    private fun findEditFragment(): ComboDetailFragment? = this.findingFragment(
        ComboDetailFragment::class.java.canonicalName!!
    ) as ComboDetailFragment?

    override fun onSearchCompletedW960(product: Product) {
        // Does nothing if the detail fragment is not found.
        findEditFragment()?.let { itf ->

            val listTargetDelete =
                itf.components.results.filter { it.productId == product.id }
            // A product whose id already matches a component's productId is ignored, so picking
            // the same product twice adds it only once.
            if (listTargetDelete.isEmpty()) {

                val listToMutable = itf.components.results.toMutableList()

                var componentsDetail = ComponentsDetail.convertFromProduct(product)
                listToMutable.add(componentsDetail)
                // The cost lookup is started before results is replaced; its callback redraws the
                // fragment list from whatever components holds when it runs.
                itf.presenter.getCost(componentsDetail) { itf.showListComponent(itf.components) }

                // results is replaced with the grown copy rather than edited in place; the count
                // and the empty-state image are then refreshed from it.
                itf.components.results = listToMutable
                itf.components.updateCount()

                itf.updateCount(itf.components)
                itf.displayImageEmpty(itf.components.results.isEmpty())
                itf.showListComponent(itf.components)
            }
        }
    }

    private fun getCurrentPageSearch(): SearchPageFragmentV2? {
        val currentItem = viewPagerSearch.currentItem
        // The !! means the pager adapter must already exist; getListCurrentPageSearch checks for
        // this first.
        val registeredFragment = mSearchPageAdapter!!
            .getRegisteredFragment(currentItem) as SearchPageFragmentV2?
        return registeredFragment
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.price_book, menu)
        // The search item is shown and joined to the search presenter only in the first branch.
        handlerMultiUIwh960(
            { menu.findItem(R.id.action_search).isVisible = true; joinSearchPane(menu, searchPresenter) },
            { menu.findItem(R.id.action_search).isVisible = false }
        )
        // The barcode item is shown only when checkCamera returns true.
        menu.findItem(R.id.action_barcode).isVisible = checkCamera()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_barcode -> {
                goScanActivity()
                true
            }
            R.id.action_search -> {
                // In the first branch the search item falls through to the superclass; in the
                // second it is consumed here.
                handlerMultiUIwh960({
                    super.onOptionsItemSelected(item)
                }, {
                    true
                })
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sets each Product's quantity on the visible search page from the fragment's
     * currentMapProduct, keyed by product id, or to 0.0 if the id is absent; for example, with the
     * map {5 to 2.0}, products 5 and 7 get 2.0 and 0.0.
     */
    internal fun getListCurrentPageSearch() {
        if (mSearchPageAdapter != null) {
            findEditFragment()?.let { itf ->
                val currentMapProduct = itf.currentMapProduct

                // Rows that are not Products are skipped; the sequence is lazy, so toList is what
                // runs the assignments, which change the adapter's own Product objects.
                getCurrentPageSearch()?.let { currentSearch ->
                    currentSearch.adapter.list.asSequence()
                        .filter { it is Product }
                        .map {
                            it as Product

                            it
                        }.mapIndexed { _, mp1 ->

                            val sl =
                                if (currentMapProduct.containsKey(mp1.id)) {
                                    val quantities = currentMapProduct[mp1.id]!!
                                    val oq = quantities
                                    mp1.quantity = oq
                                    mp1
                                } else {
                                    // The id is absent here, so the inner lookup of the same key
                                    // also yields 0.0.
                                    mp1.quantity = 0.0

                                    if (mp1.compositeItems.isNullOrEmpty()) {
                                        mp1.quantity =
                                            if (currentMapProduct.containsKey(mp1.id)) currentMapProduct[mp1.id]!! else 0.0
                                    }
                                    mp1
                                }

                            sl
                        }.toList()
                }
            }
        }
    }

    override fun showCategories(categories: List<Categorie>) {
        handlerMultiUIwh960({
            // This block runs once, and only when the detail fragment exists; the page adapter
            // created inside makes later calls skip it.
            if (mSearchPageAdapter == null) {
                findEditFragment()?.let {

                    it.getCurrentJsonContent()
                    updateUICategorieAll(true)

                    layoutCategoryAll.setOnClickListener {

                        // On page 0 the header is not highlighted again; setCurrentItem to 0 fires
                        // onPageSelected only if the page actually changes.
                        if (viewPagerSearch.currentItem != 0) {
                            updateUICategorieAll(true)
                        }
                        showProductsWhenClickCategoriesItem(0)
                    }
                    // The listener value is looked up in categoriesAdapter.list and its position
                    // is used as the page index; a value that is not in the list gives -1.
                    recycleCategoriesView.adapter = categoriesAdapter
                        .setListener { position ->
                            showProductsWhenClickCategoriesItem(categoriesAdapter.list.indexOf(position))
                        }
                    recycleCategoriesView.initLinearLayoutManager(orientation = RecyclerView.HORIZONTAL, reverseLayout = false)
                    mSearchPageAdapter = SearchPageAdapterV2(supportFragmentManager)
                    // Keeps one page on each side of the current one alive.
                    viewPagerSearch.offscreenPageLimit = 1
                    viewPagerSearch.adapter = mSearchPageAdapter
                    viewPagerSearch.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {}

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {}

                        // Both swipes and setCurrentItem calls come through here, which keeps the
                        // strip highlight, the All header and the quantities in step.
                        override fun onPageSelected(position: Int) {
                            updateUICategoriesWhenSwipe(position)
                        }
                    })
                }
            }
            // The strip and the All header appear only for more than one category; with a single
            // category both are hidden.
            recycleCategoriesView.visibility = if (categories.size > 1) View.VISIBLE else View.GONE
            layoutCategoryAll.visibility = if (categories.size > 1) View.VISIBLE else View.GONE

        }, {})

        // Each adapter gets its own mutable copy; in the second branch mSearchPageAdapter is still
        // null, so only the strip's list is set.
        categoriesAdapter.setList(categories.toMutableList())
        mSearchPageAdapter?.setList(categories.toMutableList())

    }

    internal fun updateUICategorieAll(isChooseState: Boolean = true) {
        // The chosen state uses lightPrimaryText on the choose drawable; otherwise it uses
        // greyish_brown on white.
        tvNameGroupAll.setTextColor(
            resources.getColor(
                if (isChooseState) R.color.lightPrimaryText else R.color.greyish_brown
            )
        )
        layoutCategoryAll.background =
            if (isChooseState) resources.getDrawable(R.drawable.bg_category_group_choose_v2)
            else resources.getDrawable(R.color.white)
    }

    /**
     * Page 0 is the All category, so its header is highlighted only there; every selected page is
     * refreshed against the combo state.
     */
    override fun updateUICategoriesWhenSwipe(position: Int) {
        categoriesAdapter.onItemClick(position)
        updateUICategorieAll(position == 0)
        updateCurrentStateInListSearchProduct()
    }

    /**
     * show products
     */
    override fun showProducts(page: SearchPageFragmentV2, products: List<Product>) {
        // A batch of 20 or more means another page may exist: 20 results turn load-more on, 13
        // turn it off.
        page.isLoadMore = products.size >= 20
        page.adapter.loadMoreItem(products)
    }

    override fun showProductsEmpty(page: SearchPageFragmentV2, isFirst: Boolean) {
        // A first load clears the page; a later load turns load-more off and appends an empty
        // batch.
        if (isFirst) {
            page.adapter.clearAll()
        } else {
            page.isLoadMore = false
            page.adapter.loadMoreItem(emptyList())
        }
    }

    override fun showProductsWhenClickCategoriesItem(position: Int) {
        // Jumps without animation; the page listener then updates the highlight and the
        // quantities.
        viewPagerSearch.setCurrentItem(position, false)
    }

    override fun updateUISearchResult(
        page: SearchPageFragmentV2,
        isNotResult: Boolean,
        isFirst: Boolean
    ) {
        // The arguments are unused; any search result just re-syncs quantities on the current
        // page.
        updateCurrentStateInListSearchProduct()
    }

    /**
     * This and the other empty overrides below meet the contracts but take no action here.
     */
    override fun updateMenuTotalCount(count: Double) {
    }

    override fun updateStateItemInList(page: SearchPageFragmentV2) {
        // Rebinds every row, so that changed quantities are shown.
        page.adapter.reloadAll()
    }

    override fun updateMenuTotalCountInSessionSearch() {
    }

    override fun showCategoriesEmpty() {
    }

    override fun showDialogBackRemind(): Boolean {
        return false
    }

    override fun backToParent() {
    }

    override fun closeFragment() {
    }

    override fun createVariableNormal() {
    }
}
