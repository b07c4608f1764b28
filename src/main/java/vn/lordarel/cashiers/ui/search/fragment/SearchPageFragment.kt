/*
 * Shows one page of product search results in a recycler list and hands a tapped product to the
 * hosting activity. newInstance stores a serialized SearchObject in the arguments.
 * createVariableStart reads the room and price-book values from it, and every load request carries
 * those values. Products load by category when the keyword is empty, and by keyword otherwise,
 * through a presenter taken lazily from the host activity. Further pages of 20 are requested as
 * the list scrolls. setLayout must inject dependencies, and createVariableStart must set
 * mSearchObject, before the view, the load and paging methods run.
 */
package vn.lordarel.cashiers.ui.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.SearchObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.search.SearchActivity
import vn.lordarel.cashiers.ui.search.SearchContract
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity
import vn.lordarel.cashiers.ui.servedV2.ServedV2Activity
import vn.lordarel.cashiers.ui.shop.ShopActivity
import vn.lordarel.cashiers.util.extension.convertTextNumberToInt
import vn.lordarel.cashiers.util.extension.convertToStringWhenChooseProductIsTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

class SearchPageFragment : BaseFragment(), OnEndlessScrolling {

    companion object {
        /**
         * Key for the SearchObject both in the fragment arguments and in the saved instance state,
         * so createVariableStart reads it from either bundle.
         */
        const val BUNDLE_SEARCH_OBJECT_VALUES = "bundle_search_object_values"
        fun newInstance(searchObject: SearchObject): SearchPageFragment {
            val fragment = SearchPageFragment()
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_SEARCH_OBJECT_VALUES, searchObject)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var adapter: ProductAdapter

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Nothing is rebuilt here; the page state comes only from createVariableStart.
     */
    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableStart(bundle: Bundle) {
        // The bundle must hold a SearchObject under the key, because the cast to a non-null type
        // throws otherwise.
        mSearchObject = bundle.getSerializable(BUNDLE_SEARCH_OBJECT_VALUES) as SearchObject
        with(mSearchObject) {
            mRoomId = jsonContent.safeRoomId
            mRoomName = jsonContent.roomName
            mRoomPos = jsonContent.pos
            // A missing price book id becomes 0; any other text is parsed with
            // convertTextNumberToInt, and the result is passed to every load call.
            priceBookId = if (jsonContent.priceBookId == null) 0 else jsonContent.priceBookId!!.convertTextNumberToInt()
        }
    }

    /**
     * The search criteria for this page: an empty keySearch selects loading by categoriesId.
     */
    private lateinit var mSearchObject: SearchObject
    /**
     * Table id, name and position copied from the search object's jsonContent; the id and position
     * are sent as tableId and tableType on each load.
     */
    private var mRoomId: Int = 0
    private var mRoomName: String = ""
    private var mRoomPos: String = ""

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private var priceBookId: Int = 0

    /**
     * Resolved on first use, which needs dataManager and preferencesHelper injected, so it must
     * not be read before setLayout. The host activity's type, together with the restaurant flag
     * and the screen type, picks which activity's presenter is used. A host that matches none of
     * the listed types makes the final cast throw.
     */
    private val mParentPresenter: SearchPresenter by lazy {
        if (dataManager.isScreenRestaurant()) {
            if (preferencesHelper.getScreenType() == PreferencesHelper.SCREEN_CASHIER) {
                // In restaurant cashier mode, the first branch of handlerMultiUIwh960 accepts the
                // restaurant, price-book or search host, and the second branch accepts the search
                // or restaurant host.
                baseActivity.handlerMultiUIwh960(
                    {
                        if (baseActivity is RestaurantV2Activity) {
                            (baseActivity as RestaurantV2Activity).searchPresenter
                        } else if (baseActivity is PriceBookV2Activity) {
                            (baseActivity as PriceBookV2Activity).searchPresenter
                        } else {
                            (baseActivity as SearchActivity).presenter
                        }
                    },
                    {
                        if (baseActivity is SearchActivity) {
                            (baseActivity as SearchActivity).presenter
                        } else {
                            (baseActivity as RestaurantV2Activity).searchPresenter
                        }
                    }
                )
            } else {
                // Restaurant mode on any other screen type uses the served screen's presenter or
                // the search activity's presenter.
                baseActivity.handlerMultiUIwh960(
                    {
                        if (baseActivity is ServedV2Activity) {
                            (baseActivity as ServedV2Activity).searchPresenter
                        } else {
                            (baseActivity as SearchActivity).presenter
                        }
                    },
                    {
                        if (baseActivity is SearchActivity) {
                            (baseActivity as SearchActivity).presenter
                        } else {
                            (baseActivity as ServedV2Activity).searchPresenter
                        }
                    }
                )
            }
        } else {
            // Outside restaurant mode the presenter comes from the shop, price-book or search
            // host.
            baseActivity.handlerMultiUIwh960(
                {
                    if (baseActivity is ShopActivity) {
                        (baseActivity as ShopActivity).searchPresenter
                    } else if (baseActivity is PriceBookV2Activity) {
                        (baseActivity as PriceBookV2Activity).searchPresenter
                    } else {
                        (baseActivity as SearchActivity).presenter
                    }
                }, {
                    if (baseActivity is SearchActivity) {
                        (baseActivity as SearchActivity).presenter
                    } else {
                        (baseActivity as ShopActivity).searchPresenter
                    }
                }
            )
        }
    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection happens before inflation because the adapter, dataManager and
        // preferencesHelper are lateinit and the later lifecycle steps use them.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_search_product_pager, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Only a host implementing SearchContract.View can supply isNoneQuantity; any other host
        // passes false to the adapter.
        val isCheckNoneQuantity = if (baseActivity is SearchContract.View) (baseActivity as SearchContract.View).isNoneQuantity else false
        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).setAdapter(
            adapter.setListener(mSearchObject.keySearch, isCheckNoneQuantity) {
                mParentPresenter.isZinClick = false
                //Set the time description and check-in/check-out when product is Time
                if (it.isTimer) {
                    // A timed product gets a description built with a zero-minutes label, and its
                    // check-in time is set to now.
                    Date().let { date ->
                        it.description = date.convertToStringWhenChooseProductIsTime(
                            date,
                            "0 ${resources.getString(
                                R.string.phut
                            )}"
                        )
                        it.checkin = date.convertToTimeZone()
                        // Checkout is one second after check-in. A Date at 59 seconds rolls over
                        // to the next minute, because java.util.Date normalises the field.
                        date.seconds = (date.seconds + 1)
                        it.checkout = date.convertToTimeZone()
                    }
                }
                // The host receives a copy with no toppings and quantity set to
                // quantityWhenChooseProduct, so the item shown in the list is not changed by the
                // host.
                val quantityItems = if (dataManager.isScreenRestaurant()) {
                    val screenType = preferencesHelper.getScreenType()
                    baseActivity.handlerMultiUIwh960(
                        {
                            var quantity: Double
                            // Every host takes the product through SearchContract.View; the quantity
                            // shown back on the item depends on the screen type and the host.
                            if (screenType == PreferencesHelper.SCREEN_CASHIER) {
                                (baseActivity as SearchContract.View).selectAllTextSearch()
                                (baseActivity as SearchContract.View).onSearchCompletedW960(
                                    product = it.copy(
                                        listTopping = emptyList(),
                                        quantity = it.quantityWhenChooseProduct
                                    )
                                )
                                // The restaurant host shows the total already confirmed on its
                                // current page for this product; the price-book host shows 0, and
                                // other hosts show 1.
                                if (baseActivity is RestaurantV2Activity) {
                                    quantity = getQuantityBackToSearch(
                                        product = it,
                                        listMenuConfirm = (baseActivity as RestaurantV2Activity).getCurrentPage()?.adapterMenuConfirmed?.getList()
                                    )
                                } else if (baseActivity is PriceBookV2Activity) {
                                    quantity = 0.0
                                } else {
                                    quantity = 1.0
                                }
                            } else {
                                (baseActivity as SearchContract.View).selectAllTextSearch()
                                (baseActivity as SearchContract.View).onSearchCompletedW960(
                                    product = it.copy(
                                        listTopping = emptyList(),
                                        quantity = it.quantityWhenChooseProduct
                                    )
                                )
                                // On the served screen the count comes from the current page's
                                // customer order list.
                                if (baseActivity is ServedV2Activity) {
                                    quantity = getQuantityBackToSearch(
                                        product = it,
                                        listMenuConfirm = (baseActivity as ServedV2Activity).getCurrentPage()?.adapterCustomerOrder?.getList()
                                    )
                                } else {
                                    quantity = 1.0
                                }
                            }
                            quantity
                        },
                        {
                            (baseActivity as SearchActivity).selectAllTextSearch()
                            // In the second layout branch the search activity's presenter takes
                            // the product through handlerChangeData, and the item shows 0.
                            mParentPresenter.handlerChangeData(it.copy(listTopping = emptyList()))
                            0.0
                        }
                    )
                } else {
                    baseActivity.handlerMultiUIwh960(
                        {
                            (baseActivity as SearchContract.View).selectAllTextSearch()
                            (baseActivity as SearchContract.View).onSearchCompletedW960(
                                product = it.copy(
                                    listTopping = emptyList(),
                                    quantity = it.quantityWhenChooseProduct
                                )
                            )
                            // In shop mode the shop host shows the quantity in its current page's
                            // list, and any other host shows 1.
                            val quantity = if (baseActivity is ShopActivity) {
                                getQuantityBackToSearch(
                                    product = it,
                                    listMenuConfirm = (baseActivity as ShopActivity).getCurrentPage()?.adapterShop?.getList()
                                )
                            } else 1.0
                            quantity
                        },
                        {
                            (baseActivity as SearchActivity).selectAllTextSearch()
                            mParentPresenter.handlerChangeData(it.copy(listTopping = emptyList()))
                            0.0
                        }
                    )
                }
                quantityItems
            } as RecyclerView.Adapter<*>
        )
        // Any change of scroll state hides the soft keyboard, so it closes when the user starts
        // dragging the list.
        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                baseActivity.hideSoftKeyboard()
            }
        })
        baseActivity.handlerMultiUIwh960(
            {
                // Column count and spacing are derived from the host's item width in pixels; the
                // grid then uses that width for each cell.
                val widthItemProduct = resources.getDimensionPixelSize(baseActivity.widthItemProductCustom)
                val (count, space) = widthItemProduct.getCountAndSpaceInGrid(resources, 0.6f)
                requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage)
                    .initGridLayoutManager(space, count, widthItemProduct)
            },
            {
                // The other layout branch shows products in a single vertical list.
                requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage)
                    .initLinearLayoutManager(0, false)
            }
        )
        // Registering this fragment as the endless-scroll callback routes scroll-driven paging to
        // loadNextPage.
        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage)
            .setOnEndlessScrolling(this)
    }

    /**
     * Gates paging: loadNextPage requests more only while this is true. The JvmName on the setter
     * avoids a JVM signature clash with setLoadMore(Boolean), which has the same name and
     * parameter.
     */
    var isLoadMore = true
        @JvmName("isLoadMoreValue") get
        @JvmName("setLoadMoreValue") set

    fun setLoadMore(isLoadMore: Boolean) {
        this.isLoadMore = isLoadMore
    }

    /**
     * Returns 0.5 for any timed product without reading the list. Otherwise it adds up the
     * quantity of every Product in the list with the same safeId and skips entries of other types.
     * For example, two matching entries with quantities 2 and 1.5 give 3.5. A null list or a list
     * with no match gives 0.
     */
    private fun getQuantityBackToSearch(product: Product, listMenuConfirm: MutableList<Any>?): Double {
        var quantitiesItemConfirm = 0.0
        if (product.isTimer) {
            quantitiesItemConfirm = 0.5
        } else {
            listMenuConfirm?.forEach { menu ->
                menu.let {
                    val quantity = if (it is Product && it.safeId == product.safeId) it.quantity else 0.0
                    quantitiesItemConfirm += quantity
                }
            }
        }
        return quantitiesItemConfirm
    }

    /**
     * The first load clears the adapter and the endless-scroll counters, then requests from offset
     * 0 by category or by keyword.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        resetEndless()
        if (mSearchObject.keySearch.isEmpty()) {
            mParentPresenter.loadProductsByCategoriesId(
                page = this,
                categoriesId = mSearchObject.categoriesId,
                offset = 0,
                tableId = mRoomId,
                tableType = mRoomPos,
                priceBookId = priceBookId
            )
        } else {
            mParentPresenter.loadProductsByKeyword(
                page = this,
                keySearch = mSearchObject.keySearch,
                offset = 0,
                tableId = mRoomId,
                tableType = mRoomPos,
                priceBookId = priceBookId
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The SearchObject is saved under the same key as the arguments, so a recreated fragment
        // rebuilds the same query.
        outState.putSerializable(BUNDLE_SEARCH_OBJECT_VALUES, mSearchObject)
    }

    /**
     * A new page is requested only when three conditions hold. The last item must not already be
     * the LoadMore placeholder, so a request is not still pending. Paging must be enabled. The
     * loaded total must be a whole number of 20-item pages. For example, 40 items request offset
     * 40, while 37 items mean the last page came back short and nothing more is requested.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val numberItemInList = adapter.itemCount
        if (adapter.getList()[numberItemInList - 1] !is LoadMore
            && isLoadMore
            && totalItemsCount % 20 == 0) {
            // The placeholder shows progress at the end of the list and also blocks repeat
            // requests until it is replaced.
            adapter.insertItem(numberItemInList, LoadMore())
            if (mSearchObject.keySearch.isEmpty()) {
                mParentPresenter.loadProductsByCategoriesId(
                    page = this,
                    categoriesId = mSearchObject.categoriesId,
                    offset = totalItemsCount,
                    tableId = mRoomId,
                    tableType = mRoomPos,
                    priceBookId = priceBookId
                )
            } else {
                mParentPresenter.loadProductsByKeyword(
                    page = this,
                    keySearch = mSearchObject.keySearch,
                    offset = totalItemsCount,
                    tableId = mRoomId,
                    tableType = mRoomPos,
                    priceBookId = priceBookId
                )
            }
        }
    }

    /**
     * Clearing both the items and the scroll listener's counters lets totalItemsCount start again
     * from zero, so offsets stay aligned with the list.
     */
    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleProductPage)
            .resetEndlessScrolling()
    }

    /**
     * Hands the current list items to the presenter's updateStateItemWhenSwipePager together with
     * this page.
     */
    fun updateListProductStateChoose() {
        mParentPresenter.updateStateItemWhenSwipePager(this, adapter.getList())
    }
}
