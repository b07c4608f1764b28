/*
 * Hosts the partner-group screens: a list fragment and a detail fragment, each shown through
 * handlerMultiUIwh960, which runs one of two lambdas, one using displayFragment and one using
 * displayMultiFragment. createLayout injects the presenter and attaches this activity as its view
 * before setting the layout. createVariableStart adds the list fragment. goToDetailFragment passes
 * the chosen group and its position to the detail fragment in a Bundle.
 */
package vn.lordarel.cashiers.ui.grouppartner

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import java.io.Serializable
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailFragment
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListFragment

class GroupPartnerActivity : BaseActivity(), GroupPartnerContract.View {
    @Inject
    lateinit var  presenter : GroupPartnerPresenter

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableNormal() {

    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // The list fragment is added only on first creation, so a recreation with a saved Bundle
        // does not add it a second time here.
        if(savedInstanceState == null) {
            goToOverallFragment()
        }
    }

    override fun createVariableView() {
        checkPermission("Partner")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()

        val title = getString(R.string.nhom_khach_hang)
        setTitleActionBar(title)
    }

    /**
     *  Goto Overall fragment with an empty bundle
     * */
    override fun goToOverallFragment(){
        val data = Bundle()

        // In the first lambda displayFragment gets only the list fragment. In the second,
        // displayMultiFragment gets an empty string as its third argument, where
        // goToDetailFragment passes the list fragment's class name.
        handlerMultiUIwh960({

            displayFragment(
                    R.id.layoutFragmentOverAll,
                    GroupPartnerListFragment::class.java.canonicalName!!,
                    data
            )
        }, {
            displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    GroupPartnerListFragment::class.java.canonicalName!!,
                    "",
                    data
            )
        })
    }

    override fun goToDetailFragment(partnerGroup: PartnerGroup, position: Int) {
        val data = Bundle().apply {
            // The cast throws a ClassCastException at runtime unless the PartnerGroup instance
            // implements Serializable.
            putSerializable("bundle_fragment_member_list", partnerGroup as Serializable)
            putInt("bundle_fragment_member_list_position", position)
        }
        handlerMultiUIwh960({
            displayFragment(
                vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                GroupPartnerDetailFragment::class.java.canonicalName!!,
                data
            )
        },{
            // In this branch the detail fragment goes into the same container as the list. The
            // list fragment's class name is passed as the third argument.
            displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    GroupPartnerDetailFragment::class.java.canonicalName!!,
                    GroupPartnerListFragment::class.java.canonicalName!!,
                    data
                )
        })
    }

    override fun showProcessDialog(isShow: Boolean) {
        if (isShow){
            val message = resources.getString(R.string.vui_long_doi_ffEl)
            val title = resources.getString(R.string.trang_thai_dang_xu_ly)
            showDialogProgressCircle(message,title)
        } else {
            dismissDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After going back, the title is reset to the group-list title. Returning false marks
            // the event as not consumed, so it can still be dispatched to other handlers.
            onBackPressed()
            val title = getString(R.string.nhom_khach_hang)
            setTitleActionBar(title)
        }
        return false
    }
}
