/*
 * Shows one category's product list inside GroupBookActivity and acts as the view for
 * GroupBookDetailPresenter. The category id and name come from a bundle, are handed to the
 * presenter when the views are set up, and are written back on save. Loading starts once with the
 * full-screen progress and again on each swipe refresh. The presenter's callbacks then fill or
 * clear the adapter and toggle the indicators.
 */
package vn.lordarel.cashiers.ui.groupbook.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_list.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryDetailGet
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity
import vn.lordarel.cashiers.ui.groupbook.GroupBookPresenter
import vn.lordarel.cashiers.ui.groupbook.adapter.GroupBookDetailAdapter

class GroupBookDetailFragment : BaseFragment(), GroupBookDetailContract.View {

    @Inject
    lateinit var presenter: GroupBookDetailPresenter

    @Inject
    lateinit var adapter: GroupBookDetailAdapter

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView, because presenter is a lateinit field that inject
        // fills.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        val view = inflater.inflate(R.layout.activity_list, container, false)
        return view
    }

    /**
     * -1 stands for no category; the presenter then shows an empty list without sending a request.
     */
    private var mCategoryId = -1
    private var mCategoryName = ""

    companion object {
        const val BUNDLE_CATEGORY_ID = "bundle_category_id"
        const val BUNDLE_CATEGORY_NAME = "bundle_category_name"
    }

    override fun createVariableStart(bundle: Bundle) {
        mCategoryId = bundle.getInt(BUNDLE_CATEGORY_ID, -1)
        // A missing name becomes empty, which later selects the default title.
        mCategoryName =bundle.getString(BUNDLE_CATEGORY_NAME) ?: ""
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // Pushed to the presenter here so that loadGroupBookDetail and onSaveInstanceState use
        // these values.
        presenter.categoryId = mCategoryId
        presenter.categoryName = mCategoryName

        // An empty name falls back to the chon_nhom string as the action-bar title.
        parent.setTitleActionBar(if(mCategoryName.isNullOrEmpty()) getString(R.string.chon_nhom) else mCategoryName)
        rootToolBar.visibility =View.GONE

        recycleList.adapter =adapter.setListener()
        recycleList.initLinearLayoutManager(0, false)

        // Refresh passes false, so progress goes to the swipe spinner instead of progressLoading.
        swipeContainer.setOnRefreshListener({
            presenter.loadGroupBookDetail(false)
        })
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(false)
        presenter.loadGroupBookDetail(true)
    }

    override fun onDestroy() {
        // The first callback does nothing; the second resets the action-bar title to the chon_nhom
        // string.
        parent.handlerMultiUIwh960(fun (){}, fun (){
            parent.setTitleActionBar(getString(R.string.chon_nhom))
        })
        // Detaching also clears the presenter's pending subscriptions, so no result reaches this
        // destroyed fragment.
        presenter.detachView()
        super.onDestroy()
    }

    override val parentPresenter: GroupBookPresenter
        get() = parent.presenter

    override val parent: GroupBookActivity
        get() = activity as GroupBookActivity

    override fun showGroupBookDetail(inventoryDetailGet: List<InventoryDetailGet>) {
        adapter.setList(inventoryDetailGet.toMutableList())
    }

    override fun showGroupBookDetailEmpty() {
        adapter.clearAll()
    }

    override fun displayProgress(isLoadFirst: Boolean, isShow: Boolean) {
         // true shows or hides progressLoading; false drives the swipe spinner, matching the way
         // the load was started.
         if(isLoadFirst) displayProgressLoading(isShow)
        else displayRefreshing(isShow)
    }

    override fun displayProgressLoading(isShow: Boolean) {
        progressLoading.visibility = if(isShow)  View.VISIBLE else  View.GONE
    }

    override fun displayRefreshing(isShow: Boolean) {
        swipeContainer.isRefreshing =isShow
    }

    override fun updateUIBySearch(isNotResult:Boolean) {
        imageDataNotResult.visibility = if(isNotResult) View.VISIBLE else View.GONE
    }

    /**
     * Saves the presenter's copies, not the fragment fields, under the same keys that
     * createVariableStart reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(BUNDLE_CATEGORY_ID,presenter.categoryId)
        outState.putString(BUNDLE_CATEGORY_NAME,presenter.categoryName)

    }
}
