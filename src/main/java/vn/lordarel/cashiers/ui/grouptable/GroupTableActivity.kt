/*
 * Hosts the room-group screen: an overall list fragment, and a detail fragment for a chosen
 * RoomGroup, under a toolbar with a home button. Setup is split across BaseActivity hooks.
 * createLayout injects and attaches the presenter before setting the layout. createVariableStart
 * shows the overall fragment only on a fresh start, and createVariableView checks the "Room"
 * permission and configures the toolbar. Each navigation method gives handlerMultiUIwh960 two
 * alternatives, one built on displayFragment and one on displayMultiFragment.
 */
package vn.lordarel.cashiers.ui.grouptable

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.grouptable.detail.GroupTableDetailFragment
import vn.lordarel.cashiers.ui.grouptable.overall.GroupTableOverallFragment

class GroupTableActivity : BaseActivity(), GroupTableContract.View {
    override fun createVariableNormal() {

    }

    @Inject
    lateinit var presenter: GroupTablePresenter

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // On recreation the system restores the existing fragments, so adding the overall fragment
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            goToOverallFragment()
        }
    }

    override fun createVariableView() {
        checkPermission("Room")
        findViewById<Toolbar>(R.id.toolbarView).let {
            setSupportActionBar(it)
            displayIconHomeActionbar()
            setTitleActionBar(getString(R.string.nhom_phong_ban))

        }
    }


    override fun goToOverallFragment() {
        val bundle = Bundle()

        handlerMultiUIwh960({
            (this as ActivityView).displayFragment(
                R.id.layoutFragmentOverAll,
                GroupTableOverallFragment::class.java.canonicalName!!, bundle
            )
        }, {

            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                GroupTableOverallFragment::class.java.canonicalName!!, "", bundle
            )
        })

    }

    override fun goToDetailFragment(roomGroup: RoomGroup) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_fragment_table_member_list", roomGroup)


        // The first alternative puts the detail fragment in its own container, whose id comes from
        // the vn.lordarel.cashierspos365 R class. The second reuses the overall container and also
        // passes GroupTableOverallFragment's name.
        handlerMultiUIwh960({
            (this as ActivityView).displayFragment(
                vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                GroupTableDetailFragment::class.java.canonicalName!!, bundle
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                GroupTableDetailFragment::class.java.canonicalName!!, GroupTableOverallFragment::class.java.canonicalName!!, bundle
            )
        })

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home button goes back and restores the title. The method returns false for every
        // item, so the framework continues its normal menu handling.
        if (id == android.R.id.home) {
            onBackPressed()
            setTitleActionBar(getString(R.string.nhom_phong_ban))
        }

        return false
    }

}
