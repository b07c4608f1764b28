/*
 * Shows one category's or one keyword's products in a grid and fetches more as the guest scrolls.
 * The SearchObject stored by newInstance is read back from the arguments. The adapter gets a
 * spinner row type and a product row type, and offset 0 is requested; later offsets come from
 * loadNextPage. Every request goes to the host activity's searchPresenter with this fragment as
 * the page to fill.
 */
package vn.lordarel.cashiers.ui.searchself.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.SearchObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.searchself.adapter.delegates.ProductAdapterDelegate
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

/**
 * One page of the self-order product pager: the products of one category (or of a keyword),
 * loaded 20 at a time by the activity's SearchSelfPresenter. Tapping a product hands it to the
 * self-order screen, which adds it to the guest's order.
 */
class SearchSelfPageFragment : BaseFragment(), OnEndlessScrolling {

    /**
     * The SearchObject travels under BUNDLE_SEARCH_OBJECT_VALUES, the key that createVariableStart
     * reads and onSaveInstanceState writes back.
     */
    companion object {
        const val BUNDLE_SEARCH_OBJECT_VALUES = "bundle_search_object_values"
        fun newInstance(searchObject: SearchObject): SearchSelfPageFragment {
            val fragment = SearchSelfPageFragment()
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_SEARCH_OBJECT_VALUES, searchObject)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private lateinit var mSearchObject: SearchObject
    private lateinit var mAdapter: BaseRecycleAdapter
    /**
     * Once setLoadMore(false) is called, loadNextPage adds no spinner row and requests nothing
     * more.
     */
    private var isLoadMore = true

    /**
     * Cast on each access, so a host other than SelfOrderActivity throws ClassCastException on the
     * first load.
     */
    private val parent: SelfOrderActivity get() = baseActivity as SelfOrderActivity

    fun getAdapter(): BaseRecycleAdapter = mAdapter

    fun setLoadMore(isLoadMore: Boolean) {
        this.isLoadMore = isLoadMore
    }

    override fun createVariableStart(bundle: Bundle) {
        // A bundle without a SearchObject under this key makes the cast throw, since mSearchObject
        // cannot hold null.
        mSearchObject = bundle.getSerializable(BUNDLE_SEARCH_OBJECT_VALUES) as SearchObject
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // createVariableView hands preferencesHelper to ProductAdapterDelegate, so this injection
        // has to have run before that hook.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_search_product_pager, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        mAdapter = object : BaseRecycleAdapter() {
            init {
                delegateManager.addDelegate(LoadMoreAdapterDelegate(baseActivity))
                delegateManager.addDelegate(ProductAdapterDelegate(baseActivity, { product ->
                    parent.selectAllTextSearch()
                    // The order gets a copy whose quantity comes from quantityWhenChooseProduct;
                    // the Product held in the list stays unchanged.
                    parent.onSearchCompletedW960(product.copy(quantity = product.quantityWhenChooseProduct))
                }, preferencesHelper))
            }
        }
        val recycle = view.findViewById<BaseRecycleView>(R.id.recycleProductPage)
        recycle.adapter = mAdapter
        val widthItemProduct = resources.getDimensionPixelSize(baseActivity.widthItemProduct)
        val (count, space) = widthItemProduct.getCountAndSpaceInGrid(resources, 0.6f)
        recycle.initGridLayoutManager(space, count, widthItemProduct)
        recycle.setOnEndlessScrolling(this)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Clearing first keeps a rerun of this hook from stacking the first page onto rows already
        // shown.
        mAdapter.clearAll()
        loadPage(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_SEARCH_OBJECT_VALUES, mSearchObject)
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val list = mAdapter.getList()
        // Pages are requested one at a time, since a trailing LoadMore row means a request is in
        // flight, and only while the count is a multiple of 20. Example: 40 products give 40 % 20
        // == 0, so offset 40 is requested; 35 products give 15, which means a short last page, so
        // paging stops.
        if (isLoadMore && list.isNotEmpty() && list.last() !is LoadMore && totalItemsCount % 20 == 0) {
            mAdapter.insertItem(list.size, LoadMore())
            loadPage(totalItemsCount)
        }
    }

    private fun loadPage(offset: Int) {
        val jsonContent = mSearchObject.jsonContent
        // An empty keySearch selects the category query; any keyword takes priority over
        // categoriesId.
        if (mSearchObject.keySearch.isEmpty()) {
            parent.searchPresenter.loadProductsByCategoriesId(this, mSearchObject.categoriesId, offset,
                jsonContent.safeRoomId, jsonContent.pos)
        } else {
            parent.searchPresenter.loadProductsByKeyword(this, mSearchObject.keySearch, offset,
                jsonContent.safeRoomId, jsonContent.pos)
        }
    }
}
