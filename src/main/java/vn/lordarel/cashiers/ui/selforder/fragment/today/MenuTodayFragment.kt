/*
 * Lists today's products through a MenuTodayAdapter. setLayout injects the fields and attaches the
 * presenter, createVariableView wires the row and delete-all clicks, and createVariableNormal
 * loads the stored list. After that, each add, replace or remove saves the whole list and has the
 * host activity refresh its menu count.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.today

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity
import vn.lordarel.cashiers.ui.selforder.adapter.MenuTodayAdapter

/**
 * The kiosk's "today's menu": the operator picks the products offered today from the product
 * pages; the list is kept on the device (each change is saved) and the guests' pages show only it.
 */
class MenuTodayFragment : BaseFragment(), MenuTodayContract.View {

    @Inject
    lateinit var presenter: MenuTodayPresenter

    @Inject
    lateinit var adapter: MenuTodayAdapter
        /**
         * Renames the property getter on the JVM so it does not clash with the explicit
         * getAdapter() below.
         */
        @JvmName("adapterField") get

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * The cast throws if the fragment is hosted by any other activity.
     */
    private val parent: SelfOrderActivity get() = baseActivity as SelfOrderActivity

    fun getAdapter(): MenuTodayAdapter = adapter

    /** Today's products by id. */
    fun getCurrentMapProduct(): HashMap<Int, Product> {
        val map = HashMap<Int, Product>()
        // Rows that are not a Product are skipped. If two rows share a safeId, the later one wins.
        adapter.getList().filterIsInstance<Product>().forEach { map[it.safeId] = it }
        return map
    }

    override fun createVariableStart(bundle: Bundle) {}

    override fun createVariableReload(bundle: Bundle) {}

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first: presenter is lateinit, and reading it before this line
        // throws.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_menu_today, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        val recycle = view.findViewById<BaseRecycleView>(R.id.recycleMenuToday)
        recycle.adapter = adapter.setListener { _, product -> deleteMenuConfirmed(product) }
        recycle.initLinearLayoutManager(0, false)
        // The list is not cleared here; it empties only when deleteMenuConfirmedAll runs.
        view.findViewById<View>(R.id.btnDeleteAll).setOnClickListener { presenter.deleteAllToData() }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        presenter.selectAllToDay { products ->
            adapter.setList(products)
            parent.updateMenuTotalCount()
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    /** A product picked on a product page joins today's menu (once). */
    fun addOrUpdateMenuConfirmed(product: Product) {
        // Rows are matched by safeId, not by identity. With ids [3, 5], product 5 replaces index
        // 1, and product 7 is appended as index 2.
        val index = adapter.getList().indexOfFirst { it is Product && it.safeId == product.safeId }
        if (index >= 0) {
            adapter.getList()[index] = product
            adapter.updateItem(index)
        } else {
            adapter.insertItem(adapter.itemCount, product, true)
        }
        save()
    }

    fun deleteMenuConfirmed(product: Product) {
        val index = adapter.getList().indexOfFirst { it is Product && it.safeId == product.safeId }
        if (index < 0) return
        adapter.removeItem(index)
        save()
    }

    override fun deleteMenuConfirmedAll() {
        // Clears the list without calling save, so the stored list is left to whoever calls this
        // view method.
        adapter.clearAll()
        parent.updateMenuTotalCount()
        parent.updateCurrentStateInListSearchProduct()
    }

    private fun save() {
        // toList copies the rows, so the presenter gets a snapshot that later adapter edits cannot
        // change.
        presenter.insertTodayData(adapter.getList().toList()) { parent.updateMenuTotalCount() }
    }
}
