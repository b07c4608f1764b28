/*
 * Shows one category's products as a choosable list inside the order-stock edit activity,
 * delegating data loading and click handling to that activity and its presenter. The category
 * arrives through the fragment arguments. The view then picks a grid or linear layout through
 * handlerMultiUIwh960 and loads the first page at offset 0. Further pages of 20 are fetched
 * through the endless-scroll callback. Bus events that select or unselect a product update the
 * quantity on matching rows, and the bus registration made in createVariableNormal is removed in
 * onDestroy.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.page

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_search_product_pager.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter
import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.ProductChooseOrderStockAdapter
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

class OrderStockEditChoosePage: BaseFragment(), OrderStockEditChooseContract.View ,OnEndlessScrolling {

    companion object {
        const val BUNDLE_CATEGORY_OBJECT_VALUES = "bundle_category_object_values"

        /**
         * The category is stored under BUNDLE_CATEGORY_OBJECT_VALUES, which createVariableStart
         * casts back, so a page created without this argument fails that cast.
         */
        fun newInstance(categorie: Categorie) = OrderStockEditChoosePage().apply {
            this.arguments = Bundle().apply { putSerializable(BUNDLE_CATEGORY_OBJECT_VALUES,categorie) }
        }
    }

    @Inject lateinit var adapter: ProductChooseOrderStockAdapter

    @Inject lateinit var bus: EventBus

    //INTERNAL
    private lateinit var mCategorie: Categorie
    /**
     * Cleared once a page returns fewer than 20 products, after which loadNextPage stops
     * requesting more.
     */
    var isLoadMore: Boolean = true

    override fun createVariableStart(bundle: Bundle) {
        mCategorie = bundle.getSerializable(BUNDLE_CATEGORY_OBJECT_VALUES) as Categorie
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection happens before inflating so adapter and bus are set before the later lifecycle
        // callbacks use them.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_search_product_pager, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        view!!.setOnClickListener { baseActivity.hideSoftKeyboard() }
        // Returning true consumes touches on the root view, so they hide the keyboard without
        // reaching other handlers.
        view.setOnTouchListener { _, _ ->
            baseActivity.hideSoftKeyboard()
            true
        }

        //RECYCLE PRODUCT PAGE

        baseActivity.handlerMultiUIwh960({

            val ecach = resources.getDimensionPixelSize(R.dimen.main_search_product_image_size)
            // Column count and spacing are derived from the product image size in pixels.
            val (col,space) = ecach.getCountAndSpaceInGrid(resources,0.6f)
            recycleProductPage.initGridLayoutManager(space,col,ecach)

        }, {

            recycleProductPage.initLinearLayoutManager(0,false)

        })
        initRecycleProductPage()
        recycleProductPage.setOnEndlessScrolling(this)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (!bus.isRegistered(this)) bus.register(this)
        // The first load uses offset 0 and replaces the adapter contents through
        // showListProductData.
        parentPresenter.getData(mCategorie, 0, isFirst = false) {
            showListProductData(it)
        }
    }

    /**
     * RECYCLE VIEW
     */

    private fun initRecycleProductPage() {
        //SUB LAYOUT RECYCLE PAGE
        recycleProductPage.setAdapter(adapter.setListener { product ->
            parent.handlerMultiUIwh960({
                // The click action follows the same handlerMultiUIwh960 branch that chose the
                // layout: grid layouts call action1, linear layouts call action2.
                parent.recycleProductPageAction1(product, null)
            },{
                parent.recycleProductPageAction2(product)
            })
        })
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) recycleProductPage.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ -> })
    }

    override fun showListProductData(product: List<Product>) {
        adapter.clearAll()
        adapter.loadMoreItem(product)
    }

    override fun getParent(): OrderStockEActivity {
        return baseActivity as OrderStockEActivity
    }

    override fun getParentPresenter(): OrderStockEPresenter {
        return parent.presenter
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            val positionStart = adapter.itemCount
            // The guard skips the request if a LoadMore row is already last, paging has ended, or
            // the count is not a multiple of 20. For example, 40 items give 40 % 20 = 0 and fetch
            // offset 40, while 35 items give 15 and return.
            if (adapter.list[positionStart-1] is LoadMore || !isLoadMore || (totalItemsCount % 20 !=0 )) return
            // The placeholder row at the end makes repeated scroll callbacks hit the guard above
            // while this fetch is pending.
            adapter.insertItem(positionStart, LoadMore())
            parentPresenter.getData(mCategorie, totalItemsCount, isFirst = false) {
                showListMoreProductData(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showListMoreProductData(product: List<Product>) {
        // A page shorter than 20 is treated as the last one.
        isLoadMore = product.size >= 20
        adapter.loadMoreItem(product)
    }

    override fun resetEndless() {
        adapter.clearAll()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectedOrUnselectItem(event: BusEvent.SelectOrUnselectOrderStockProduct){
        // Selecting sets quantity 1.0 and unselecting sets 0.0 on every row whose id equals the
        // event's productId.
        val quantity = if(event.isSelect) 1.0 else 0.0
        adapter.list.forEachIndexed { i, basic ->
            val product = basic as? Product ?: return@forEachIndexed
            // Rows that are not a Product, such as a LoadMore row still in the list when this
            // event arrives, are skipped.
            if(product.id != null && product.id!! == event.productId) {
                product.quantity = quantity
                adapter.notifyItemChanged(i)
            }
        }
    }

    override fun onDestroy() {
        // This pairs with the isRegistered check in createVariableNormal, so events stop reaching
        // a destroyed page.
        bus.unregister(this)
        super.onDestroy()
    }

    override fun createVariableReload(bundle: Bundle) {}
}
