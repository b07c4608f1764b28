/*
 * Shows one page of product search results in a RecyclerView, either all products of a category or
 * those matching a keyword, and loads further pages of 20 as the user scrolls. The SearchObject
 * comes from the fragment arguments, is read in createVariableStart, and must be set before
 * createVariableView or createVariableNormal, since both read it. Loading is delegated to a
 * presenter taken from the host activity, with this fragment passed along as the target for
 * results. Product taps are forwarded to the host activity, which receives the product with its
 * topping list cleared.
 */
package vn.lordarel.cashiers.ui.searchv2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ResultReturnProductDetail
import vn.lordarel.cashiers.data.model.SearchObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.edit.combomenu.ComboMenuActivity
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2
import vn.lordarel.cashiers.ui.searchv2.SearchContractV2
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

/**
 * Implements OnEndlessScrolling so the list can call loadNextPage and resetEndless on this
 * fragment.
 */
class SearchPageFragmentV2 : BaseFragment(), OnEndlessScrolling {

    @Inject
    lateinit var adapter: ProductAdapter

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Lateinit, so any access before createVariableStart throws; it is also written back to the
     * saved state in onSaveInstanceState.
     */
    private lateinit var mSearchObject: SearchObject

    /**
     * loadNextPage asks for another page only while this is true.
     */
    var isLoadMore = true

    /**
     * Passed unchanged to every load call; createVariableView replaces it with the host's value
     * when the host implements SearchContractV2.View.
     */
    private var loadAllProduct = true

    /**
     * Resolved once, on first use, so the host activity is read at that moment and the fragment
     * must already be attached. One branch of handlerMultiUIwh960 checks OrderStockEditActivity,
     * InventoryEditActivity, ComboMenuActivity and ReturnProductEditActivity in turn and falls
     * back to SearchActivityV2; the other branch casts straight to SearchActivityV2. On a
     * restaurant screen whose type is not SCREEN_CASHIER it is always the SearchActivityV2
     * presenter, and a host of any other type throws ClassCastException.
     */
    private val mParentPresenter by lazy {
        // The cashier-restaurant branch and the non-restaurant branch pick the presenter the same
        // way.
        if (dataManager.isScreenRestaurant()){
            when(preferencesHelper.screenType){
                PreferencesHelper.SCREEN_CASHIER -> {
                    getBaseActivity().handlerMultiUIwh960({
                            if (getBaseActivity() !is OrderStockEditActivity) {
                                if (getBaseActivity() is InventoryEditActivity) {
                                    (getBaseActivity() as InventoryEditActivity).searchPresenter
                                } else {
                                    if (getBaseActivity() is ComboMenuActivity) {
                                        (getBaseActivity() as ComboMenuActivity).searchPresenter
                                    } else {
                                        if (getBaseActivity() is ReturnProductEditActivity) {
                                            (getBaseActivity() as ReturnProductEditActivity).searchPresenter
                                        } else {
                                            (getBaseActivity() as SearchActivityV2).presenter
                                        }
                                    }
                                }
                            } else {
                                (getBaseActivity() as OrderStockEditActivity).searchPresenter
                            }
                        },

                        {
                            (getBaseActivity() as SearchActivityV2).presenter
                        })
                }
                else -> {
                    (getBaseActivity() as SearchActivityV2).presenter
                }
            }
        }else{
            getBaseActivity().handlerMultiUIwh960({
                    if (getBaseActivity() !is OrderStockEditActivity) {
                        if (getBaseActivity() is InventoryEditActivity) {
                            (getBaseActivity() as InventoryEditActivity).searchPresenter
                        } else {
                            if (getBaseActivity() is ComboMenuActivity) {
                                (getBaseActivity() as ComboMenuActivity).searchPresenter
                            } else {
                                if (getBaseActivity() is ReturnProductEditActivity) {
                                    (getBaseActivity() as ReturnProductEditActivity).searchPresenter
                                } else {
                                    (getBaseActivity() as SearchActivityV2).presenter
                                }
                            }
                        }
                    } else {
                        (getBaseActivity() as OrderStockEditActivity).searchPresenter
                    }
                },

                {
                    (getBaseActivity() as SearchActivityV2).presenter
                })
        }
    }

