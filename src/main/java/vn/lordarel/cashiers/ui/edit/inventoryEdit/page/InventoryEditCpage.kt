/*
 * A fragment that lists the products of one category, as a grid or a linear list, and lets the
 * user pick them for inventory editing. The first page is loaded through the host activity's
 * presenter at offset 0, and later pages load as the list scrolls, with the count of loaded items
 * as the offset. Picks are recorded in the presenter's listProductID map and announced on the
 * EventBus. Incoming SelectOrUnselectInventoryProduct events update the quantities shown in the
 * list. The category must be set in the arguments through newInstance before createVariableStart
 * reads it.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter
import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.ProductChooseAdapter
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

class InventoryEditCpage : BaseFragment(), InventoryEditCContract.View, OnEndlessScrolling {
    @Inject
    lateinit var adapter: ProductChooseAdapter

    @Inject
    lateinit var bus: EventBus
    private lateinit var mCategorie: Categorie
    override fun createVariableStart(bundle: Bundle) {
        // Requires arguments built by newInstance; without a Categorie under this key the cast
        // fails.
        mCategorie = bundle.getSerializable(BUNDLE_CATEGORY_OBJECT_VALUES) as Categorie
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection happens here so that adapter and bus are ready before createVariableView and
        // createVariableNormal use them.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_search_product_pager, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        view!!.setOnClickListener { baseActivity.hideSoftKeyboard() }
        // Returning true consumes the touch, so touches on the page background only dismiss the
        // keyboard.
        view.setOnTouchListener { _, _ ->
            baseActivity.hideSoftKeyboard()
            true
        }
        // The first branch builds a grid whose column count and spacing come from the product
        // image size with a 0.6 factor; the second uses a linear layout.
        baseActivity.handlerMultiUIwh960({
            val imageSize = resources.getDimensionPixelSize(R.dimen.main_search_product_image_size)
            val (count, space) = getCountAndSpaceInGrid(imageSize, resources, 0.6f)
            val recycleView = requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage)
            recycleView.initGridLayoutManager(space, count, imageSize)
        },{
            val recycleView = requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage)
            recycleView.initLinearLayoutManager(0, false)
        })
        // The adapter is attached after a layout manager has been chosen above.
        initRecycleProductPage()

        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).setOnEndlessScrolling(this@InventoryEditCpage)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The guard avoids a double registration, which EventBus rejects, if this runs again.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        // Offset 0 loads the first page, and its result replaces anything already in the adapter.
        parentPresenter.getData(mCategorie, 0, false) { showListProductData(it) }
    }

    override fun createVariableReload(bundle: Bundle) {}
    private fun initRecycleProductPage() {
        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).setAdapter(
                adapter.setListener { product ->
                    parent.handlerMultiUIwh960({
                        // In this branch a product is announced only when its quantity is zero or
                        // below.
                        if (product.quantity <= 0) bus.post(BusEvent.ChooseInventoryProduct(product))
                    }, {
                        // toggle the product in the presenter's selected id map
                        if(parentPresenter.listProductID.containsKey(product.safeId)){
                            parentPresenter.listProductID.remove(product.safeId)
                            bus.post(BusEvent.LoadRepeatInventoryDetail())
                        }else if (product.quantity > 0) {
                            parentPresenter.listProductID.put(product.safeId, product.quantity)
                            bus.post(BusEvent.ChooseInventoryProduct(product))
                        }
                    })
                }
        )
    }


    /**
     * Becomes false once a later page returns fewer than 20 products, which stops further paging.
     */
    var isLoadMore = true
    override fun showListProductData(products: List<Product>) {
        adapter.clearAll()
        adapter.loadMoreItem(products)
    }

    override val parent: InventoryEditActivity
        get() = baseActivity as InventoryEditActivity

    override val parentPresenter: InventoryEditPresenter
        get() = parent.presenter

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            val index = adapter.itemCount
            // A LoadMore placeholder at the end means a request is already pending.
            if (adapter.list[index - 1] is LoadMore) return
            if (!isLoadMore) return
            // Pages hold 20 items, so a non-multiple means the last page was short. For example,
            // 40 items requests offset 40, while 35 items stops here.
            if (totalItemsCount % 20 != 0) return
            adapter.insertItem(index, LoadMore())
            parentPresenter.getData(mCategorie, totalItemsCount, false) { showListMoreProductData(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun showListMoreProductData(products: List<Product>) {
        // Uses the same page size of 20 that loadNextPage checks.
        isLoadMore = (products.size >= 20)
        adapter.loadMoreItem(products)
    }

    override fun resetEndless() {
        // Only the adapter is cleared; isLoadMore keeps its last value.
        adapter.clearAll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectedOrUnselectItem(event: BusEvent.SelectOrUnselectInventoryProduct) {
        // Matches are found by id, not safeId, and any item that is not a Product is skipped.
        val quantity = if(event.isSelect) 1.0 else 0.0
        adapter.list.forEachIndexed { index, baseModel ->
            val item = baseModel as? Product
            if (item != null && item.id == event.productId) {
                item.quantity = quantity
                adapter.notifyItemChanged(index)
            }
        }
    }


    override fun onDestroy() {
        // Balances the registration made in createVariableNormal.
        bus.unregister(this)
        super.onDestroy()
    }

    companion object {
        const val BUNDLE_CATEGORY_OBJECT_VALUES = "bundle_category_object_values"

        fun newInstance(categorie: Categorie): InventoryEditCpage {
            val cpage = InventoryEditCpage()
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_CATEGORY_OBJECT_VALUES, categorie)
            cpage.arguments = bundle
            return cpage
        }
    }
}
