package vn.lordarel.cashierspos365.injection.component;

import android.app.Activity;
import android.content.Context;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.cashflowV2.adapter.CashFlowListAdapterV2;
import vn.lordarel.cashiers.ui.cashflowV2.detail.CashflowDetailPresenter;
import vn.lordarel.cashiers.ui.edit.combomenu.ComboMenuPresenter;
import vn.lordarel.cashiers.ui.edit.combomenu.adapter.ComboMenuAdapter;
import vn.lordarel.cashiers.ui.edit.combomenu.detail.ComboDetailPresenter;
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditPresenter;
import vn.lordarel.cashiers.ui.employee.adapter.AuthorityAdapter;
import vn.lordarel.cashiers.ui.employee.adapter.EmployeeListAdapter;
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.employeeedit.EmployeeEditPresenter;
import vn.lordarel.cashiers.ui.grouppartner.adapter.GroupPartnerAdapter;
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailPresenter;
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListPresenter;
import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryDetailAdapter;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupAdapter;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupAdapter_Factory;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupDetailAdapter;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.detail.SupplierGroupDetailPresenter;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListPresenter;
import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryAdapter_Factory;
import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryDetailViewAdapter;
import vn.lordarel.cashiers.ui.menuv2.adapter.ComponentAdapter;
import vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter_Factory;
import vn.lordarel.cashiers.ui.menuv2.overall.MenuOverAllPresenter;
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockAdapter_Factory;
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailViewAdapter;
import vn.lordarel.cashiers.ui.partner.PartnerPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookDetailAdapter;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.ProductOfPriceListAdapter;
import vn.lordarel.cashiers.ui.searchoneproduct.adapter.SearchOneProductAdapter;
import vn.lordarel.cashiers.ui.supplier.SupplierPresenter;
import vn.lordarel.cashiers.ui.supplier.adapter.SupplierAdapter;
import vn.lordarel.cashiers.ui.supplier.adapter.SupplierAdapter_Factory;
import vn.lordarel.cashiers.ui.supplier.fragment.detail.SupplierDetailPresenter;
import vn.lordarel.cashiers.ui.voucherV2.adapter.VoucherV2Adapter;

