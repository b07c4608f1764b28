/*
 * Wires the screen to its presenter. createLayout injects and attaches it, createVariableView sets
 * up the category list, the draggable product list and the two buttons, and createVariableNormal
 * starts loading. Loading runs positions, then categories, then the first category's products.
 * Drags renumber products in the presenter's map; Save posts that map, and Reset clears it and
 * then reloads the current category.
 */
package vn.lordarel.cashiers.ui.cashiersetting

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter

/**
 * The cashier screen's menu order: pick a category, drag its products into the order the
 * cashier screen should show them, then save it for the shop (or reset it to the order by name).
 */
class CashierSettingActivity : BaseActivity(), CashierSettingContract.View {
    @Inject
    lateinit var presenter: CashierSettingPresenter
    @Inject
    lateinit var adapterGroupDefault: GroupAdapter
    @Inject
    lateinit var adapterGroup: GroupAdapterV2
    @Inject
    lateinit var adapterMenu: ProductAdapter

    /**
     * The category whose products are shown. It stays 0 until showCategoryList or a tap sets it,
     * and updateUIAfterReset reloads it after a reset.
     */
    private var currentCategoryId = 0

    override fun createLayout() {
        // Injection comes first because the presenter and the adapters are lateinit, and reading
        // one before inject throws.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_cashier_setting)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
    }

    override fun createVariableView() {
        setToolBar()
        // Wide screens list the categories down the side, phones across the top.
        val groups = findViewById<BaseRecycleView>(R.id.recycleGroup)
        if (isW960Screen()) {
            groups.initLinearLayoutManager()
            groups.adapter = adapterGroup.setListener { chooseCategory(it) }
        } else {
            groups.initLinearLayoutManager(isHorizontal = true)
            groups.adapter = adapterGroupDefault.setListener { chooseCategory(it) }
        }
        val menu = findViewById<BaseRecycleView>(R.id.recycleMenu)
        menu.initLinearLayoutManager()
        menu.adapter = adapterMenu.setListener { 0.0 }
        // Drag flags are UP and DOWN and the swipe flags are 0, so rows can only be dragged
        // vertically and onSwiped is never reached.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                // The presenter reorders adapterMenu.list and renumbers its products before the
                // move is announced to the adapter. It ignores an index outside the list, such as
                // RecyclerView's -1. Returning true tells ItemTouchHelper that the move happened.
                presenter.changePositionProduct(adapterMenu.list, from, to)
                adapterMenu.notifyItemMoved(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }).attachToRecyclerView(menu)
        findViewById<View>(R.id.btnSave).setOnClickListener {
            // The presenter posts every position it holds, not only those of the category on
            // screen, and reports success or failure to this callback.
            presenter.saveListPosition { isSuccess ->
                showToast(getString(if (isSuccess) R.string.cap_nhat_du_lieu_thanh_cong else R.string.thong_bao_loi_xu_ly_du_lieu),
                    false, if (isSuccess) 2 else 1)
            }
        }
        // The result comes back through updateUIAfterReset, not here.
        findViewById<View>(R.id.btnReset).setOnClickListener { presenter.resetProductPosition() }
    }

    override fun createVariableNormal() {
        // Starts the load chain: positions first, then categories, then the first category's
        // products.
        presenter.getListPosition()
    }

    private fun chooseCategory(group: GroupObject) {
        // Highlights the tapped row in whichever adapter createVariableView attached, using the
        // same isW960Screen test, then loads that category's products.
        if (isW960Screen()) adapterGroup.onItemClick(group.position) else adapterGroupDefault.onItemClick(group.position)
        currentCategoryId = group.id
        presenter.getListMenu(group.id)
    }

    override fun setToolBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.vi_tri))
    }

    override fun showListMenu(productList: List<Product>?, isFirst: Boolean) {
        // A null list shows as empty; isFirst is not used.
        adapterMenu.setList(productList.orEmpty())
    }

    /** The categories, the first one chosen and its products shown. */
    override fun showCategoryList(categoryList: List<Categorie>?) {
        val list = categoryList.orEmpty()
        // Exactly one category is marked chosen: with three categories the flags become true,
        // false, false.
        list.forEachIndexed { index, categorie -> categorie.isChooseState = index == 0 }
        if (isW960Screen()) {
            adapterGroup.setCurrentPosition(0)
            adapterGroup.setList(list)
        } else {
            adapterGroupDefault.setCurrentPosition(0)
            adapterGroupDefault.setList(list)
        }
        // An empty list loads no products and leaves currentCategoryId as it was.
        list.firstOrNull()?.let {
            currentCategoryId = it.id
            presenter.getListMenu(it.id)
        }
    }

    override fun updateUIAfterReset(isSuccessful: Boolean) {
        showToast(getString(if (isSuccessful) R.string.cap_nhat_du_lieu_thanh_cong else R.string.thong_bao_loi_xu_ly_du_lieu),
            false, if (isSuccessful) 2 else 1)
        // Only a successful reset fetches the rows again; after a failure the current rows stay.
        if (isSuccessful) presenter.getListMenu(currentCategoryId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return false
    }

    override fun onDestroy() {
        // detachView clears the presenter's pending subscriptions, so no load or save result
        // reaches this activity after it is gone.
        presenter.detachView()
        super.onDestroy()
    }
}
