package vn.lordarel.cashiers.ui.edit.combomenu.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Components
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.edit.combomenu.ComboMenuActivity
import vn.lordarel.cashiers.ui.edit.combomenu.adapter.ComboMenuAdapter
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * The parts of one combo: products are added from the search screen (or the side panel on a wide
 * screen), their quantities edited in the list; Done sends the parts back to the product form
 * (BusEvent.SendComponentProduct), which saves them with the product.
 */
class ComboDetailFragment : BaseFragment(), ComboDetailContract.View {

    @Inject lateinit var presenter: ComboDetailPresenter

    @Inject lateinit var adapter: ComboMenuAdapter

    @Inject lateinit var bus: EventBus

    var components: Components = Components()

    /** Quantity of each part, by product id. */
    val currentMapProduct: Map<Int, Double>
        get() = components.results.associate { it.productId to it.quantity }

    override fun createVariableStart(bundle: Bundle) {
        try {
            val given = bundle.getSerializable(ComboMenuActivity.BUNDLE_PRODUCT_COMPONENT) as Components
            components = given.copy(results = given.results.toMutableList())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_combo_detail, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<BaseRecycleView>(R.id.rcView).setAdapter(
            adapter.setListener({ position, item ->
                // The unit button switches between the small and the large unit, where there is one.
                if (item.product.largeUnit.isNotEmpty()) {
                    item.product.isLargeUnit = !item.product.isLargeUnit
                    adapter.updateItem(position)
                }
            }, { _, item ->
                components.results = components.results.filter { it !== item }.toMutableList()
                components.updateCount()
                updateCount(components)
                displayImageEmpty(components.results.isEmpty())
                showListComponent(components)
            }, { _, _ -> })
        )
        requireView().findViewById<BaseRecycleView>(R.id.rcView).initLinearLayoutManager()
        requireView().findViewById<Button>(R.id.btnChooseProduct).setOnClickListener {
            getParent().goToSearchActivity(components.results.map { it.product })
        }
        requireView().findViewById<Button>(R.id.btnDone).setOnClickListener {
            components.updateCount()
            bus.post(BusEvent.SendComponentProduct(components))
            getParent().finish()
        }
        updateCount(components)
        displayImageEmpty(components.results.isEmpty())
        showListComponent(components)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (!bus.isRegistered(this)) bus.register(this)
    }

    override fun onDestroy() {
        bus.unregister(this)
        presenter.detachView()
        super.onDestroy()
    }

    fun getParent(): ComboMenuActivity = baseActivity as ComboMenuActivity

    override fun showListComponent(components: Components) {
        adapter.setList(components.results)
        adapter.reloadAll()
    }

    override fun updateCount(components: Components) {
        requireView().findViewById<TextView>(R.id.tvCount).text =
            "${components.results.size.numberFormat()} ${getString(R.string.san_pham)}"
    }

    override fun displayImageEmpty(isEmpty: Boolean) {
        requireView().findViewById<ImageView>(R.id.imageStateEmpty).visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /** A combo is no order: like the stock-order form, it gives a blank one to the search panel. */
    fun getCurrentJsonContent(): JsonContent = JsonContent()

    /**
     * The search screen sends back every product chosen; parts already in the combo keep their
     * quantity, new ones come with the quantity chosen (at least one) and their cost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProductAfterSearch(event: BusEvent.SendDataAfterSearchComplete) {
        val old = components.results.associateBy { it.productId }
        components.results = event.products.map { product ->
            old[product.safeId] ?: ComponentsDetail.convertFromProduct(product).also { part ->
                if (product.quantity > 0) part.quantity = product.quantity
                presenter.getCost(part) { showListComponent(components) }
            }
        }.toMutableList()
        components.updateCount()
        updateCount(components)
        displayImageEmpty(components.results.isEmpty())
        showListComponent(components)
    }
}
