package vn.lordarel.cashiers.ui.edit.inventoryeditv2

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_orderstock_edit_v2.*
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2
import vn.lordarel.cashiers.ui.searchv2.SearchContractV2
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2
import vn.lordarel.cashiers.ui.searchv2.adapter.SearchPageAdapterV2
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2

/**
 * Creates or edits one inventory count: the form is InventoryDetailFragment; products are chosen on
 * the search screen (on 960 dp, in the search pages beside the form) or by barcode.
 */
class InventoryEditActivity : BaseActivity(), InventoryEditContract.View, SearchContractV2.View {

    @Inject
    lateinit var presenter: InventoryEditPresenter

    @Inject
    lateinit var bus: EventBus

    /** The search pages (SearchPageFragmentV2) hosted by this screen read their presenter here. */
    @Inject
    lateinit var searchPresenter: SearchPresenterV2

    @Inject
    lateinit var categoriesAdapter: GroupAdapterV2

    private var mSearchPageAdapter: SearchPageAdapterV2? = null

    private var isNoneQuantity: Boolean = true
    override fun isNoneQuantity() = isNoneQuantity
    override fun setNoneQuantity(isNoneQuantity: Boolean) { this.isNoneQuantity = isNoneQuantity }

    private var loadAllProduct: Boolean = false
    override fun getLoadAllProduct() = loadAllProduct
    override fun setLoadAllProduct(loadAllProduct: Boolean) { this.loadAllProduct = loadAllProduct }

    /** Cost-price permissions as the list screen passed them. */
    var canViewCost = false
    var canUpdateCost = false

