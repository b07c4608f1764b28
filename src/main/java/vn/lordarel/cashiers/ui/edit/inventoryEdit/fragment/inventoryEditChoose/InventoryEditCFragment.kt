/*
 * Shows inventory categories as pages of a view pager inside an inventory-editing activity, with a
 * search box in the options menu. Setup runs in a fixed order: setLayout injects and attaches the
 * presenter, which loads the category list, then onCreateOptionsMenu hands the search view to the
 * presenter, builds the pager once and starts the presenter's search stream. Each search result
 * makes the presenter swap its category list and call initViewPager again, which rebuilds the
 * adapter from that list.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter
import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.InventoryEditCPageAdapter

class InventoryEditCFragment : BaseFragment(), InventoryEditCContract.View {
    @Inject
    lateinit var presenter: InventoryEditCPresenter
    private lateinit var mInventoryEditCPageAdapter: InventoryEditCPageAdapter
    private lateinit var mBarCode: MenuItem
    private lateinit var mChooseFood: MenuItem
    private lateinit var mChooseFoodByCategory: MenuItem
    private lateinit var mDone: MenuItem
    private lateinit var mActionSearch: MenuItem
    /**
     * True until the pager has been built once; a restored instance starts false, so
     * onCreateOptionsMenu skips that first build.
     */
    var isLoadFirst =true
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {

        // Injection must come before attachView, since presenter is lateinit and attaching loads
        // the list that initViewPager reads.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)

        return inflater.inflate(R.layout.fragment_table_overall, container, false)
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableView(view: android.view.View?, savedInstanceState: Bundle?) {

        // The shared table layout has an add button that this screen hides.
        requireView().findViewById<FloatingActionButton>(R.id.addNewView).visibility = android.view.View.GONE
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if(savedInstanceState!=null) isLoadFirst=false
        // Without this, onCreateOptionsMenu never runs, so neither the pager nor the search stream
        // is set up.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.inventory, menu)
        val searchView: SearchView = menu.findItem(R.id.action_search).actionView as SearchView

        mChooseFood = menu.findItem(R.id.action_menu)
        mChooseFoodByCategory = menu.findItem(R.id.action_menu_by_categories)
        mBarCode = menu.findItem(R.id.action_barcode)
        mDone = menu.findItem(R.id.action_done)
        mActionSearch = menu.findItem(R.id.action_search)
        // The parent picks one of two visibility sets: the first shows barcode and hides Done, the
        // second shows Done and hides barcode; both keep search shown and both food choosers
        // hidden.
        getParent().handlerMultiUIwh960({
            mChooseFood.isVisible = false
            mChooseFoodByCategory.isVisible = false
            mBarCode.isVisible = true
            mDone.isVisible = false
            mActionSearch.isVisible=true
        },
            {
                mChooseFood.isVisible = false
                mChooseFoodByCategory.isVisible = false
                mBarCode.isVisible = false
                mDone.isVisible = true
                mActionSearch.isVisible=true
            })

        // Must be set before initCategorie, which reads the lateinit searchView to build its query
        // stream.
        presenter.searchView = searchView
        if(isLoadFirst){
            initViewPager(InventoryEditCPresenter.PAGE_LIMIT)
        }
        isLoadFirst=false
        // Replaces any earlier search subscription, so re-creating the menu leaves one stream
        // active.
        presenter.initCategorie(InventoryEditCPresenter.PAGE_LIMIT)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        // Detaching also clears the presenter's subscriptions, which stops further pager rebuilds.
        presenter.detachView()
        super.onDestroy()
    }

    override fun showPageHeader(isShow: Boolean) {

    }

    override fun initViewPager(pagerLimit:Int) {
        // A fresh adapter is built on every call from the presenter's current list, so a search
        // result replaces all pages at once.
        mInventoryEditCPageAdapter = InventoryEditCPageAdapter(childFragmentManager,presenter.listCategorie)
        requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).offscreenPageLimit =InventoryEditCPresenter.PAGE_LIMIT
        requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).adapter = mInventoryEditCPageAdapter
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, so older devices keep the
            // keyboard open while paging.
            requireView().findViewById<LockableViewPager>(R.id.viewPagerTableOverAll).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                baseActivity.hideSoftKeyboard()
            }
        }
    }




    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.action_done -> {
                getParent().onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getParentPresenter(): InventoryEditPresenter {
        return getParent().presenter
    }

    override fun getParent(): InventoryEditActivity {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        return baseActivity as InventoryEditActivity
    }

    override fun createVariableStart(bundle: Bundle) {
    }
}
