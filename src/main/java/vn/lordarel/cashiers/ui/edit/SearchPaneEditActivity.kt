/*
 * Lets a stock-editing screen host the product search pages driven by SearchPresenterV2.
 * joinSearchPane connects the menu's search box and fills the categories. showCategories builds
 * the category bar and pager once, and the presenter's callbacks then append product pages to each
 * SearchPageFragmentV2. Pager page 0 is the page picked by layoutCategoryAll, and page n is the
 * category at index n-1 of categoriesAdapter. Whenever the page changes or results arrive, the
 * visible page's products are given the quantities the form's lines hold.
 */
package vn.lordarel.cashiers.ui.edit

import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_orderstock_edit_v2.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.searchv2.SearchContractV2
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2
import vn.lordarel.cashiers.ui.searchv2.adapter.SearchPageAdapterV2
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2

/** Hands the menu's search view to [searchPresenter], whose categories and products then fill the pages beside the form. */
fun <A> A.joinSearchPane(menu: Menu, searchPresenter: SearchPresenterV2) where A : BaseActivity, A : SearchContractV2.View {
    searchPresenter.searchView = menu.findItem(R.id.action_search).actionView as SearchView
    searchPresenter.editSearch = searchPresenter.searchView.findViewById(R.id.search_src_text)
    searchPresenter.loadCategories()
    // Each category's product count is taken with blockingFirst, so this call waits on the current
    // thread until every count has arrived.
    showCategories(dataManager.getFullCategory().onEach { it.countProduct = dataManager.getCountProduct(it.id).blockingFirst().toInt() })
}

/**
 * A stock form (activity_orderstock_edit_v2) with the product search pages beside it on 960 dp, as
 * ComboMenuActivity and ReturnProductEditActivity have theirs: a product tapped there goes to
 * onSearchCompletedW960, and the visible page shows what the form's lines hold.
 */
abstract class SearchPaneEditActivity : BaseActivity(), SearchContractV2.View {

    /** The search pages (SearchPageFragmentV2) hosted by this screen read their presenter here. */
    @Inject
    lateinit var searchPresenter: SearchPresenterV2

    @Inject
    lateinit var categoriesAdapter: GroupAdapterV2

    /**
     * Stays null until showCategories first runs with the form shown; while it is null the pager
     * and category bar have not been set up, which keeps them from being set up twice.
     */
    private var mSearchPageAdapter: SearchPageAdapterV2? = null

    /**
     * Only kept here; the contract's getter and setter let the presenter read and set it.
     */
    private var loadAllProduct: Boolean = false
    override fun getLoadAllProduct() = loadAllProduct
    override fun setLoadAllProduct(loadAllProduct: Boolean) { this.loadAllProduct = loadAllProduct }

    /** Whether the form is shown (the search pages are set up beside it). */
    protected abstract fun isFormShown(): Boolean

    /** The quantity of [product] that the form's lines hold, 0 when none. */
    protected abstract fun chosenQuantity(product: Product): Double

    /** The products of the visible search page show the quantities the form's lines hold. */
    fun updateCurrentStateInListSearchProduct() {
        handlerMultiUIwh960({
            searchPresenter.loadDelayDataDebounce {
                if (!isFormShown()) return@loadDelayDataDebounce
                // The page is looked up by the pager's current item; when none is registered
                // there, nothing is refreshed.
                val page = mSearchPageAdapter?.getRegisteredFragment(viewPagerSearch.currentItem) as SearchPageFragmentV2? ?: return@loadDelayDataDebounce
                // filterIsInstance skips rows that are not products, such as the LoadMore row; the
                // quantities are written into the list's own product objects before reloadAll
                // redraws every row.
                page.adapter.list.filterIsInstance<Product>().forEach { it.quantity = chosenQuantity(it) }
                page.adapter.reloadAll()
            }
        }, {})
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        handlerMultiUIwh960({
            menuInflater.inflate(R.menu.price_book, menu)
            joinSearchPane(menu, searchPresenter)
            menu.findItem(R.id.action_barcode).isVisible = false
        }, {})
        // Returning true shows the menu even when the first block added nothing to it.
        return true
    }

