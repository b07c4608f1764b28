/*
 * Shows one category's products in a paged list inside MenuActivity and keeps that list in step
 * with product changes posted on the EventBus. The category comes from the fragment arguments. The
 * first page is requested through the parent's MenuPresenter at offset 0, and endless scrolling
 * asks for more at the current item count, with a LoadMore placeholder marking a request in
 * flight. Delete, update and insert events edit the adapter list in place; the fragment registers
 * on the bus during normal setup and unregisters in onDestroy.
 */
package vn.lordarel.cashiers.ui.edit.menu.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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
import vn.lordarel.cashiers.ui.menuv2.MenuActivity
import vn.lordarel.cashiers.ui.menuv2.MenuPresenter
import vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter

class MenuOverAllPage : BaseFragment(), MenuOverAllPageContract.View , OnEndlessScrolling {

    companion object {
        const val BUNDLE_CATEGORY_OBJECT_VALUES = "bundle_category_object_values"
        /**
         * The category is stored as a Serializable under BUNDLE_CATEGORY_OBJECT_VALUES, and
         * createVariableStart casts it back from that key, so the fragment needs this argument to
         * start.
         */
        fun newInstance(categorie: Categorie): MenuOverAllPage =
            MenuOverAllPage().apply {
                arguments = Bundle().apply {
                    putSerializable(BUNDLE_CATEGORY_OBJECT_VALUES, categorie)
                }
            }
    }

    @Inject
    lateinit var adapterMenuOverall: MenuOverallAdapter

    @Inject
    lateinit var bus: EventBus

    private lateinit var mCategorie: Categorie

    /**
     * Turns false once a page returns fewer than 20 products, after which loadNextPage stops
     * requesting.
     */
    var isLoadMore = true

    override fun createVariableStart(bundle: Bundle) {
        mCategorie = bundle.getSerializable(BUNDLE_CATEGORY_OBJECT_VALUES) as Categorie
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection happens here, before any later step reads adapterMenuOverall or bus.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_table_overall_page, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        initRecyclerMenuOverall()
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (!bus.isRegistered(this)) bus.register(this)

        // Clears the adapter and the scroller's page state before asking for offset 0, so a
        // repeated setup starts from an empty list.
        resetEndless()
        getParentPresenter().getData(mCategorie, 0) {
            this.showListProductData(it)
        }
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    override fun getParentPresenter(): MenuPresenter = getParent().presenter

    override fun getParent(): MenuActivity = baseActivity as MenuActivity


    /**
     * init rcv
     */
    override fun initRecyclerMenuOverall() {
        requireView().findViewById<BaseRecycleView>(R.id.recyclerTableOverall)
            .setAdapter(adapterMenuOverall.listener(
                { i: Int, product: Product ->
                    getParent().goToDetailFragment(product, i)
                }, { _, _ -> }
            )
            )

        requireView().findViewById<BaseRecycleView>(R.id.recyclerTableOverall).initLinearLayoutManager(0, false)

        requireView().findViewById<BaseRecycleView>(R.id.recyclerTableOverall).setOnEndlessScrolling(this)
    }

    override fun showListProductData(product: List<Product>) {
        adapterMenuOverall.clearAll()
        // The whole list is replaced by the first page, and the empty-state image follows its
        // size.
        adapterMenuOverall.list = product.toMutableList()
        displayStateEmptyList(adapterMenuOverall.list.isEmpty())
    }

    override fun showListMoreProductData(product: List<Product>) {
        // A page shorter than 20 is treated as the last one; for example, 13 products set
        // isLoadMore to false.
        isLoadMore = product.size >= 20
        adapterMenuOverall.loadMoreItem(product)
    }

    override fun displayStateEmptyList(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().findViewById<ImageView>(R.id.imageStateEmpty)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.imageStateEmpty)?.visibility = View.GONE
        }
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            val index = adapterMenuOverall.itemCount
            // A trailing LoadMore means a request is already pending. On an empty list, index - 1
            // is -1 and the lookup throws, which the catch below absorbs.
            if (adapterMenuOverall.list[index - 1] is LoadMore) return
            if (!isLoadMore) return
            // Only a count that is a whole number of pages asks for more: 40 passes, while 37
            // returns.
            if (totalItemsCount % 20 != 0) return

            // The placeholder is added before the request so that repeated scroll callbacks hit
            // the check above.
            this.adapterMenuOverall.insertItem(index, LoadMore())
            this.getParentPresenter().getData(mCategorie, totalItemsCount) {
                this.showListMoreProductData(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resetEndless() {
        adapterMenuOverall.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recyclerTableOverall).resetEndlessScrolling()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCompleted(event: BusEvent.DeleteProduct) {
        // Collects every index holding a Product with the deleted id and then removes them from
        // the highest down, so earlier removals don't shift the rest; matches [2, 5] remove 5 and
        // then 2.
        val lst = adapterMenuOverall.list
            .mapIndexed { index, any -> if (any is Product && any.id == event.productId) index else -1 }.filter { it != -1 }
        for (i in lst.reversed()) {
            adapterMenuOverall.removeItem(i)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCompleted(event: BusEvent.UpdateProduct) {
        val product = event.product
        // pos is -1 when the product is not in this page's list, and the update is then ignored.
        val pos = adapterMenuOverall.list.indexOfFirst { it is Product && it.id == product.id }
        // update trong tab all
        if ((product.categoryId == mCategorie.id || mCategorie.id == 0) && pos != -1) {
            // The item at pos, found by product id in this page's list, is replaced in place.
            adapterMenuOverall.removeItem(pos)
            adapterMenuOverall.insertItem(pos, listOf(product))
            adapterMenuOverall.updateItem(pos)

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCompleted(event: BusEvent.InsertProduct) {
        val product = event.product
        // A category id of 0 accepts products of any category; other pages accept only products
        // with a matching categoryId.
        if (product.categoryId == mCategorie.id || mCategorie.id == 0) {
            adapterMenuOverall.insertItem(listOf(product), true)
        }
    }

}
