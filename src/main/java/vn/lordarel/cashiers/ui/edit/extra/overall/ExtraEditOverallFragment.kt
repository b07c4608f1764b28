/*
 * Hosts the overall extras screen: a horizontal strip of group names above a lockable pager with
 * one page per group, plus a button that adds a chosen product as a new extra. Injection and
 * presenter attachment happen in setLayout, and attaching starts the presenter's asynchronous
 * group load, which later calls back initViewPager and showExtraGroups. The strip and the pager
 * keep each other in step, and the pager's adapter reads the presenter's own group list. The
 * presenter is detached in onDestroy so late results stop reaching this fragment.
 */
package vn.lordarel.cashiers.ui.edit.extra.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter
import vn.lordarel.cashiers.ui.edit.extra.adapter.ExtraEditOverallPageAdapter
import vn.lordarel.cashiers.ui.edit.extra.adapter.ExtraGroupAdapter
import vn.lordarel.cashiers.ui.edit.extra.page.ExtraEditOverAllPage

class ExtraEditOverallFragment : BaseFragment(), ExtraEditOverallContract.View {

    @Inject
    lateinit var presenter: ExtraEditOverallPresenter

    @Inject
    lateinit var extraGroupAdapter: ExtraGroupAdapter

    private lateinit var mExtraEditOverallPageAdapter: ExtraEditOverallPageAdapter

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView because presenter is a lateinit field filled here,
        // and attaching immediately starts the group load.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_extra_edit_overall, container, false)

    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableNormal(bundle: Bundle?) {

    }

    override fun createVariableView(rootView: View?, bundle: Bundle?) {

        requireView().findViewById<FloatingActionButton>(R.id.addNewView).setOnClickListener {

            // Adding is allowed with either create or update permission; only when both are
            // missing is the toast shown and the click ignored.
            if (!getParent().isCreatePermission() && !getParent().isUpdatePermission()) {
                getParent().showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }

            getParent().showDialogChooseProductExtra(0) { _, product ->
                presenter.addNewExtra(product)
            }
        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun initViewPager(pagerLimit: Int) {
        val mList = presenter.listExtraGroup

        // The adapter is given presenter.listExtraGroup itself, so later changes to that list show
        // up after adapterNotifyDataSetChanged; each call replaces the previous adapter.
        mExtraEditOverallPageAdapter = ExtraEditOverallPageAdapter(childFragmentManager, mList)

        requireView().findViewById<LockableViewPager>(R.id.viewPagerExtraEditOverAll).offscreenPageLimit = pagerLimit
        requireView().findViewById<LockableViewPager>(R.id.viewPagerExtraEditOverAll).adapter = mExtraEditOverallPageAdapter
    }

    override fun showExtraGroups(extraGroup: List<GroupObject>) {

        // Tapping a group jumps the pager to that group's position without animation.
        requireView().findViewById<BaseRecycleView>(R.id.recyclerGroupView).setAdapter(extraGroupAdapter.setListener {
            requireView().findViewById<LockableViewPager>(R.id.viewPagerExtraEditOverAll).setCurrentItem(it.position, false)
        })

        requireView().findViewById<BaseRecycleView>(R.id.recyclerGroupView).initLinearLayoutManager(RecyclerView.HORIZONTAL, true)

        requireView().findViewById<LockableViewPager>(R.id.viewPagerExtraEditOverAll).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) { }
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) { }
            // Selecting a page highlights the matching group, so swipes and taps stay in step;
            // positions line up because the strip and the pager are built from the same names in
            // the same order.
            override fun onPageSelected(p0: Int) {
                extraGroupAdapter.onItemClick(p0)
            }
        })

        extraGroupAdapter.setList(extraGroup.toMutableList())

    }

    override fun getParentPresenter(): ExtraEditPresenter = getParent().presenter

    override fun getParent(): ExtraEditActivity = (baseActivity as ExtraEditActivity)

    override fun adapterNotifyDataSetChanged() {
        mExtraEditOverallPageAdapter.notifyDataSetChanged()
    }

    override fun getCurrentPage(): ExtraEditOverAllPage? {
        val current = requireView().findViewById<LockableViewPager>(R.id.viewPagerExtraEditOverAll).currentItem
        // The nullable cast passes a null from the adapter through instead of throwing.
        return mExtraEditOverallPageAdapter.getRegisteredFragment(current) as ExtraEditOverAllPage?
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
