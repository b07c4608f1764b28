/*
 * Hosts the category group screen. It injects and attaches its presenter, sets up the toolbar
 * after a permission check, and shows the category list fragment on a fresh start. As
 * CategoryContract.View it also opens the detail fragment, passing the chosen Categorie and its
 * position in a Bundle. Each navigation gives handlerMultiUIwh960 two alternatives, a
 * single-fragment display and a multi-fragment one, and that helper picks which one runs.
 */
package vn.lordarel.cashiers.ui.groupproduct

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailFragment
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallFragment

class CategoryActivity : BaseActivity(), CategoryContract.View {
    /*
     * Presenter
     */
    @Inject
    lateinit var presenter: CategoryPresenter

    override fun createLayout() {
        // Injection must come first. presenter is lateinit, so calling attachView on the next line
        // would throw if the component had not filled it.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableView() {
        this.checkPermission("Product")

        var toolbar: Toolbar = findViewById(R.id.toolbarView)
        setSupportActionBar(toolbar)
        displayIconHomeActionbar()
        val title = getString(R.string.nhom_hang_hoa)
        setTitleActionBar(title)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragments it held, so the list is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            gotoCategoryListFragment()
        }
    }


    override fun createVariableNormal() {
    }

    override fun gotoCategoryListFragment() {
        val bundle = Bundle()
        this.handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll, CategoryOverallFragment::class.java.canonicalName!!, bundle)
        }, {
            // largetTable
            displayMultiFragment(R.id.layoutFragmentOverAll, CategoryOverallFragment::class.java.canonicalName!!, "", bundle)
        })
    }

    override fun gotoCategoryDetailFragment(categorie: Categorie, position: Int) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_key_category", categorie)
        bundle.putInt("bundle_key_position", position)
        this.handlerMultiUIwh960({
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, CategoryDetailFragment::class.java.canonicalName!!, bundle)
        }, {
            // largetTable
            displayMultiFragment(R.id.layoutFragmentOverAll, CategoryDetailFragment::class.java.canonicalName!!, CategoryOverallFragment::class.java.canonicalName!!, bundle)
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up acts like Back. The title is then set again to the same group title used in
                // createVariableView.
                this.onBackPressed()
                val title = getString(R.string.nhom_hang_hoa)
                this.setTitleActionBar(title)
            }
        }
        return false
    }
}
