/*
 * Shows a swipeable pager of category pages for choosing items while editing a stock order, with
 * toolbar actions for search, barcode and done. When the view is created it injects dependencies,
 * attaches itself to the presenter and inflates the shared overall-table layout. The options menu
 * drives setup: it hands the search view to the presenter, builds the pager adapter from
 * presenter.listCategorie on the first load only, then calls presenter.initCategorie(1). The
 * presenter is detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditChoose

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter
import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.OrderStockEChoosePageAdapter
import vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose.OrderStockEditChooseContract
import vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose.OrderStockEditChoosePresenter
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment

class OrderStockEditChooseFragment : BaseFragment(), OrderStockEditChooseContract.View {
   override fun showPageHeader(isShow: Boolean) {
      // ignored
   }

   @Inject
   lateinit var presenter: OrderStockEditChoosePresenter
    private lateinit var mChooseFood: MenuItem
    private lateinit var mDone: MenuItem
    private lateinit var mChooseFoodByCategory: MenuItem
    private lateinit var mBarCode: MenuItem
    private lateinit var mActionSearch: MenuItem
    private lateinit var mOrderStockEChoosePageAdapter: OrderStockEChoosePageAdapter
    /**
     * Starts true and is cleared by a restored state or after the first menu build, so the adapter
     * is only built on a fresh instance.
     */
    var isLoadFirst = true

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run before attachView because presenter is lateinit and reading it
        // earlier throws.
        baseActivity!!.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_table_overall, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        val addNewView = this.view!!.findViewById<FloatingActionButton>(R.id.addNewView)
        // The add button of the shared layout is hidden here because this screen only picks items.
        addNewView.visibility = View.GONE
    }

    override fun createVariableReload(bundle: Bundle) {}
    override fun createVariableStart(bundle: Bundle) {}
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // A saved state means the fragment is being recreated, so the next menu build skips
            // rebuilding the pager.
            isLoadFirst = false
        }
        // Without this call onCreateOptionsMenu never runs, and the pager would not be set up.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.orderstock, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        mChooseFood = menu.findItem(R.id.action_menu)
        mChooseFoodByCategory = menu.findItem(R.id.action_menu_by_categories)
        mBarCode = menu.findItem(R.id.action_barcode)
        mDone = menu.findItem(R.id.action_done)
        mActionSearch = menu.findItem(R.id.action_search)
        // Both blocks hide the two choose-food items and show search; the first shows barcode, the
        // second shows done. parent.handlerMultiUIwh960 picks which block runs.
        parent.handlerMultiUIwh960({
            mChooseFood.isVisible = false
            mChooseFoodByCategory.isVisible = false
            mBarCode.isVisible = true
            mDone.isVisible = false
            mActionSearch.isVisible = true
        }) {
            mChooseFood.isVisible = false
            mChooseFoodByCategory.isVisible = false
            mBarCode.isVisible = false
            mDone.isVisible = true
            mActionSearch.isVisible = true
        }
        presenter.searchView = searchView
        if (isLoadFirst) {
            initViewPager(1)
        }
        isLoadFirst = false
        // This runs on every menu build, including after recreation.
        presenter.initCategorie(1)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Done ends choosing by sending a back press to the parent activity and consumes the
        // event.
        return if (item.itemId == R.id.action_done) {
            parent.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into a destroyed
        // view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun initViewPager(pagerLimit: Int) {
        // Pages are nested under childFragmentManager and use the category list as it is at this
        // moment.
        mOrderStockEChoosePageAdapter = OrderStockEChoosePageAdapter(childFragmentManager, presenter.listCategorie)
        val viewPager = view!!.findViewById<LockableViewPager>(R.id.viewPagerTableOverAll)
        // One page on each side of the current one stays alive.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = mOrderStockEChoosePageAdapter
        // View.setOnScrollChangeListener needs API 23, so older devices do not hide the keyboard
        // on swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Hide the keyboard while the user swipes between pages
            viewPager.setOnScrollChangeListener { _, _, _, _, _ ->
                baseActivity!!.hideSoftKeyboard()
            }
        }
    }

    override fun getParentPresenter(): OrderStockEPresenter {
        return parent.presenter
    }

    override fun getParent(): OrderStockEActivity {
        // Each of these casts throws ClassCastException when baseActivity is not of the requested
        // type.
        return baseActivity as OrderStockEActivity
    }

    override fun getParentOrderStockActivity(): OrderStockActivity {
        return baseActivity as OrderStockActivity
    }
}
