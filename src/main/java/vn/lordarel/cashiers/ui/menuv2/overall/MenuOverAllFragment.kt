/*
 * Shows a strip of categories with the picked category's product page below it, and opens the
 * product form from the add button. setLayout injects the fields and attaches the presenter before
 * inflating the layout. createVariableNormal asks the presenter for categories and registers on
 * the activity's bus. showCategories then fills the adapter and, if no page is shown yet, opens
 * the first category. Insert and update events arriving on the bus reload the categories.
 * onDestroyView unregisters from the bus and detaches the presenter, which also disposes its
 * pending loads.
 */
package vn.lordarel.cashiers.ui.menuv2.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_menu_overall_v2.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryAdapter
import vn.lordarel.cashiers.ui.menuv2.MenuActivity
import vn.lordarel.cashiers.ui.menuv2.page.MenuOverallPage
import javax.inject.Inject

/**
 * The product list: the categories across the top ("All" first); a tap shows that category's
 * products (MenuOverallPage) below. The add button opens an empty product form.
 */
class MenuOverAllFragment : BaseFragment(), MenuOverAllContract.View {

    /**
     * This is lateinit and is set only by the inject call in setLayout. Reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: MenuOverAllPresenter

    @Inject
    lateinit var categoryAdapter: CategoryAdapter

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must come before the next line: until the component injects, both lateinit fields are
        // empty, and attachView would fail.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_menu_overall_v2, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {}

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // The one-argument tap callback and the two-argument callback both open the tapped
        // category. The second argument of the two-argument callback is ignored.
        recycleCategory.adapter = categoryAdapter.setListener("", { showCategory(it) }, { categorie, _ -> showCategory(categorie) })
        recycleCategory.initLinearLayoutManager(isHorizontal = true)
        addNewView.setOnClickListener {
            // Without create permission, only a toast is shown and the form stays closed.
            if (!parent.isCreatePermission()) {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            // Opens the detail form with a freshly built Product.
            parent.goToDetailFragment(Product(), 0)
        }
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        presenter.getCategories()
        // The check guards against a second registration when createVariableNormal runs again
        // while the fragment is still registered, because EventBus throws if the same subscriber
        // registers twice.
        if (!parent.bus.isRegistered(this)) parent.bus.register(this)
    }

    /** A product saved in the form: the categories are loaded again, so each counts it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCompleted(event: BusEvent.InsertProduct) = presenter.getCategories()

    /**
     * Reloads the categories the same way as after an insert, so the product counts shown reflect
     * the edited product.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateComplete(event: BusEvent.UpdateProduct) = presenter.getCategories()

    override fun showCategories(categories: List<Categorie>) {
        categoryAdapter.setList(categories)
        // A page is opened only when the container is still empty. A reload after an insert or
        // update therefore keeps the category the user picked instead of jumping back to the first
        // one. An empty list opens no page.
        if (categories.isNotEmpty() && childFragmentManager.findFragmentById(R.id.layoutMenuPage) == null)
            showCategory(categories[0])
    }

    /** Shows the products of one category (id 0: every category). */
    fun showCategory(categorie: Categorie) {
        // replace removes any page already in the container, so only one category page exists at a
        // time. commitAllowingStateLoss lets the switch happen even after the state has been
        // saved, but then the change can be lost when that state is restored.
        childFragmentManager.beginTransaction()
                .replace(R.id.layoutMenuPage, MenuOverallPage.newInstance(categorie))
                .commitAllowingStateLoss()
    }

    /**
     * Casts on each read. If the host activity is not a MenuActivity, the cast throws
     * ClassCastException.
     */
    private val parent: MenuActivity
        get() = baseActivity as MenuActivity

    /**
     * Unregistering before super stops bus events from reaching a fragment whose views are gone.
     * Detaching also clears the presenter's running loads.
     */
    override fun onDestroyView() {
        parent.bus.unregister(this)
        presenter.detachView()
        super.onDestroyView()
    }
}