    /**
     * The cast throws if the bundle has no SearchObject under this key, so newInstance must have
     * been used to create the fragment.
     */
    override fun createVariableStart(bundle: Bundle) {
        mSearchObject = bundle.getSerializable(BUNDLE_SEARCH_OBJECT_VALUES) as SearchObject
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection happens before inflation so that adapter, dataManager and preferencesHelper
        // are set before createVariableView uses them.
        getBaseActivity().activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_search_product_pager, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // A host that does not implement the contract gets isNoneQuantity false and loadAllProduct
        // true.
        val isNoneQuantity = if (getBaseActivity() is SearchContractV2.View) { (getBaseActivity() as SearchContractV2.View).isNoneQuantity() } else false
        loadAllProduct = if (getBaseActivity() is SearchContractV2.View) { (getBaseActivity() as SearchContractV2.View).getLoadAllProduct() } else true
        // The tap callback returns a Double that the adapter receives as the quantity for the
        // tapped product. In the first UI branch this is 1.0, or the updated return-line count on
        // a return screen. In the other branch it is 0.0, after the presenter has handled the
        // change.
        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).adapter = adapter.setListener(mSearchObject.keySearch, isNoneQuantity, {
            if (dataManager.isScreenRestaurant()){
                (getBaseActivity().handlerMultiUIwh960({
                    (getBaseActivity() as SearchContractV2.View).selectAllTextSearch()
                    (getBaseActivity() as SearchContractV2.View).onSearchCompletedW960(it.copy(listTopping = emptyList()))
                    // On a return screen, the returned quantity also increments the matching line
                    // in the edit fragment's list.
                    if (getBaseActivity() is ReturnProductEditActivity){
                        getQuantityBackToSearch(it, (getBaseActivity() as ReturnProductEditActivity).findEditFragment()?.adapter?.list)
                    }else{
                        1.0
                    }
                },
                    {
                        (getBaseActivity() as SearchActivityV2).selectAllTextSearch()
                        // In this branch the presenter, not the activity, receives the tapped
                        // product.
                        mParentPresenter.handlerChangeData(it.copy(listTopping = emptyList()))
                        0.0
                    }) as Number).toDouble()
            }else{
                (getBaseActivity().handlerMultiUIwh960({
                    (getBaseActivity() as SearchContractV2.View).selectAllTextSearch()
                    (getBaseActivity() as SearchContractV2.View).onSearchCompletedW960(it.copy(listTopping = emptyList()))
                    if (getBaseActivity() is ReturnProductEditActivity){
                        getQuantityBackToSearch(it, (getBaseActivity() as ReturnProductEditActivity).findEditFragment()?.adapter?.list)
                    }else{
                        1.0
                    }
                },
                    {
                        (getBaseActivity() as SearchActivityV2).selectAllTextSearch()
                        mParentPresenter.handlerChangeData(it.copy(listTopping = emptyList()))
                        0.0
                    }) as Number).toDouble()
            }
        } )
        // In the grid branch, the span count and spacing come from the product image size with a
        // 0.6 factor. The other branch uses a linear layout.
        getBaseActivity().handlerMultiUIwh960({
            val imageSize = resources.getDimensionPixelSize(R.dimen.main_search_product_image_size)
            val (spanCount, space) = getCountAndSpaceInGrid(imageSize, resources, 0.6f)
            requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).initGridLayoutManager(space, spanCount, imageSize)
        },
            {
                requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).initLinearLayoutManager(0, false)
            })
        // Without this listener, loadNextPage would never be called and only the first page would
        // show.
        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).setOnEndlessScrolling(this)
    }

    /**
     * Intentionally empty, because mSearchObject is already restored in createVariableStart.
     */
    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The adapter and scroll counters are cleared first, so the offset-0 load does not get
        // appended after stale items.
        resetEndless()
        // A non-empty keyword takes precedence over the category id.
        if (mSearchObject.keySearch.isEmpty()) {
            mParentPresenter.loadProductsByCategoriesId(this@SearchPageFragmentV2, mSearchObject.categoriesId, 0, loadAllProduct)
        } else {
            mParentPresenter.loadProductsByKeyword(this@SearchPageFragmentV2, mSearchObject.keySearch, 0, loadAllProduct)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that createVariableStart reads.
        outState.putSerializable(BUNDLE_SEARCH_OBJECT_VALUES, mSearchObject)
    }

    /**
     * The adapter must hold at least one item, since the last element is read by index. A LoadMore
     * placeholder at the end marks a request in flight and blocks repeat requests until it is
     * replaced.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val sizeListMenu = adapter.itemCount
        val lastElement = adapter.list[sizeListMenu - 1]
        if (lastElement !is LoadMore && isLoadMore) {
            // Pages hold 20 items. With 40 items loaded, a request is sent at offset 40. With 37
            // items, the last page was short, so nothing more is requested.
            if (totalItemsCount % 20 == 0) {
                adapter.insertItem(sizeListMenu, LoadMore())
                if (mSearchObject.keySearch.isEmpty()) {
                    mParentPresenter.loadProductsByCategoriesId(this@SearchPageFragmentV2, mSearchObject.categoriesId, totalItemsCount, loadAllProduct)
                } else {
                    mParentPresenter.loadProductsByKeyword(this@SearchPageFragmentV2, mSearchObject.keySearch, totalItemsCount, loadAllProduct)
                }
            }
        }
    }

    /**
     * Called by createVariableNormal before the first load, and by the scrolling component through
     * OnEndlessScrolling.
     */
    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).resetEndlessScrolling()
    }

    /**
     * Hands the current adapter items to the presenter so their chosen state can be refreshed when
     * the pager is swiped.
     */
    fun updateListProductStateChoose() {
        mParentPresenter.updateStateItemWhenSwipePager(this@SearchPageFragmentV2, adapter.list)
    }

    // Timer products step by half a unit; otherwise the matching return line is bumped by one
    private fun getQuantityBackToSearch(product: Product, listMenuConfirm: MutableList<Any>?): Double{
        // Stays 1.0 when the list is null, empty or has no line for this product.
        var count = 1.0
        // A timer product returns early, without touching the list or refreshing the edit
        // fragment.
        return if (product.isTimer) {
            0.5
        }else{
            // The edit fragment is refreshed with the list afterwards, even when no line matched.
            // This path assumes the host is a ReturnProductEditActivity.
            if (listMenuConfirm.isNullOrEmpty().not()){
                listMenuConfirm?.let {
                    // map is used only for its side effects, and every matching line is
                    // incremented. For example, a line at 2.0 becomes 3.0, its product quantity
                    // becomes 3.0, and 3.0 is returned; if several lines match, the last one's
                    // quantity wins.
                    it.map { obj ->
                        if (obj is ResultReturnProductDetail && obj.productId == product.safeId){
                            obj.quantity = (obj.quantity + 1)
                            count = obj.quantity
                            obj.product.quantity = obj.quantity
                        }
                    }
                }
            }
            (getBaseActivity() as ReturnProductEditActivity).findEditFragment()?.updateAfterSelectProduct(listMenuConfirm)
            count
        }
    }

    companion object {
        const val BUNDLE_SEARCH_OBJECT_VALUES = "bundle_search_object_values"

        /**
         * The SearchObject is stored as Serializable under BUNDLE_SEARCH_OBJECT_VALUES, where
         * createVariableStart expects it.
         */
        fun newInstance(searchObject: SearchObject): SearchPageFragmentV2 {
            return SearchPageFragmentV2().apply {
                arguments = Bundle().apply {
                    putSerializable(BUNDLE_SEARCH_OBJECT_VALUES, searchObject)
                }
            }
        }
    }

}
