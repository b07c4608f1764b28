/*
 * Shows a searchable, paged list of partners inside the partner activity and keeps it in step with
 * edits made elsewhere. The first load and every change of search text replace the list with the
 * presenter's first page. Endless scrolling appends pages of 20 at an offset equal to the current
 * item count, and a LoadMore placeholder marks a fetch in progress. Taps and newly inserted
 * partners are routed by the parent presenter's typeUI, either to the detail view or back to the
 * caller as the chosen item. Event bus messages for delete, update and insert patch the adapter in
 * place; the bus is registered on creation and released, together with the presenter, in
 * onDestroy.
 */
package vn.lordarel.cashiers.ui.partnerV2.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Presenter
import vn.lordarel.cashiers.ui.partnerV2.adapter.PartnerOverallAdapter

class PartnerOverallFragment : BaseFragment(), PartnerOverallContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter: PartnerOverallPresenter

    @Inject
    lateinit var adapterProductOverall: PartnerOverallAdapter

    @Inject
    lateinit var bus: EventBus

    private lateinit var mSearchView: SearchView

    /**
     * Current search text; paging reuses it so that later pages match the filter already shown.
     */
    private var mKeySearch: String = ""

    /**
     * Becomes false once a page returns fewer than 20 partners, and is set back to true whenever
     * the search text changes.
     */
    var isLoadMore = true

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView because presenter is a lateinit field that is
        // filled here.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_table_overall_page_v2, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<FloatingActionButton>(R.id.addNewView).setOnClickListener {
            // 205: open the editor for a new partner
            parent.bus.post(BusEvent.ListenerEditPartner(205))
        }
        initRecyclerPartnerOverall()
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (!bus.isRegistered(this)) bus.register(this)
        setHasOptionsMenu(true)
        // Clears the adapter rows and the recycler's endless-scroll state so that the first load
        // starts from an empty list.
        resetEndless()
        presenter.loadPartnerOffline(idPartnerDefault = defaultPartnerId) {
            showListPartnerData(it)
        }
    }

    override fun createVariableStart(bundle: Bundle) {
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.customer, menu)
        val myActionMenuItem = menu.findItem(R.id.action_search)
        mSearchView = myActionMenuItem.actionView as SearchView
        mSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                mKeySearch = newText
                // Each change restarts paging: isLoadMore is reopened and the scroll state is
                // reset, then the first page for the new key replaces the list.
                isLoadMore = true
                view?.findViewById<BaseRecycleView>(R.id.recyclerTableOverall)?.resetEndlessScrolling()
                presenter.loadPartnerOffline(keySearch = mKeySearch, idPartnerDefault = defaultPartnerId) {
                    showListPartnerData(it)
                }
                return true
            }
        })
        // Puts the kept search text back into the rebuilt search box; submit is false, so no
        // submit callback runs.
        mSearchView.setQuery(mKeySearch, false)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun initRecyclerPartnerOverall() {
        // typeUI 171: show the partner detail, 188: choose the partner and return it
        requireView().findViewById<BaseRecycleView>(R.id.recyclerTableOverall).adapter =
            adapterProductOverall.setListener(onItemClickRecyclerAdapter = { pos, item ->
                when (parentPresenter.typeUI) {
                    171 -> {
                        parent.updatePartnerDetailFragment(pos, item)
                    }
                    188 -> {
                        // In choose mode the keyboard is hidden before the item is handed back to
                        // the activity.
                        parent.hideSoftKeyboard(mSearchView)
                        parent.chooseItem(item)
                    }
                }
            }, onItemClickSearchRecyclerAdapter = { pos, item ->
                when (parentPresenter.typeUI) {
                    // The search-row click acts only in choose mode, and there it opens the detail
                    // instead of choosing.
                    188 -> {
                        parent.updatePartnerDetailFragment(pos, item)
                    }
                }
            })
        requireView().findViewById<BaseRecycleView>(R.id.recyclerTableOverall).initLinearLayoutManager(0, false)
        requireView().findViewById<BaseRecycleView>(R.id.recyclerTableOverall).onEndlessScrolling = this
    }

    override fun showListPartnerData(partner: List<Partner>) {
        // Replaces the rows rather than appending, so search results never mix with earlier rows;
        // the empty image follows the list after the insert.
        adapterProductOverall.clearAll()
        adapterProductOverall.insertItem(partner)
        displayStateEmptyList(adapterProductOverall.list.isEmpty())
    }

    override fun showListMorePartnerData(partner: List<Partner>) {
        // a full page holds 20 partners; a shorter page means nothing more to load
        isLoadMore = partner.size >= 20
        adapterProductOverall.loadMoreItem(partner)
    }

    override fun displayStateEmptyList(isEmpty: Boolean) {
        when (isEmpty) {
            // The image is looked up as nullable, so a layout without it just skips the toggle.
            true -> requireView().findViewById<ImageView?>(R.id.imageStateEmpty)?.visibility = View.VISIBLE
            else -> requireView().findViewById<ImageView?>(R.id.imageStateEmpty)?.visibility = View.GONE
        }
    }

    override val parentPresenter: PartnerV2Presenter
        get() = parent.presenter

    /**
     * Falls back to 0 when the parent presenter has no jsonContent, which matches the presenter's
     * default idPartnerDefault.
     */
    override val defaultPartnerId: Int
        get() = parentPresenter.jsonContent?.partnerId ?: 0

    override val parent: PartnerV2Activity
        get() = baseActivity as PartnerV2Activity

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            val pos: Int = adapterProductOverall.itemCount
            // A LoadMore last row means a fetch is already pending, so no second one starts; on an
            // empty list pos - 1 is -1, the lookup throws, and the catch below absorbs it.
            if (adapterProductOverall.list[pos - 1] is LoadMore) return
            if (!isLoadMore) return
            // Only a count divisible by 20 means every page so far was full; for example, 40 rows
            // fetch from offset 40, while 37 rows stop here.
            if ((totalItemsCount) % 20 != 0) return
            // The placeholder goes at the end of the list, which also blocks repeat calls through
            // the check above until loadMoreItem handles the result.
            adapterProductOverall.insertItem(pos, LoadMore())
            presenter.loadPartnerOffline(keySearch = mKeySearch, idPartnerDefault = defaultPartnerId, offset = totalItemsCount) {
                showListMorePartnerData(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun resetEndless() {
        adapterProductOverall.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recyclerTableOverall).resetEndlessScrolling()
    }

    override fun onDestroy() {
        // Unregistering pairs with the registration in createVariableNormal, so bus events no
        // longer reach a destroyed fragment.
        bus.unregister(this)
        presenter.detachView()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCompleted(event: BusEvent.DeletePartner) {
        val partnerId = event.partnerId
        // Non-Partner rows such as a LoadMore placeholder map to -1 and are skipped when removing.
        adapterProductOverall.list.mapIndexed { index, any ->
            (if (any !is Partner) -1 else if (partnerId == any.id) index else -1)
        }.forEach {
            if (it >= 0) {
                adapterProductOverall.removeItem(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCompleted(event: BusEvent.UpdatePartner) {
        val pos = event.pos
        val partner = event.partner
        // Replaces the row at the event's position, so pos must still index this adapter's current
        // list.
        adapterProductOverall.removeItem(pos)
        adapterProductOverall.insertItem(pos, listOf(partner))
        adapterProductOverall.updateItem(pos)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCompleted(event: BusEvent.InsertPartner) {
        val partner = event.partner
        adapterProductOverall.insertItem(listOf(partner), true)
        // Only in choose mode is a newly created partner returned to the caller right away.
        when (parentPresenter.typeUI) {
            188 -> {
                parent.hideSoftKeyboard(mSearchView)
                parent.chooseItem(partner)
            }
        }
    }
}
