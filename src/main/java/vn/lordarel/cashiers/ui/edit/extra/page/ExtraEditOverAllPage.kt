/*
 * Shows the extras of one extra group as a horizontal list, with data loaded through the presenter
 * of the hosting ExtraEditActivity. The group name comes in through the fragment arguments set by
 * newInstance. The adapter is injected while the layout is inflated, and the recycler is set up
 * once the view exists. The presenter's callback then passes the list to showListExtraData, which
 * refills the adapter and shows or hides an empty-state image.
 */
package vn.lordarel.cashiers.ui.edit.extra.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter
import vn.lordarel.cashiers.ui.edit.extra.adapter.ExtraEditOverallAdapter

class ExtraEditOverAllPage : BaseFragment(), ExtraEditOverAllPageContract.View {


    @Inject
    lateinit var adapterExtraEditOverall: ExtraEditOverallAdapter

    /**
     * Set only in createVariableStart, so createVariableNormal relies on that call having run
     * first; reading it earlier throws.
     */
    private lateinit var mExtraGroup: String

    companion object {
        const val BUNDLE_EXTRA_GROUP_VALUES = "bundle_extra_group_values"

        /**
         * Stores the group under BUNDLE_EXTRA_GROUP_VALUES so createVariableStart can read it back
         * from the arguments.
         */
        fun newInstance(extraGroup: String): ExtraEditOverAllPage {
            val page = ExtraEditOverAllPage()
            val bundle = Bundle()
            bundle.putString(BUNDLE_EXTRA_GROUP_VALUES, extraGroup)
            page.arguments = bundle
            return page
        }
    }

    override fun createVariableStart(bundle: Bundle) {
        // When the key is absent, falls back to the tat_ca string resource, or to an empty string
        // if no activity is attached.
        mExtraGroup = bundle.getString(
            BUNDLE_EXTRA_GROUP_VALUES,
            activity?.resources?.getString(R.string.tat_ca) ?: ""
        )
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection happens here so the lateinit adapter is set before
        // initRecyclerExtraEditOverall uses it.
        getBaseActivity().getActivityComponent().inject(this)
        val rootView = inflater.inflate(R.layout.fragment_extra_edit_overall_page, container, false)
        return rootView
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        initRecyclerExtraEditOverall()
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The list arrives through a callback, so the page refreshes whenever the presenter
        // invokes it.
        getParentPresenter().getData(mExtraGroup) { showListExtraData(it) }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun getParentPresenter(): ExtraEditPresenter {
        return getParent().presenter
    }

    override fun getParent(): ExtraEditActivity {
        // Unchecked cast: hosting this page in any other activity throws ClassCastException.
        return getBaseActivity() as ExtraEditActivity
    }

    override fun initRecyclerExtraEditOverall() {
        // The recycler receives whatever setListener returns; the first listener passes position
        // and extra to the activity's detail update, and the second does nothing.
        requireView().findViewById<BaseRecycleView>(R.id.recyclerExtraEditOverall)
            .setAdapter(adapterExtraEditOverall.setListener({ position, extra ->
                getParent().updateExtraEditDetailFragment(position, extra)
            }, { _, _ -> }
            ))

        requireView().findViewById<BaseRecycleView>(R.id.recyclerExtraEditOverall)
            .initLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false)

    }

    override fun showListExtraData(extras: MutableList<Extra>) {
        // The adapter is cleared before the new extras are inserted, so results from earlier
        // callbacks are not kept alongside them.
        adapterExtraEditOverall.clearAll()
        adapterExtraEditOverall.insertItem(extras)
        // The check uses the adapter's list after insertion, not the argument.
        displayStateEmptyList(adapterExtraEditOverall.list.isEmpty())
    }

    override fun displayStateEmptyList(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().findViewById<ImageView>(R.id.imageStateEmpty)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.imageStateEmpty)?.visibility = View.GONE

        }
    }

}
