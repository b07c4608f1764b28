/*
 * Shows one page of product search results in a RecyclerView and pulls in further batches through
 * endless scrolling. The page's category id and keyword arrive as a serialized SearchObject in the
 * arguments. createVariableStart reads it, setLayout injects dependencies, createVariableView
 * wires the adapter and layout manager, and createVariableNormal asks the host activity's
 * presenter for the first batch. Both of those later steps read mSearchObject, so
 * createVariableStart has to run first. An empty keySearch loads by category, and any other value
 * loads by keyword. A tapped product is forwarded to the hosting SearchOneProductActivity, either
 * as a promotion choice or as a single choice.
 */
package vn.lordarel.cashiers.ui.searchoneproduct.fragment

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
import vn.lordarel.cashiers.data.model.SearchObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductActivity
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductContract
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductPresenter
import vn.lordarel.cashiers.ui.searchoneproduct.adapter.SearchOneProductAdapter
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

class SearchPageFragmentOneProduct : BaseFragment(), OnEndlessScrolling {
    companion object {
        const val BUNDLE_SEARCH_OBJECT_VALUES = "bundle_search_object_values"
        /**
         * The SearchObject goes into the arguments, and createVariableStart reads it back under
         * the same key.
         */
        fun newInstance(searchObject: SearchObject) = SearchPageFragmentOneProduct().apply {
            arguments = Bundle().apply {
                putSerializable(BUNDLE_SEARCH_OBJECT_VALUES, searchObject)
            }
        }
    }

    @Inject
    lateinit var adapter: SearchOneProductAdapter

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var mSearchObject: SearchObject

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Starts true and is checked by loadNextPage; while it is false, no further batch is
     * requested.
     */
    var isLoadMore = true

    private var isPromotion: Boolean = false

    /**
     * Resolved on first use. Both lambdas given to handlerMultiUIwh960 and the other branches all
     * yield the same presenter of the hosting SearchOneProductActivity.
     */
    private val mParentPresenter: SearchOneProductPresenter by lazy {
        if (dataManager.isScreenRestaurant) {
            val parentPresenter = if (preferencesHelper.screenType == PreferencesHelper.SCREEN_CASHIER) {
                baseActivity.handlerMultiUIwh960(
                    {
                        (baseActivity as SearchOneProductActivity).presenter
                    },
                    {
                        (baseActivity as SearchOneProductActivity).presenter
                    })
            } else {
                (baseActivity as SearchOneProductActivity).presenter
            }
            parentPresenter
        } else {
            (baseActivity as SearchOneProductActivity).presenter
        }
    }

    override fun createVariableStart(bundle: Bundle) {
        // The argument must be present, because the non-null cast throws otherwise.
        mSearchObject = bundle.getSerializable(BUNDLE_SEARCH_OBJECT_VALUES) as SearchObject
    }

    /**
     * createVariableView sets this from the host, and it is passed unchanged to every presenter
     * load call.
     */
    private var loadAllProduct = true

    override fun setLayout(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // Injection happens here, so the injected fields can be used only after setLayout has run.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_search_product_pager, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // If the host does not implement SearchOneProductContract.View, each flag falls back:
        // isNoneQuantity and isPromotion become false and loadAllProduct becomes true.
        val isNoneQuantity = ((baseActivity is SearchOneProductContract.View)
                &&
                (baseActivity as SearchOneProductContract.View).isNoneQuantity())

        loadAllProduct = ((baseActivity !is SearchOneProductContract.View)
                ||
                (baseActivity as SearchOneProductContract.View).getLoadAllProduct())

        isPromotion = baseActivity is SearchOneProductContract.View
                &&
                (baseActivity as SearchOneProductContract.View).isPromotion()

        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).apply {
            setAdapter(this@SearchPageFragmentOneProduct.adapter.setListener(
                searchText = mSearchObject.keySearch, isNoneQuantity = isNoneQuantity
            ) {
                // In promotion mode only the tapped product keeps a quantity. Every other Product
                // in the list is reset to 0.0, and the whole list is redrawn before the choice is
                // forwarded.
                if (isPromotion) {
                    for (o in this@SearchPageFragmentOneProduct.adapter.list) {
                        if (o is Product) {
                            if (o.id != it.id)
                                o.quantity = 0.0
                        }
                    }
                    this@SearchPageFragmentOneProduct.adapter.notifyDataSetChanged()
                    (baseActivity as SearchOneProductActivity).chooseProductPromotion(it)
                } else {
                    (baseActivity as SearchOneProductActivity).chooseOneProduct(it)
                }
                // The listener must return a Double, and this one returns 1.0 in both branches.
                1.0
            })
            // Chooses between a grid sized from the product image dimension, with span count and
            // spacing taken from getCountAndSpaceInGrid using a 0.8 factor, and a linear layout.
            baseActivity.handlerMultiUIwh960({
                val widthItem = this@SearchPageFragmentOneProduct.resources.getDimensionPixelSize(R.dimen.main_search_product_image_size)
                val (spanCount, space) = getCountAndSpaceInGrid(widthItem, this@SearchPageFragmentOneProduct.resources, .8f)
                requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).initGridLayoutManager(space, spanCount, widthItem)
            }, {
                requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).initLinearLayoutManager(
                    0,
                    false
                )
            })
            // The fragment itself receives the loadNextPage callbacks.
            setOnEndlessScrolling(this@SearchPageFragmentOneProduct)
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Clears the items and the scroll state, then requests the first batch from offset 0.
        resetEndless()
        if (mSearchObject.keySearch.isEmpty()) {
            mParentPresenter.loadProductsByCategoriesId(
                this,
                mSearchObject.categoriesId,
                0, loadAllProduct
            )
        } else {
            mParentPresenter.loadProductsByKeyword(
                this,
                mSearchObject.keySearch,
                0, loadAllProduct
            )
        }
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_SEARCH_OBJECT_VALUES, mSearchObject)
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // Reading the last item requires a non-empty list.
        val endIndex = adapter.itemCount - 1
        // A trailing LoadMore row means a request is still in flight, so no second request is
        // sent.
        if (adapter.list[endIndex] !is LoadMore && isLoadMore) {
            val list = adapter.list
            val data = ArrayList<Any>()
            for (o in list) {
                if (o is Product) {
                    data.add(o)
                }
            }
            val index = data.size
            // Only Product rows are counted, and more are requested only when that count is a
            // multiple of 20. For example, 40 products ask for more, while 37 means the last batch
            // came back short and paging stops.
            if (index % 20 == 0) {
                // The LoadMore row is appended before the request and marks it as pending.
                adapter.insertItem(endIndex + 1, LoadMore())
                if (mSearchObject.keySearch.isEmpty()) {
                    // totalItemsCount from the scroll listener serves as the offset of the next
                    // batch.
                    mParentPresenter.loadProductsByCategoriesId(
                        this,
                        mSearchObject.categoriesId,
                        totalItemsCount, loadAllProduct
                    )
                } else {
                    mParentPresenter.loadProductsByKeyword(
                        this,
                        mSearchObject.keySearch,
                        totalItemsCount, loadAllProduct
                    )
                }
            }
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        // The endless-scroll state is reset along with the items, so page counting starts again
        // from the beginning.
        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).resetEndlessScrolling()
    }

    fun updateListProductStateChoose() {
        // Hands this fragment and the adapter's current item list to the presenter, which updates
        // each item's chosen state.
        mParentPresenter.updateStateItemWhenSwipePager(this, adapter.list)
    }
}
