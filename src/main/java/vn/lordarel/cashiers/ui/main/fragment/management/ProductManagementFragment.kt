/*
 * Builds the product-management menu: one button per product, stock, price-book, inventory or
 * return screen, each handing navigation to the hosting MainActivity. Injection happens in
 * setLayout, then createVariableView attaches the click handlers. Most handlers first ask the
 * activity's presenter whether a named permission group can be read, and only then open the
 * screen. The return-product button is shown and wired only when dataManager reports a shop
 * screen.
 */
package vn.lordarel.cashiers.ui.main.fragment.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.main.MainActivity

class ProductManagementFragment : BaseFragment() {

    /**
     * Set by the activity component in setLayout; as a lateinit field, any read before that
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * These lifecycle hooks are required by BaseFragment but have nothing to set up here.
     */
    override fun createVariableStart(bundle: Bundle) {}
    override fun createVariableReload(bundle: Bundle) {}
    override fun createVariableNormal(savedInstanceState: Bundle?) {}

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must run here, before createVariableView reads dataManager.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_product_management, container, false)
    }

    /**
     * Uses requireView() rather than the view parameter, so it throws IllegalStateException if
     * called while the fragment has no view.
     */
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {

        requireView().findViewById<Button>(R.id.layout_Category).setOnClickListener {
            // When the presenter returns false the click does nothing further in this fragment;
            // each button passes its own group name, such as "Product" or "PurchaseOrder".
            if (parent.presenter.isReadPermissionFlowGroup("Product"))
                parent.goToCategoryActivity()
        }

        requireView().findViewById<Button>(R.id.layout_ProductList).setOnClickListener {
            if (parent.presenter.isReadPermissionFlowGroup("Product"))
                parent.goToMenuV2Activity()
        }
        requireView().findViewById<Button>(R.id.layout_extraTopping).setOnClickListener {
            if (parent.presenter.isReadPermissionFlowGroup("Product"))
                parent.goToEditExtra()

        }
        requireView().findViewById<Button>(R.id.layout_OrderStock).setOnClickListener {
            if (parent.presenter.isReadPermissionFlowGroup("PurchaseOrder"))
                parent.goToOrderStockActivityV2()
        }
        // Unlike its neighbours, this button opens its screen without consulting the presenter.
        requireView().findViewById<Button>(R.id.layout_OrderKaravan).setOnClickListener {
            parent.goToOrderKaravanActivity()
        }
        requireView().findViewById<Button>(R.id.layout_PriceBookSetting).setOnClickListener {
            if (parent.presenter.isReadPermissionFlowGroup("PriceBook"))
                parent.goToPriceBookV2Activity()
        }
        requireView().findViewById<Button>(R.id.layout_Inventory).setOnClickListener {
            if (parent.presenter.isReadPermissionFlowGroup("InventoryCount"))
                parent.goToInventoryActivityV2()
        }

        // Visibility is set on both branches, so the layout's default visibility never decides the
        // outcome. The click listener is attached only in the visible case.
        if (dataManager.isScreenShop()) {
            requireView().findViewById<Button>(R.id.layout_return_product).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(R.id.layout_return_product).setOnClickListener {
                if (parent.presenter.isReadPermissionFlowGroup("Return"))
                    parent.goToReturnProductActivity()
            }
        }else{
            requireView().findViewById<Button>(R.id.layout_return_product).visibility =
                View.GONE
        }
    }

    /**
     * Recomputed on every access. The cast throws if the host activity is not a MainActivity.
     */
    private val parent: MainActivity
        get() = (baseActivity as MainActivity)
}