    override fun showCategories(categories: List<Categorie>) {
        handlerMultiUIwh960({
            if (mSearchPageAdapter == null && isFormShown()) {
                updateUICategorieAll(true)
                layoutCategoryAll.setOnClickListener {
                    if (viewPagerSearch.currentItem != 0) updateUICategorieAll(true)
                    showProductsWhenClickCategoriesItem(0)
                }
                // A tapped category goes to its index plus one, since page 0 is the
                // layoutCategoryAll page; a group not in the list (index -1) goes to page 0.
                recycleCategoriesView.adapter = categoriesAdapter.setListener { group ->
                    showProductsWhenClickCategoriesItem(categoriesAdapter.list.indexOf(group) + 1)
                }
                recycleCategoriesView.initLinearLayoutManager(isHorizontal = true)
                mSearchPageAdapter = SearchPageAdapterV2(supportFragmentManager)
                viewPagerSearch.offscreenPageLimit = 1
                viewPagerSearch.adapter = mSearchPageAdapter
                viewPagerSearch.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) = updateUICategoriesWhenSwipe(position)
                })
            }
            // With one category or none, both the bar and the all button are hidden.
            recycleCategoriesView.visibility = if (categories.size > 1) View.VISIBLE else View.GONE
            layoutCategoryAll.visibility = if (categories.size > 1) View.VISIBLE else View.GONE
        }, {})
        categoriesAdapter.setList(categories.toMutableList())
        // A leading page is added unless the first category has id 0: for categories with ids 3
        // and 5 the pages are the first entry of getFullCategory(true), then 3, then 5, so
        // category 5 is page 2.
        mSearchPageAdapter?.setList(if (categories.firstOrNull()?.id == 0) categories else dataManager.getFullCategory(true).take(1) + categories)
    }

    private fun updateUICategorieAll(isChooseState: Boolean) {
        tvNameGroupAll.setTextColor(resources.getColor(if (isChooseState) R.color.lightPrimaryText else R.color.greyish_brown))
        layoutCategoryAll.background =
            if (isChooseState) resources.getDrawable(R.drawable.bg_category_group_choose_v2) else resources.getDrawable(R.color.white)
    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        // Page n highlights category n-1 in the bar; page 0 highlights only the all button.
        if (position > 0) categoriesAdapter.onItemClick(position - 1)
        updateUICategorieAll(position == 0)
        updateCurrentStateInListSearchProduct()
    }

    override fun showProducts(page: SearchPageFragmentV2, products: List<Product>) {
        // A page of 20 or more products means another may follow; a page of 7 marks the last one.
        page.isLoadMore = products.size >= 20
        // Removes the LoadMore row that stood for this fetch, then appends the products.
        page.adapter.loadMoreItem(products)
    }

    override fun showProductsEmpty(page: SearchPageFragmentV2, isFirst: Boolean) {
        // An empty first page empties the list; an empty later page only removes the LoadMore row
        // and stops paging.
        if (isFirst) {
            page.adapter.clearAll()
        } else {
            page.isLoadMore = false
            page.adapter.loadMoreItem(emptyList())
        }
    }

    /**
     * Jumps without animation; when the page changes, the listener set in showCategories updates
     * the bar and the quantities.
     */
    override fun showProductsWhenClickCategoriesItem(position: Int) = viewPagerSearch.setCurrentItem(position, false)

    override fun updateUISearchResult(page: SearchPageFragmentV2, isNotResult: Boolean, isFirst: Boolean) = updateCurrentStateInListSearchProduct()

    override fun selectAllTextSearch() = searchPresenter.editSearch.selectAll()

    override fun updateStateItemInList(page: SearchPageFragmentV2) = page.adapter.reloadAll()

    /**
     * These contract calls have nothing to do on this screen, and no back reminder is shown.
     */
    override fun backToParent() {}
    override fun updateMenuTotalCount(count: Double) {}
    override fun showCategoriesEmpty() {}
    override fun updateUISearchAction(isSearch: Boolean) {}
    override fun closeFragment() {}
    override fun updateMenuTotalCountInSessionSearch() {}
    override fun showDialogBackRemind() = false
}
