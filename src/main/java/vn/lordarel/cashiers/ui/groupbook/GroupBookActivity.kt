/*
 * Hosts the group picker screen. After injection the activity attaches itself to
 * GroupBookPresenter. On first creation it shows GroupBookOverallFragment and, in
 * handlerMultiUIwh960's first branch, also a GroupBookDetailFragment for id 0. Each navigation
 * method builds a Bundle and hands it to displayFragment or displayMultiFragment, depending on
 * which handlerMultiUIwh960 branch runs. The presenter is attached in createLayout and detached in
 * onDestroy.
 */
package vn.lordarel.cashiers.ui.groupbook

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailFragment
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallFragment

class GroupBookActivity: BaseActivity(), GroupBookContract.View {


    @Inject
    lateinit var presenter: GroupBookPresenter

    @Inject
    lateinit var bus: EventBus

    override fun createLayout() {
        // Injection has to run first, because presenter and bus are lateinit and reading them
        // before this line throws.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(vn.lordarel.cashiers.R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // The framework restores fragments itself after the activity is recreated, so they are
        // added only when there is no saved state; otherwise they would be duplicated.
        if(savedInstanceState == null){
            goGroupBookOverallFragment()

            // Only the first branch does anything here: it opens the detail fragment with id 0 and
            // an empty name, and the second branch is a no-op.
            handlerMultiUIwh960(
                { goGroupBookDetailFragment(0,"") },
                {}
            )
        }
    }

    override fun createVariableNormal() {
    }

    override fun createVariableView() {

        setSupportActionBar(findViewById<Toolbar>(vn.lordarel.cashiers.R.id.toolbarView))

        displayIconHomeActionbar()

        setTitleActionBar(getString(vn.lordarel.cashiers.R.string.chon_nhom))
    }


    override fun onDestroy() {
        bus.unregister(this)
        // Detaching here pairs with attachView in createLayout and happens before the base class
        // finishes destroying the activity.
        presenter.detachView()
        super.onDestroy()
    }

    override fun goGroupBookOverallFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashiers.R.id.layoutFragmentOverAll, GroupBookOverallFragment::class.java.canonicalName!!, bundle)
        },{
            displayMultiFragment(vn.lordarel.cashiers.R.id.layoutFragmentOverAll, GroupBookOverallFragment::class.java.canonicalName!!,"",bundle)
        })

    }

    override fun goGroupBookDetailFragment(id: Int, name: String) {
        var bundle = Bundle()
        // The category id and name travel to GroupBookDetailFragment under these keys; the initial
        // call sends 0 and an empty string.
        bundle.putInt("bundle_category_id", id)
        bundle.putString("bundle_category_name", name)
        handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, GroupBookDetailFragment::class.java.canonicalName!!, bundle)
        },{
            // In this branch the detail fragment goes into the overall container through
            // displayMultiFragment, with GroupBookOverallFragment's name passed alongside it.
            displayMultiFragment(vn.lordarel.cashiers.R.id.layoutFragmentOverAll, GroupBookDetailFragment::class.java.canonicalName!!, GroupBookOverallFragment::class.java.canonicalName!!,bundle)
        })

    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Every item is reported as handled, so no selection falls through to the base class.
        return true
    }


}
