/*
 * Shows the category list inside GroupBookActivity and leaves all loading to
 * GroupBookOverallPresenter. setLayout injects and attaches the presenter, then the adapter's two
 * tap actions and the swipe refresh are wired. When the options menu is built, it gives the
 * presenter its SearchView, runs a one-off full load the first time, and starts the live search
 * stream. The presenter calls back into the show, progress and search-result methods on the main
 * thread. onDestroy detaches it, which stops both of its streams.
 */
package vn.lordarel.cashiers.ui.groupbook.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.SearchView

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity
import vn.lordarel.cashiers.ui.groupbook.GroupBookPresenter
import vn.lordarel.cashiers.ui.groupbook.adapter.GroupBookAdapter

class GroupBookOverallFragment : BaseFragment(), GroupBookOverallContract.View {
    @Inject
    lateinit var adapter: GroupBookAdapter

    @Inject
    lateinit var presenter: GroupBookOverallPresenter
    /**
     * True from createVariableNormal until the first menu creation, so the one-off full load runs
     * only once per normal creation.
     */
    private var isLoadMenuFirst = false
    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must come first, because presenter is a lateinit that is filled here and used
        // on the next line.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.activity_list, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // The layout's own toolbar row is hidden on this screen.
        requireView().findViewById<View>(R.id.rootToolBar).visibility = View.GONE
        // Tapping a row opens its detail screen by id and name. The second action posts the
        // category both as an inventory choice and as an order-stock choice, then leaves the
        // screen.
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setAdapter(
            adapter.setListener({ i: Int, category: Categorie -> parent.goGroupBookDetailFragment(category.id, category.name) },
                { i: Int, category: Categorie ->
                    parent.bus.post(BusEvent.ChooseInventoryCategory(category))
                    parent.bus.post(BusEvent.ChooseOrderStockCategory(category))
                    onGoToParent()
                })
        )
        (requireView().findViewById<View>(R.id.recycleList) as BaseRecycleView).initLinearLayoutManager(
            0,
            false
        )
        // Clearing the query makes the search stream reload the full list; an already empty box
        // emits nothing, so the list is then loaded directly
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer)
            .setOnRefreshListener {
                if (presenter.searchView.query.isNullOrEmpty()) {
                    presenter.loadGroupBook("", false)
                } else {
                    presenter.searchView.setQuery("", true)
                }
            }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Turns on the options menu, so onCreateOptionsMenu runs and sets up the search.
        setHasOptionsMenu(true)
        isLoadMenuFirst = true
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableStart(bundle: Bundle) {
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.price_book, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        // Both loads below read this SearchView through the presenter, so it has to be set first.
        presenter.searchView = searchView
        // Only the first menu creation does the unfiltered load with the circle progress. Every
        // creation then subscribes a search stream to the new SearchView.
        if (isLoadMenuFirst) presenter.loadGroupBook("", true)
        isLoadMenuFirst = false
        presenter.loadGroupBook(true)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onDestroy() {
        // Clears both presenter streams before the fragment goes away, so no result is delivered
        // to a destroyed view.
        presenter.detachView()
        super.onDestroy()
    }

    override val parentPresenter: GroupBookPresenter
        get() = parent.presenter

    /**
     * The cast fails if the fragment is not attached to a GroupBookActivity.
     */
    override val parent: GroupBookActivity
        get() = activity as GroupBookActivity

    override fun showGroupBook(groupBooks: List<Categorie>) {
        // The adapter gets its own mutable copy of the list.
        adapter.setList(groupBooks.toMutableList())
    }

    override fun showGroupBookEmpty() {
        adapter.clearAll()
    }

    /**
     * Showing picks one indicator: the circle for a first load, the swipe spinner otherwise. For
     * example, (false, true) only sets isRefreshing. Hiding turns both off, so callers need not
     * remember which one was shown.
     */
    override fun displayProgress(isLoadFirst: Boolean, isShow: Boolean) {
        when (isShow) {
            true -> when (isLoadFirst) {
                true -> displayProgressLoading(isShow)
                else -> displayRefreshing(isShow)
            }
            false -> {
                displayRefreshing(isShow)
                displayProgressLoading(isShow)
            }
        }
    }

    override fun displayProgressLoading(isShow: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility =
            (if (isShow) View.VISIBLE else View.GONE)
    }

    override fun displayRefreshing(isShow: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer)
            .isRefreshing = isShow
    }

    override fun updateUIBySearch(isNotResult: Boolean) {
        // Shows the no-result image when a load or search produced nothing, and hides it
        // otherwise.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility =
            if (isNotResult) View.VISIBLE else View.GONE
    }

    /**
     * The keyboard is hidden before going back, while the SearchView is still on screen.
     */
    override fun onGoToParent() {
        parent.hideSoftKeyboard(presenter.searchView)
        parent.onBackPressed()
    }
}