    /** The balancing date the form shows and saves (null until one is set). */
    var adjustmentDate: Date? = null

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        searchPresenter.attachView(this)
        setContentView(R.layout.activity_orderstock_edit_v2)
    }

    override fun createVariableView() {
        checkPermission("InventoryCount")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_kiem_ke))
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        val extras = intent.extras ?: Bundle()
        canViewCost = extras.getBoolean("bundle_can_view_cost_price", false)
        canUpdateCost = extras.getBoolean("bundle_can_update_cost_price", false)
        if (savedInstanceState == null)
            goToEditFragment(extras.getSerializable(InventoryDetailFragment.BUNDLE_INVENTORY_DETAIL) as InventoryResult? ?: InventoryResult())
    }

    override fun createVariableNormal() {}

    override fun goToEditFragment(inventoryResult: InventoryResult) {
        val bundle = Bundle()
        bundle.putSerializable(InventoryDetailFragment.BUNDLE_INVENTORY_DETAIL, inventoryResult)
        displayFragment(R.id.layoutFragmentOverAll, InventoryDetailFragment::class.java.canonicalName!!, bundle)
    }

    override fun goToSearchActivity(listProduct: List<Product>) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_choose_session_values", listProduct.toString())
        bundle.putBoolean("bundle_is_none_quantity", true)
        bundle.putBoolean("bundle_load_all_product", false)
        val intent = Intent(this, SearchActivityV2::class.java)
        intent.putExtras(bundle)
        goToActivity(this, intent, false)
    }

    /** A scanned code adds its product to the count's lines, as a pick on the search screen does. */
    override fun actionBarCode(barCode: String) {
        val form = findingFragment(InventoryDetailFragment::class.java.canonicalName!!) as InventoryDetailFragment? ?: return
        presenter.searchProductByCode(barCode) { product ->
            val chosen = form.presenter.inventoryDetail.results.map { it.convertToSearchProduct() }
            bus.post(BusEvent.SendDataAfterSearchComplete(null, "", chosen + product))
        }
    }

    override fun actionSearchBarcode(barcode: String) {
        super.actionSearchBarcode(barcode)
        actionBarCode(barcode)
    }

    private fun findEditFragment(): InventoryDetailFragment? =
        findingFragment(InventoryDetailFragment::class.java.canonicalName!!) as InventoryDetailFragment?

    /** A product tapped in the search pages beside the form joins the count's lines, once. */
    override fun onSearchCompletedW960(product: Product) {
        val form = findEditFragment() ?: return
        val chosen = form.presenter.inventoryDetail.results.map { it.convertToSearchProduct() }
        if (chosen.none { it.id == product.id })
            bus.post(BusEvent.SendDataAfterSearchComplete(null, "", chosen + product))
    }

    /** The products of the visible search page show as chosen where the count holds them. */
    override fun updateCurrentStateInListSearchProduct() {
        handlerMultiUIwh960({
            searchPresenter.loadDelayDataDebounce {
                val form = findEditFragment() ?: return@loadDelayDataDebounce
                val page = mSearchPageAdapter?.getRegisteredFragment(viewPagerSearch.currentItem) as SearchPageFragmentV2? ?: return@loadDelayDataDebounce
                page.adapter.list.filterIsInstance<Product>().forEach { p -> p.quantity = if (form.presenter.inventoryDetail.results.any { it.productId == p.id }) 1.0 else 0.0 }
                page.adapter.reloadAll()
            }
        }, {})
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        handlerMultiUIwh960({
            menuInflater.inflate(R.menu.price_book, menu)
            searchPresenter.searchView = menu.findItem(R.id.action_search).actionView as SearchView
            searchPresenter.editSearch = searchPresenter.searchView.findViewById(R.id.search_src_text)
            searchPresenter.loadCategories()
            showCategories(dataManager.getFullCategory())
            menu.findItem(R.id.action_barcode).isVisible = false
        }, {})
        return true
    }

    override fun showCategories(categories: List<Categorie>) {
        handlerMultiUIwh960({
            if (mSearchPageAdapter == null && findEditFragment() != null) {
                updateUICategorieAll(true)
                layoutCategoryAll.setOnClickListener {
                    if (viewPagerSearch.currentItem != 0) updateUICategorieAll(true)
                    showProductsWhenClickCategoriesItem(0)
                }
                recycleCategoriesView.adapter = categoriesAdapter.setListener { group ->
                    showProductsWhenClickCategoriesItem(categoriesAdapter.list.indexOf(group))
                }
                recycleCategoriesView.initLinearLayoutManager(RecyclerView.HORIZONTAL, false)
                mSearchPageAdapter = SearchPageAdapterV2(supportFragmentManager)
                viewPagerSearch.offscreenPageLimit = 1
                viewPagerSearch.adapter = mSearchPageAdapter
                viewPagerSearch.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) = updateUICategoriesWhenSwipe(position)
                })
            }
            recycleCategoriesView.visibility = if (categories.size > 1) View.VISIBLE else View.GONE
            layoutCategoryAll.visibility = if (categories.size > 1) View.VISIBLE else View.GONE
        }, {})
        categoriesAdapter.setList(categories.toMutableList())
        mSearchPageAdapter?.setList(categories.toMutableList())
    }

    private fun updateUICategorieAll(isChooseState: Boolean) {
        tvNameGroupAll.setTextColor(resources.getColor(if (isChooseState) R.color.lightPrimaryText else R.color.greyish_brown))
        layoutCategoryAll.background =
            if (isChooseState) resources.getDrawable(R.drawable.bg_category_group_choose_v2) else resources.getDrawable(R.color.white)
    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        categoriesAdapter.onItemClick(position)
        updateUICategorieAll(position == 0)
        if (position == 0) updateCurrentStateInListSearchProduct()
    }

    override fun showProducts(page: SearchPageFragmentV2, products: List<Product>) {
        page.isLoadMore = products.size >= 20
        page.adapter.loadMoreItem(products)
    }

    override fun showProductsEmpty(page: SearchPageFragmentV2, isFirst: Boolean) {
        if (isFirst) {
            page.adapter.clearAll()
        } else {
            page.isLoadMore = false
            page.adapter.loadMoreItem(emptyList())
        }
    }

    override fun showProductsWhenClickCategoriesItem(position: Int) = viewPagerSearch.setCurrentItem(position, false)

    override fun updateUISearchResult(page: SearchPageFragmentV2, isNotResult: Boolean, isFirst: Boolean) = updateCurrentStateInListSearchProduct()

    override fun selectAllTextSearch() = searchPresenter.editSearch.selectAll()

    override fun updateStateItemInList(page: SearchPageFragmentV2) = page.adapter.reloadAll()

    override fun backToParent() {}
    override fun updateMenuTotalCount(count: Double) {}
    override fun showCategoriesEmpty() {}
    override fun updateUISearchAction(isSearch: Boolean) {}
    override fun closeFragment() {}
    override fun updateMenuTotalCountInSessionSearch() {}
    override fun showDialogBackRemind() = false

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return false
    }

    override fun onDestroy() {
        presenter.detachView()
        searchPresenter.detachView()
        super.onDestroy()
    }
}
