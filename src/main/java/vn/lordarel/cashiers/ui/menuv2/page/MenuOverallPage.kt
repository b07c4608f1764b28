/*
 * Shows one category's products in a horizontal, endlessly scrolling list and keeps it in step
 * with product delete, update and insert events from the event bus. createVariableNormal shows the
 * shimmer placeholder, registers on the bus, clears the list and asks the parent activity's
 * presenter for offset 0. The callback hides the shimmer and fills the list. loadNextPage appends
 * a LoadMore row and requests the next page at the current item count, and showMoreListData passes
 * that page to the adapter. adapterSize and isLoadMore together decide whether another page is
 * fetched.
 */
package vn.lordarel.cashiers.ui.menuv2.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_menu_overall_page.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.menuv2.MenuActivity
import vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter
import javax.inject.Inject

class MenuOverallPage : BaseFragment(), MenuOverallPageContract.View, OnEndlessScrolling {

    @Inject
    lateinit var adapter: MenuOverallAdapter

    /**
     * Running count of items received. Another page is requested only while this is a multiple of
     * 20: for example 40 after two full pages, but not 47 after a short one.
     */
    private var adapterSize  = 0

    @Inject
    lateinit var bus: EventBus

    private lateinit var mCategory: Categorie
    /**
     * Turns false once a page returns fewer than 20 products, which ends paging until resetEndless
     * sets it back.
     */
    var isLoadMore: Boolean = true
    private val layoutAnimation: LayoutAnimationController by lazy {
        // Loaded from the parent activity on first use, so the fragment must be attached by then.
        AnimationUtils.loadLayoutAnimation(parent, R.anim.zlayout_slide_to_right)
    }

    companion object{
        const val BUNDLE_CATEGORY_VALUES = "bundle_category_values"
        fun newInstance(categorie: Categorie) : MenuOverallPage {
            val instance = MenuOverallPage()
            val args = Bundle()
            args.putSerializable(BUNDLE_CATEGORY_VALUES,categorie)
            instance.arguments = args
            return instance
        }
    }

    override fun createVariableStart(bundle: Bundle) {
        // Reads back the category that newInstance stored under BUNDLE_CATEGORY_VALUES.
        mCategory = bundle.getSerializable(BUNDLE_CATEGORY_VALUES) as Categorie
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Fills the lateinit adapter and bus fields; reading either before this call throws.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_menu_overall_page,container,false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        initRecyclerMenuOverall()
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        showShimmerLayout(true)
        if(!bus.isRegistered(this)){
            bus.register(this)
        }
        resetEndless()
        // Offset 0 asks for the first page, and the callback replaces whatever the adapter holds.
        parent.presenter.getData(mCategory,0){
            showShimmerLayout(false)
            showListData(it)
        }
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun initRecyclerMenuOverall() {
        recyclerView.layoutAnimation = layoutAnimation
        recyclerView.adapter = adapter.listener({ pos, data ->
            parent.goToDetailFragment(data, pos)

        },{ _, _ ->
            //TODO: ITEM LOAD COMPLETE
        })
        recyclerView.initLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setOnEndlessScrolling(this)
    }

    override fun showListData(group: List<Any>) {
        recyclerView.visibility = View.VISIBLE
        adapter.clearAll()
        adapter.insertItem(group)
        // Only Product rows count, so a list holding just other row types still shows the empty
        // image.
        displayStateEmptyList((adapter.list.filter {
            it is Product
        } as List<Product>).isEmpty())
        // Starts the paging count from the full item count, non-Product rows included.
        adapterSize = adapter.itemCount
        recyclerView.scheduleLayoutAnimation()
    }

    override fun showMoreListData(product: MutableList<Product>) {
        // A page of fewer than 20, for example 12 items, is taken as the last one.
        isLoadMore = product.size >= 20
        adapter.loadMoreItem(product)
        adapterSize += product.size
    }

    override fun displayStateEmptyList(isEmpty: Boolean) {
        imageStateEmpty?.visibility = if(isEmpty) View.VISIBLE else View.GONE
    }

    override fun showShimmerLayout(isShow: Boolean) {
        if(isShow){
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmerAnimation()
        }else{
            shimmerLayout.stopShimmerAnimation()
            shimmerLayout.visibility = View.GONE
        }
    }


    override val parent: MenuActivity
        get() = baseActivity as MenuActivity

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            val pos = adapter.itemCount
            // Skips when the last row is already the LoadMore placeholder, meaning a request is in
            // flight; on an empty adapter, index -1 throws and the catch below absorbs it.
            if (adapter.list[pos - 1] !is LoadMore && isLoadMore){
                if(adapterSize % 20 == 0 ){
                    adapter.insertItem(pos,LoadMore())
                    // totalItemsCount is passed as the offset of the next page.
                    parent.presenter.getData(mCategory,totalItemsCount){
                        showMoreListData(it.toMutableList())
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun resetEndless() {
        isLoadMore = true
        adapter.clearAll()
        // Clears the scroll listener's paging state so the next first page starts counting afresh.
        recyclerView.resetEndlessScrolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the isRegistered-guarded register call in createVariableNormal.
        bus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteComplete(event : BusEvent.DeleteProduct){
        val id = event.productId
        // Finds the rows whose Product id matches the deleted id, by index, and removes them
        // through the adapter.
        adapter.list
                .mapIndexed { index, item ->
                    if ((item as? Product)?.id == id) index else -1
                }
                .forEach {
                    adapter.removeItem(it)
                }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateComplete(event : BusEvent.UpdateProduct){
        val product = event.product
        val pos = adapter.list.indexOfFirst { (it as? Product)?.id == product.id }
        // Category id 0 accepts products of any category; an updated product that is not already
        // in the list is ignored.
        if((product.categoryId == this.mCategory.id || mCategory.id == 0) && pos >= 0){
            adapter.removeItem(pos)
            // Replaces the row in place at the position of the row holding the same product.
            adapter.insertItem(pos,listOf(product))
            adapter.updateItem(pos)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCompleted(event : BusEvent.InsertProduct){
        val product = event.product
        // New products of this category, or of any category when the id is 0, are placed at the
        // top, position 0.
        if(product.categoryId == this.mCategory.id || mCategory.id == 0){
            adapter.insertItem(0,listOf(product),true)
        }
    }
}
