/*
 * Shows partners in an endless-scrolling list inside PartnerActivity, loading them through the
 * presenter's offline loader. The first load, each change of search text, and EventBus delete,
 * update and insert events all reload from offset 0 and replace the list. Scrolling appends pages
 * of 20 rows behind a LoadMore placeholder. The activity presenter's typeUI decides whether
 * tapping a row opens its details or picks the partner, and whether the default partner is
 * ignored. Dependencies are injected and the view attached in setLayout, before the layout is
 * inflated.
 */
package vn.lordarel.cashiers.ui.partner.fragment.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_category_overall.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.partner.PartnerActivity
import vn.lordarel.cashiers.ui.partner.adapter.PartnerAdapter

class PartnerListFragment : BaseFragment(),  PartnerListContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter : PartnerListPresenter
    @Inject
    lateinit var adapter : PartnerAdapter
    @Inject
    lateinit var bus  : EventBus

    /**
     * Passed as ignorePartnerDefault on every load. createVariableNormal sets it from typeUI:
     * false for 188, true for 171 and any other value.
     */
    var ignore: Boolean = true
    /**
     * Cleared when a page comes back with fewer than 20 rows, which stops loadNextPage from
     * requesting more. It is set again whenever the search text changes.
     */
    var isLoadMore = true
    /**
     * Reused by paging and by the bus-triggered reloads, so those results stay filtered by the
     * current query.
     */
    private var mKeySearch = ""

    override val parent : PartnerActivity
        get() = baseActivity as PartnerActivity

    override val defaultPartnerId : Int
        get() =  parent.presenter.jsonContent?.partnerId ?: 0

    override fun setLayout(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState:Bundle?): View {
        // Injection has to happen before attachView, because presenter is a lateinit field filled
        // in by this call.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_category_overall, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        addNewView.setOnClickListener{
            if(parent.isCreatePermission){
                // Passes position -1 and a blank Partner for the add action. Users without create
                // permission only see a toast.
                parent.goToPartnerDetailFragment(-1,Partner())
            }else{
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            }
        }
        // typeUI 171: open partner detail, 188: pick partner for the order
        recycleList.setAdapter(adapter
                .setListener( {itemPosition:Int, data: Partner ->
                          when(parent.presenter.typeUI){
                              171 -> {
                                  // Rows whose id is 0 or below are not opened.
                                  if(data.id > 0)
                                     parent.goToPartnerDetailFragment(itemPosition, data)
                                   }
                              188 -> {
                                  parent.chooseItem(data)
                                 }
                          }

                },{itemPosition:Int, data: Partner ->
                    when(parent.presenter.typeUI){
                        // The second listener does nothing when typeUI is 171. When typeUI is 188
                        // it opens the details, while a normal tap picks the partner.
                        171 -> {

                        }
                        188 -> {
                            parent.goToPartnerDetailFragment(itemPosition,data)
                        }
                    }

                }))

        recycleList.initLinearLayoutManager(0, false)
        recycleList.setOnEndlessScrolling(this)
    }
    override fun createVariableStart(bundle: Bundle) {}

    override fun createVariableReload(bundle: Bundle) {}

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        setHasOptionsMenu(true)
        // Clears the adapter and the scroll state so the view starts again from the first page.
        resetEndless()
        ignore =  when(parent.presenter.typeUI){
            171  -> true
            188  -> false
            else -> true
        }

        // When the view is restored from saved state, no load is started here.
        if (savedInstanceState == null) {
            showProgress(true)
            presenter.loadPartnerOffline(mKeySearch,defaultPartnerId,ignore,0){ showListPartnerData(it)}
        }
    }

    override fun showListPartnerData(partner: List<Partner>) {
        adapter.clearAll()
        adapter.insertItem(partner)
        // The empty check reads the adapter after insertion, so a query with no matches shows the
        // empty image.
        displayStateEmptyList(adapter.list.isEmpty())
    }

    override fun showListMorePartnerData(partner: List<Partner>) {
        // A page shorter than 20 rows marks the end of the data. For example, 20 rows keeps paging
        // on and 7 rows stops it.
        isLoadMore = partner.size >= 20
        adapter.loadMoreItem(partner)
    }


    override fun displayStateEmptyList(isEmpty: Boolean) {
        if (isEmpty) {
            imageDataNotResult1?.visibility = View.VISIBLE
        } else {
            imageDataNotResult1?.visibility = View.GONE
          }
    }

    override fun showRefresh(isShow: Boolean) {}

    override fun showProgress(isShow: Boolean){
        progressLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
       // On an empty adapter, position is 0 and reading index -1 throws. The catch only prints the
       // exception, so nothing is loaded.
       try{
           val position = adapter.itemCount
           val rowData = adapter.list[position - 1]
           // Skips the request when the last row is already the LoadMore placeholder, which means
           // a page is still pending, or when paging has ended.
           if (rowData !is LoadMore && isLoadMore) {
               // Loads only when the count is a whole number of 20-row pages. For example, 40
               // items loads from offset 40, while 37 means the last page was short and nothing is
               // requested.
               if (totalItemsCount % 20 == 0) {
                   // The placeholder is appended before the request so that repeated scroll calls
                   // fail the check above.
                   adapter.insertItem(position, LoadMore())
                   presenter.loadPartnerOffline(mKeySearch,defaultPartnerId,ignore, totalItemsCount){ showListMorePartnerData(it)}
               }
           }
       }catch (e : Exception){
           e.printStackTrace()
       }
    }

    override fun resetEndless() {
        adapter.clearAll()
        recycleList.resetEndlessScrolling()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.customer, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                mKeySearch = s ?: ""
                // A new query restarts paging. Its results replace the list through
                // showListPartnerData, using the default offset 0.
                isLoadMore = true
                recycleList.resetEndlessScrolling()
                presenter.loadPartnerOffline(mKeySearch,defaultPartnerId,ignore){ showListPartnerData(it)}
                // Returning false leaves the default handling to the SearchView.
                return false
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here stops presenter callbacks from reaching a destroyed view.
        presenter.detachView()
        bus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCompleted(event: BusEvent.DeletePartner) {
        // Deletes and updates reload the first page with the current filter, which discards any
        // pages already appended.
        presenter.loadPartnerOffline(mKeySearch,defaultPartnerId,ignore,0){ showListPartnerData(it)}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCompleted(event: BusEvent.UpdatePartner) {
        presenter.loadPartnerOffline(mKeySearch,defaultPartnerId,ignore,0){ showListPartnerData(it)}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCompleted(event: BusEvent.InsertPartner) {
        val data = event.partner
        presenter.loadPartnerOffline(mKeySearch,defaultPartnerId,ignore,0){ showListPartnerData(it)}
        // In picking mode (188), a newly inserted partner is chosen right after the reload is
        // requested.
        when(parent.presenter.typeUI){
            188  -> {
                parent.chooseItem(data)
            }
        }
    }
}
