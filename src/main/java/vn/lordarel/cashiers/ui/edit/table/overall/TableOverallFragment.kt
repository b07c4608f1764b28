/*
 * Shows room groups as a horizontal selector list above a lockable pager that has one page per
 * group, and keeps the two in step both ways. Creating the view injects this fragment and attaches
 * TableOverallPresenter, which loads the groups and then calls initViewPager followed by
 * showRoomGroup. The pager adapter reads presenter.listRoomGroup, so that list must be set before
 * these calls. The SearchView in the menu goes to the presenter, and its results come back through
 * showRoomGroupSearch, which rebuilds the pager.
 */
package vn.lordarel.cashiers.ui.edit.table.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.edit.table.TableActivity
import vn.lordarel.cashiers.ui.edit.table.TablePresenter
import vn.lordarel.cashiers.ui.edit.table.adapter.RoomAdapter
import vn.lordarel.cashiers.ui.edit.table.adapter.TableOverallPageAdapter
import vn.lordarel.cashiers.ui.edit.table.page.TableOverAllPage

class TableOverallFragment : BaseFragment(),TableOverallContract.View {


    @Inject
    lateinit var presenter: TableOverallPresenter

    @Inject
    lateinit var groupAdapter : RoomAdapter

    private lateinit var mTableOverallPageAdapter: TableOverallPageAdapter

    /**
     * Pager index recorded when the search action is chosen; showRoomGroup checks it to decide
     * whether to reset the group selection.
     */
    private var currentGroupPosition: Int = 0

    /**
     * Kept so that showRoomGroup can remove the old listener before it adds a new one.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun setLayout(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must come before attachView because presenter is a lateinit field set here;
        // attaching starts the group load.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(
            R.layout.fragment_table_overall, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<FloatingActionButton>(R.id.addNewView).setOnClickListener{
            // Without create permission the button shows a toast and posts nothing.
            if (parent.isCreatePermission() ) {
                parent.bus.post(BusEvent.ListenerEditTable(205))
            }
            else{
                (parent as ActivityView).showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            }
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
    }


    override fun createVariableStart(bundle: Bundle) {
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.customer, menu)
        val item:MenuItem = menu.findItem(R.id.action_search)
        val searchView:SearchView = item.actionView as SearchView
        // The presenter subscribes to this SearchView's query changes, and its results replace the
        // pager pages.
        presenter.searchRoom(searchView) //object R.id.action_search, class search doi tuong
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search-> {
                currentGroupPosition = requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).currentItem
                super.onOptionsItemSelected(item)
            }
            else-> super.onOptionsItemSelected(item)
        }
    }

    override fun initViewPager(pagerLimit:Int) {
        // Each call builds a new adapter from the presenter's current listRoomGroup, which
        // replaces every page; both shown callers pass 1 as the offscreen limit.
        mTableOverallPageAdapter = TableOverallPageAdapter(this.childFragmentManager,presenter.listRoomGroup)
        requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).offscreenPageLimit = pagerLimit
        requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).adapter = mTableOverallPageAdapter
    }

    override fun getParentPresenter(): TablePresenter {
        return parent.presenter
    }

    override val parent: TableActivity get() {
        return baseActivity as TableActivity
    }

    override fun getCurrentPage(): TableOverAllPage? {
        // Throws UninitializedPropertyAccessException if initViewPager has not run, because the
        // adapter is lateinit; returns null when no fragment is registered at that index.
        val mCurrentPosition = requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).currentItem
        val fragment =
            mTableOverallPageAdapter.getRegisteredFragment(mCurrentPosition) as TableOverAllPage?
        return fragment

    }

    override fun showRoomGroup(roomGroups: List<RoomGroup>) {
        // Clicking a group jumps the pager to that group's position without animation. The page
        // listener below does the reverse, so swiping to page 3 calls groupAdapter.onItemClick(3).
        requireView().findViewById<BaseRecycleView>(R.id.recyclerGroupView).adapter = groupAdapter.setListener {
            requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).setCurrentItem(it.position, false)
        }
        requireView().findViewById<BaseRecycleView>(R.id.recyclerGroupView).initLinearLayoutManager( RecyclerView.HORIZONTAL, true)
        // The previous page listener is replaced on every call, including each search result.
        pageChangeListener?.let { requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                groupAdapter.onItemClick(position)
            }

        }
        requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).addOnPageChangeListener(pageChangeListener!!)
        // Example: if search was opened on page 2, the selection is reset to 0 before the new list
        // is set; if it was opened on page 0, nothing is reset.
        if (currentGroupPosition != 0) {
            groupAdapter.setCurrentPosition(0)
        }
        // toMutableList hands the adapter a new list instead of the caller's instance.
        groupAdapter.setList(roomGroups.toMutableList())
    }

    override fun showRoomGroupSearch(roomGroups: List<RoomGroup>) {
        // Rebuilds the pager first so that its pages match the search list the presenter has just
        // stored.
        initViewPager(1)
        showRoomGroup(roomGroups)
    }

    override fun onDestroy() {
        // Detaching clears the presenter's subscriptions, including the search stream.
        presenter.detachView()
        super.onDestroy()
    }
}
