/*
 * Shows note books in a list inside NoteBookV2Activity, backed by an injected presenter, adapter
 * and event bus. Tapping a row opens its detail page. The row's other action, or a choice event
 * coming back from the detail page, saves the note book against the parent presenter's table. The
 * options menu gives the presenter its search view and starts the loads. Pull-to-refresh goes back
 * through that search view.
 */
package vn.lordarel.cashiers.ui.notebookV2.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.NoteBookResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter
import vn.lordarel.cashiers.ui.notebookV2.adapter.NoteBookAdapter

class NoteBookOverallFragment : BaseFragment(), NoteBookOverallContract.View {

    @Inject
    lateinit var presenter: NoteBookOverallPresenter

    @Inject
    lateinit var adapter: NoteBookAdapter

    @Inject
    lateinit var bus: EventBus

    /**
     * Set only in createVariableNormal, so only the first menu creation after it also runs the
     * empty-search load.
     */
    private var isLoadMenuFirst = false

    override fun setLayout(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Injection must happen before attachView, because presenter is a lateinit field that
        // dependency injection fills in.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.activity_list, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.rootToolBar).visibility = View.GONE
        // setListener takes two callbacks. The first opens the note book's detail fragment. The
        // second saves the choice at once, using the host activity's bus and the parent
        // presenter's table id, name and type.
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).adapter = adapter.setListener({ _, noteBook ->
            parent.goNoteBookDetailFragment(noteBook.id, noteBook.name)
        }, { _, noteBook ->
            presenter.chooseAndSaveDb(parent.bus,noteBook.id, parentPresenter.tableId, parentPresenter.tableName, parentPresenter.tableType)
        })
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)

        // Pull-to-refresh clears the search query and submits it. The reload goes through the
        // presenter's search view, or loads directly when the box is already empty, so the list
        // and the search box stay in step.
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            if (presenter.searchView.query.isNullOrEmpty()) {
                presenter.loadNoteBook("", false)
            } else {
                presenter.searchView.setQuery("", true)
            }
        }

    }

    /**
     * The isRegistered check keeps a repeated call from registering twice, which EventBus rejects.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        isLoadMenuFirst = true
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    //region MENU
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // On the first pass after createVariableNormal, both loadNoteBook("", true) and
        // loadNoteBook(true) run. Later menu rebuilds run only loadNoteBook(true).
        menuInflater.inflate(R.menu.price_book, menu)
        val searchItem = menu.findItem(R.id.action_search)
        // Assigned before any load, because the presenter and the refresh listener read this
        // search view.
        presenter.searchView = searchItem.actionView as SearchView
        if (isLoadMenuFirst) {
            presenter.loadNoteBook("", true)
        }
        isLoadMenuFirst = false
        presenter.loadNoteBook(true)
        super.onCreateOptionsMenu(menu, menuInflater)
    }
    //endregion

    override fun onDestroy() {
        // The view is detached before the bus is unregistered, so later presenter callbacks no
        // longer reach this fragment.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override val parentPresenter: NoteBookV2Presenter
        get() = parent.presenter

    /**
     * Casts the host activity, so this fragment works only inside NoteBookV2Activity.
     */
    override val parent: NoteBookV2Activity
        get() = activity as NoteBookV2Activity

    override fun showNoteBook(noteBooks: List<NoteBookResult>) {
        adapter.setList(noteBooks.toMutableList())
    }

    override fun showNoteBookEmpty() {
        adapter.clearAll()
    }

    /**
     * For example, (true, true) shows the centre spinner, (false, true) shows the swipe refresh
     * indicator, and any call with isShow false hides both.
     */
    override fun displayProgress(isLoadFirst: Boolean, isShow: Boolean) {
        if (isShow) {
            if (isLoadFirst) {
                displayProgressLoading(isShow)
            } else {
                displayRefreshing(isShow)
            }
        } else {
            displayRefreshing(isShow)
            displayProgressLoading(isShow)
        }
    }

    override fun displayProgressLoading(isShow: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isShow: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = isShow
    }

    /**
     * A true value shows the no-result image, and false hides it.
     */
    override fun updateUIBySearch(isNotResult: Boolean) {
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult) View.VISIBLE else View.GONE
    }

    override fun onGoToParent() {
        // Hides the keyboard tied to the search view before navigating back.
        parent.hideSoftKeyboard(presenter.searchView)
        parent.onBackPressed()
    }

    //region BUS EVENT
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteBookDetailChoose(event: BusEvent.NoteBookDetailChoose) {
        // Delivered on the main thread, a choice made on the detail page takes the same save path
        // as the list row's second callback.
        presenter.chooseAndSaveDb(
            parent.bus,
            event.noteBookId, parentPresenter.tableId, parentPresenter.tableName, parentPresenter.tableType)
    }
    //endregion

}