public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
    /**
     * Read by the inner component for every application-wide dependency. It must be assigned
     * before any getter runs, or each call fails with a NullPointerException.
     */
    private ApplicationComponent applicationComponent;

    // Activity-scoped component that builds presenters and adapters from the application component's dependencies.
    private final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Must be set before any adapter getter is called. Adapters receive the Activity from this
         * provider, while presenters take context() from the application component.
         */
        private Provider<Activity> provideActivity$app_pos365ReleaseProvider;
        /**
         * Used only by getOrderStockEditPresenter. That presenter gets this provider's context,
         * not applicationComponent.context().
         */
        private Provider<Context> providesContext$app_pos365ReleaseProvider;

        /**
         * Adapters take the Activity from the activity-scoped provider, so each one is tied to the
         * current screen.
         */
        private CategoryDetailAdapter getCategoryDetailAdapter() {
            return new CategoryDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private VoucherV2Adapter getVoucherV2Adapter() {
            return new VoucherV2Adapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * Each Preconditions.checkNotNull call throws a NullPointerException with the given
         * message if the application component returns null. The failure therefore happens here,
         * and the presenter never holds a null dependency. Arguments are passed in the
         * constructor's parameter order.
         */
        private vn.lordarel.cashiers.ui.menuv2.MenuPresenter getMenuPresenter() {
            return new vn.lordarel.cashiers.ui.menuv2.MenuPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Built through the factory and then passed to injectMenuOverallAdapter, so members the
         * constructor does not set are filled in. Calling the constructor directly would leave
         * those fields unset.
         */
        private vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter getMenuOverallAdapter2() {
            return injectMenuOverallAdapter(
                    MenuOverallAdapter_Factory.newMenuOverallAdapter(provideActivity$app_pos365ReleaseProvider.get()));
        }

        private MenuOverAllPresenter getMenuOverAllPresenter() {
            return new MenuOverAllPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private vn.lordarel.cashiers.ui.menuv2.adapter.CategoryAdapter getCategoryAdapter2() {
            return new vn.lordarel.cashiers.ui.menuv2.adapter.CategoryAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * This is the only presenter here that also takes escPosManager(). A null from that method
         * fails like the other checked arguments.
         */
        private vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailPresenter getMenuDetailPresenter() {
            return new vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.escPosManager(), "Cannot return null from a non-@Nullable component method"));
        }

        private ComponentAdapter getComponentAdapter() {
            return new ComponentAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * The three group-partner presenters and CashflowDetailPresenter also need
         * databaseHelper(), which is checked for null like dataManager().
         */
        private GroupPartnerListPresenter getGroupPartnerListPresenter() {
            return new GroupPartnerListPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private GroupPartnerAdapter getGroupPartnerAdapter() {
            return new GroupPartnerAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private GroupPartnerDetailPresenter getGroupPartnerDetailPresenter() {
            return new GroupPartnerDetailPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private vn.lordarel.cashiers.ui.grouppartner.adapter.PartnerAdapter getPartnerAdapter2() {
            return new vn.lordarel.cashiers.ui.grouppartner.adapter.PartnerAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * Takes four dependencies in the order dataManager, databaseHelper, preferencesHelper,
         * context. Reordering them here would need a matching change to the constructor.
         */
        private PartnerPresenter getPartnerPresenter() {
            return new PartnerPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private SupplierGroupListPresenter getSupplierGroupListPresenter() {
            return new SupplierGroupListPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Goes through injectSupplierGroupAdapter after the factory call, so member injection runs
         * on each new adapter.
         */
        private SupplierGroupAdapter getSupplierGroupAdapter() {
            return injectSupplierGroupAdapter(
                    SupplierGroupAdapter_Factory.newSupplierGroupAdapter(provideActivity$app_pos365ReleaseProvider.get()));
        }

        private SupplierGroupDetailAdapter getSupplierGroupDetailAdapter() {
            return new SupplierGroupDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * Passes context before dataManager, the reverse of most presenters here. Argument order
         * follows this presenter's constructor.
         */
        private SupplierGroupDetailPresenter getSupplierGroupDetailPresenter() {
            return new SupplierGroupDetailPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
        }

        private SupplierPresenter getSupplierPresenter() {
            return new SupplierPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Injected after construction, like the other factory-built adapters. The adapter is
         * complete only once injectSupplierAdapter returns.
         */
        private SupplierAdapter getSupplierAdapter() {
            return injectSupplierAdapter(
                    SupplierAdapter_Factory.newSupplierAdapter(provideActivity$app_pos365ReleaseProvider.get()));
        }

        private SupplierDetailPresenter getSupplierDetailPresenter() {
            return new SupplierDetailPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private EmployeeListAdapter getEmployeeListAdapter() {
            return new EmployeeListAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * Needs no context, only dataManager and preferencesHelper.
         */
        private EmployeeEditPresenter getEmployeeEditPresenter() {
            return new EmployeeEditPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
        }

        private AuthorityAdapter getAuthorityAdapter() {
            return new AuthorityAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private EmployeeAddNewPresenter getEmployeeAddNewPresenter() {
            return new EmployeeAddNewPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private CashFlowListAdapterV2 getCashFlowListAdapterV2() {
            return new CashFlowListAdapterV2(provideActivity$app_pos365ReleaseProvider.get());
        }

        private CashflowDetailPresenter getCashflowDetailPresenter() {
            return new CashflowDetailPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Returns the cashflow package's PartnerAdapter. getPartnerAdapter2 returns the
         * grouppartner package's class of the same name.
         */
        private vn.lordarel.cashiers.ui.cashflowV2.adapter.PartnerAdapter getPartnerAdapter3() {
            return new vn.lordarel.cashiers.ui.cashflowV2.adapter.PartnerAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private ProductOfPriceListAdapter getProductOfPriceListAdapter() {
            return new ProductOfPriceListAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private PriceBookDetailAdapter getPriceBookDetailAdapter() {
            return new PriceBookDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListPresenter getOrderStockListPresenter() {
            return new vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Built through the factory and then member-injected. A plain constructor call would skip
         * that step.
         */
        private vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockAdapter getOrderStockAdapter2() {
            return injectOrderStockAdapter(
                    OrderStockAdapter_Factory.newOrderStockAdapter(provideActivity$app_pos365ReleaseProvider.get()));
        }

        /**
         * Fully qualified because other packages define classes with the same simple name.
         */
        private vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailPresenter getOrderStockDetailPresenter() {
            return new vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailAdapter getOrderStockDetailAdapter2() {
            return new vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private OrderStockDetailViewAdapter getOrderStockDetailViewAdapter() {
            return new OrderStockDetailViewAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * Factory construction is followed by injectInventoryAdapter so injected members are
         * populated.
         */
        private vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryAdapter getInventoryAdapter2() {
            return injectInventoryAdapter(
                    InventoryAdapter_Factory.newInventoryAdapter(provideActivity$app_pos365ReleaseProvider.get()));
        }

        /**
         * This InventoryDetailPresenter comes from the edit package. getInventoryDetailPresenter2
         * returns the class of the same name from the detail-view package, which takes only
         * dataManager and context.
         */
        private vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailPresenter getInventoryDetailPresenter() {
            return new vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryDetailAdapter getInventoryDetailAdapter2() {
            return new vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * A different class from the one returned by getInventoryDetailPresenter, despite the
         * shared simple name.
         */
        private vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailPresenter getInventoryDetailPresenter2() {
            return new vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private InventoryDetailViewAdapter getInventoryDetailViewAdapter() {
            return new InventoryDetailViewAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * Takes its context from the activity component's provider, without a null check, and
         * passes it first. Swapping in applicationComponent.context() would change which context
         * the presenter sees.
         */
        private OrderStockEditPresenter getOrderStockEditPresenter() {
            return new OrderStockEditPresenter(
                    providesContext$app_pos365ReleaseProvider.get(),
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Passes context first, then dataManager, with both checked for null.
         */
        private vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditPresenter getInventoryEditPresenter() {
            return new vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Depends only on the application context.
         */
        private ComboMenuPresenter getComboMenuPresenter() {
            return new ComboMenuPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
        }

        private ComboDetailPresenter getComboDetailPresenter() {
            return new ComboDetailPresenter(
                    Preconditions.checkNotNull(
                            applicationComponent.context(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(
                            applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
        }

        private ComboMenuAdapter getComboMenuAdapter() {
            return new ComboMenuAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private SearchOneProductAdapter getSearchOneProductAdapter() {
            return new SearchOneProductAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }
    }
}
