package vn.lordarel.cashierspos365.injection.component;

import vn.lordarel.cashiers.ui.booking.BookingActivity;
import vn.lordarel.cashiers.ui.booking.detail.BookingDetailFragment;
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerFragment;
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowActivityV2;
import vn.lordarel.cashiers.ui.cashflowV2.detail.CashflowDetailFragment;
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListFragmentV2;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingActivity;
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity;
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailFragment;
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllFragment;
import vn.lordarel.cashiers.ui.edit.combomenu.ComboMenuActivity;
import vn.lordarel.cashiers.ui.edit.combomenu.detail.ComboDetailFragment;
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity;
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailFragment;
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallFragment;
import vn.lordarel.cashiers.ui.edit.extra.page.ExtraEditOverAllPage;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditChoose.OrderStockEditChooseFragment;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOverAllFragment;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.page.OrderStockEditChoosePage;
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailFragment;
import vn.lordarel.cashiers.ui.employee.EmployeeActivity;
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListFragment;
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailFragment;
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewFragment;
import vn.lordarel.cashiers.ui.employee.fragment.employeeedit.EmployeeEditFragment;
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListFragment;
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity;
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailFragment;
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListFragment;
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity;
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailFragment;
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallFragment;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.detail.SupplierGroupDetailFragment;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListFragment;
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity;
import vn.lordarel.cashiers.ui.grouptable.detail.GroupTableDetailFragment;
import vn.lordarel.cashiers.ui.grouptable.overall.GroupTableOverallFragment;
import vn.lordarel.cashiers.ui.history.HistoryReturnProductActivity;
import vn.lordarel.cashiers.ui.history.fragment.historydetail.HistoryDetailFragment;
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListFragment;
import vn.lordarel.cashiers.ui.historyOrder.HistoryOrderProductActivity;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListFragment;
import vn.lordarel.cashiers.ui.invoice.fragment.InvoiceDetail.InvoiceDetailFragment;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListFragment;
import vn.lordarel.cashiers.ui.invoice.invoicepayment.InvoicePaymentFragment;
import vn.lordarel.cashiers.ui.main.fragment.dashboard.DashboardFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.InvoiceManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.PartnerManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.ProductManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.PromotionManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.TableManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.map.MapFragment;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailFragment;
import vn.lordarel.cashiers.ui.mapsetting.roomObject.RoomObjectDetailFragment;
import vn.lordarel.cashiers.ui.menuv2.overall.MenuOverAllFragment;
import vn.lordarel.cashiers.ui.menuv2.page.MenuOverallPage;
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListFragment;
import vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail.OrderStockDetailFragment;
import vn.lordarel.cashiers.ui.partner.PartnerActivity;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment;
import vn.lordarel.cashiers.ui.payoo.PayooActivity;
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallFragment;
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListFragment;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalFragment;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailFragment;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookProductView.ProductOfPriceBookFragment;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailFragment;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallFragment;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointActivity;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductActivity;
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct;
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2;
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2;
import vn.lordarel.cashiers.ui.supplier.SupplierActivity;
import vn.lordarel.cashiers.ui.supplier.fragment.detail.SupplierDetailFragment;
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListFragment;
import vn.lordarel.cashiers.ui.voucher.MoreActivity;
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingFragment;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherFragment;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Fragment;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Fragment;

/**
 * Both types share one enclosing instance. ActivityComponentImpl is a non-static inner class, so
 * each call it makes to injectXxx(...) runs against that outer instance and its state.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {

    /*
     * Routes each inject(...) overload to the matching injection method
     * of the enclosing component.
     */
    private final class ActivityComponentImpl implements ActivityComponent {
        /**
         * Java chooses among these inject overloads at compile time, using the declared type of
         * the argument. A caller holding only a supertype reference cannot reach an overload. If
         * one argument type extends another, the most specific overload wins.
         */
        @Override
        public void inject(InvoiceListFragment invoiceListFragment) {
            injectInvoiceListFragment(invoiceListFragment);
        }

        @Override
        public void inject(InvoiceDetailFragment invoiceDetailFragment) {
            injectInvoiceDetailFragment(invoiceDetailFragment);
        }

        @Override
        public void inject(InvoicePaymentFragment invoicePaymentFragment) {
            injectInvoicePaymentFragment(invoicePaymentFragment);
        }

        @Override
        public void inject(ExtraEditActivity extraEditActivity) {
            injectExtraEditActivity(extraEditActivity);
        }

        @Override
        public void inject(ExtraEditOverallFragment extraEditOverallFragment) {
            injectExtraEditOverallFragment(extraEditOverallFragment);
        }

        @Override
        public void inject(ExtraEditDetailFragment extraEditDetailFragment) {
            injectExtraEditDetailFragment(extraEditDetailFragment);
        }

        @Override
        public void inject(ExtraEditOverAllPage extraEditOverAllPage) {
            injectExtraEditOverAllPage(extraEditOverAllPage);
        }

        @Override
        public void inject(OrderStockActivity orderStockActivity) {
            injectOrderStockActivity(orderStockActivity);
        }

        @Override
        public void inject(OrderStockListFragment orderStockListFragment) {
            injectOrderStockListFragment(orderStockListFragment);
        }

        @Override
        public void inject(OrderStockDetailFragment orderStockDetailFragment) {
            injectOrderStockDetailFragment(orderStockDetailFragment);
        }

        /**
         * This parameter has type OrderStockEActivity and goes to injectOrderStockEActivity.
         * OrderStockEditActivity is a separate type, handled at line 534, even though this
         * parameter is named orderStockEditActivity.
         */
        @Override
        public void inject(OrderStockEActivity orderStockEditActivity) {
            injectOrderStockEActivity(orderStockEditActivity);
        }

        @Override
        public void inject(OrderStockEditOverAllFragment OrderStockEditOverAllFragment) {
            injectOrderStockEditOverAllFragment(OrderStockEditOverAllFragment);
        }

        @Override
        public void inject(OrderStockEditChooseFragment OrderStockEditChooseFragment) {
            injectOrderStockEditChooseFragment(OrderStockEditChooseFragment);
        }

        @Override
        public void inject(OrderStockEditChoosePage OrderStockEditChoosePage) {
            injectOrderStockEditChoosePage(OrderStockEditChoosePage);
        }

        @Override
        public void inject(BookingActivity BookingActivity) {
            injectBookingActivity(BookingActivity);
        }

        @Override
        public void inject(BookingSchedulerFragment bookingSchedulerFragment) {
            injectBookingSchedulerFragment(bookingSchedulerFragment);
        }

        @Override
        public void inject(BookingDetailFragment bookingDetailFragment) {
            injectBookingDetailFragment(bookingDetailFragment);
        }

        /**
         * The CastFlow types here and the CashFlow V2 types further down are different classes in
         * different packages. Adding a handler to one family does not cover the other.
         */
        @Override
        public void inject(CastFlowActivity castFlowActivity) {
            injectCastFlowActivity(castFlowActivity);
        }

        @Override
        public void inject(CastFlowListOverAllFragment castFlowListOverAllFragment) {
            injectCastFlowListOverAllFragment(castFlowListOverAllFragment);
        }

        @Override
        public void inject(CastFlowDetailFragment castFlowDetailFragment) {
            injectCastFlowDetailFragment(castFlowDetailFragment);
        }

        @Override
        public void inject(MoreActivity moreActivity) {
            injectMoreActivity(moreActivity);
        }

        /**
         * VoucherSettingFragment from the voucher package and the voucherV2 fragments at lines 324
         * to 341 are distinct types. Each one needs its own overload and injector.
         */
        @Override
        public void inject(VoucherSettingFragment voucherSettingFragment) {
            injectVoucherSettingFragment(voucherSettingFragment);
        }

        @Override
        public void inject(DashboardFragment dashboardFragment) {
            injectDashboardFragment(dashboardFragment);
        }

        @Override
        public void inject(HistoryListFragment historyListFragment) {
            injectHistoryListFragment(historyListFragment);

        }

        @Override
        public void inject(HistoryReturnProductActivity historyReturnProductActivity) {
            injectHistoryReturnProductActivity(historyReturnProductActivity);
        }

        @Override
        public void inject(HistoryDetailFragment historyDetailFragment) {
            injectHistoryDetailFragment(historyDetailFragment);

        }

        @Override
        public void inject(HistoryOrderListFragment historyOrderListFragment) {
            injectHistoryOrderListFragment(historyOrderListFragment);
        }

        @Override
        public void inject(HistoryOrderProductActivity historyOrderProductActivity) {
            injectHistoryOrderProductActivity(historyOrderProductActivity);
        }

        @Override
        public void inject(ReturnProductActivity returnProductActivity) {
            injectReturnProductActivity(returnProductActivity);
        }

        @Override
        public void inject(ReturnProductOverallFragment returnProductOverallFragment) {
            injectReturnProductOverallFragment(returnProductOverallFragment);
        }

        @Override
        public void inject(ReturnProductDetailFragment returnProductDetailFragment) {
            injectReturnProductDetailFragment(returnProductDetailFragment);
        }

        @Override
        public void inject(ReturnProductEditActivity returnProductEditActivity) {
            injectReturnProductEditActivity(returnProductEditActivity);
        }

        @Override
        public void inject(ReturnProductEditDetailFragment returnProductEditDetailFragment) {
            injectReturnProductEditDetailFragment(returnProductEditDetailFragment);
        }

        @Override
        public void inject(InvoiceManagementFragment invoiceManagementFragment) {
            injectInvoiceManagementFragment(invoiceManagementFragment);
        }

        @Override
        public void inject(TableManagementFragment tableManagementFragment) {
            injectTableManagementFragment(tableManagementFragment);
        }

        @Override
        public void inject(ProductManagementFragment productManagementFragment) {
            injectProductManagementFragment(productManagementFragment);
        }

        @Override
        public void inject(PartnerManagementFragment partnerManagementFragment) {
            injectPartnerManagementFragment(partnerManagementFragment);
        }

        @Override
        public void inject(PromotionManagementFragment promotionManagementFragment) {
            injectPromotionManagementFragment(promotionManagementFragment);
        }

        @Override
        public void inject(GroupTableActivity grouptableActivity) {
            injectGroupTableActivity(grouptableActivity);
        }

        @Override
        public void inject(GroupTableOverallFragment grouptableOverall) {
            injectGroupTableOverallFragment(grouptableOverall);
        }

        @Override
        public void inject(GroupTableDetailFragment grouptableDetailFragment) {
            injectGroupTableDetailFragment(grouptableDetailFragment);
        }

        @Override
        public void inject(CategoryActivity categoryActivity) {
            injectCategoryActivity(categoryActivity);
        }

        @Override
        public void inject(CategoryOverallFragment categoryOverallFragment) {
            injectCategoryOverallFragment(categoryOverallFragment);
        }

        @Override
        public void inject(CategoryDetailFragment categoryDetailFragment) {
            injectCategoryDetailFragment(categoryDetailFragment);
        }

        @Override
        public void inject(VoucherSettingListV2Fragment voucherSettingListV2Fragment) {
            injectVoucherSettingListV2Fragment(voucherSettingListV2Fragment);
        }

        @Override
        public void inject(VoucherSettingV2Activity voucherSettingV2Activity) {
            injectVoucherSettingV2Activity(voucherSettingV2Activity);
        }

        @Override
        public void inject(AddNewVoucherFragment addNewVoucherFragment) {
            injectAddNewVoucherFragment(addNewVoucherFragment);
        }

        @Override
        public void inject(VoucherSettingDetailV2Fragment voucherSettingDetailV2Fragment) {
            injectVoucherSettingDetailV2Fragment(voucherSettingDetailV2Fragment);
        }

        /**
         * The type is fully qualified because the menuv2 MenuActivity is not imported. The "2"
         * suffix on the target method keeps it apart from any other MenuActivity handler in the
         * enclosing class. Only this package's type compiles against this overload.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.menuv2.MenuActivity menuActivity) {
            injectMenuActivity2(menuActivity);
        }

        @Override
        public void inject(MenuOverallPage menuOverallPage) {
            injectMenuOverallPage(menuOverallPage);
        }

        @Override
        public void inject(MenuOverAllFragment menuOverAllFragment) {
            injectMenuOverAllFragment(menuOverAllFragment);
        }

        /**
         * The menuv2.detail MenuDetailFragment is written out in full for the same reason as
         * MenuActivity above, and is routed to the "2"-suffixed injector.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment menuDetailFragment) {
            injectMenuDetailFragment2(menuDetailFragment);
        }

        @Override
        public void inject(GroupPartnerActivity groupPartnerActivity) {
            injectGroupPartnerActivity(groupPartnerActivity);
        }

        @Override
        public void inject(GroupPartnerListFragment groupPartnerListFragment) {
            injectGroupPartnerListFragment(groupPartnerListFragment);
        }

        @Override
        public void inject(GroupPartnerDetailFragment groupPartnerDetailFragment) {
            injectGroupPartnerDetailFragment(groupPartnerDetailFragment);
        }

        @Override
        public void inject(PartnerActivity partnerActivity) {
            injectPartnerActivity(partnerActivity);
        }

        @Override
        public void inject(PartnerListFragment partnerListFragment) {
            injectPartnerListFragment(partnerListFragment);
        }

        /**
         * The PartnerDetailFragment in partner.fragment.detail is named in full and routed to
         * injectPartnerDetailFragment2. The numeric suffix is the only thing that tells this
         * handler apart from others for a type with the same simple name.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment partnerDetailFragment) {
            injectPartnerDetailFragment2(partnerDetailFragment);
        }

        @Override
        public void inject(SupplierGroupActivity supplierGroupActivity) {
            injectSupplierGroupActivity(supplierGroupActivity);
        }

        @Override
        public void inject(SupplierGroupListFragment supplierGroupListFragment) {
            injectSupplierGroupListFragment(supplierGroupListFragment);
        }

        @Override
        public void inject(SupplierGroupDetailFragment supplierGroupDetailFragment) {
            injectSupplierGroupDetailFragment(supplierGroupDetailFragment);
        }

        @Override
        public void inject(SupplierActivity supplierActivity) {
            injectSupplierActivity(supplierActivity);
        }

        @Override
        public void inject(SupplierListFragment supplierListFragment) {
            injectSupplierListFragment(supplierListFragment);
        }

        /**
         * The parameter is named supplierActivity but is declared as SupplierDetailFragment. The
         * declared type decides the overload, so it goes to injectSupplierDetailFragment.
         */
        @Override
        public void inject(SupplierDetailFragment supplierActivity) {
            injectSupplierDetailFragment(supplierActivity);
        }

        @Override
        public void inject(EmployeeActivity employeeActivity) {
            injectEmployeeActivity(employeeActivity);
        }

        @Override
        public void inject(EmployeeListFragment employeeListFragment) {
            injectEmployeeListFragment(employeeListFragment);
        }

        @Override
        public void inject(EmployeeDetailFragment employeeDetailFragment) {
            injectEmployeeDetailFragment(employeeDetailFragment);
        }

        @Override
        public void inject(EmployeeEditFragment employeeEditFragment) {
            injectEmployeeEditFragment(employeeEditFragment);
        }

        @Override
        public void inject(AuthorityListFragment authorityListFragment) {
            injectAuthorityListFragment(authorityListFragment);
        }

        @Override
        public void inject(EmployeeAddNewFragment employeeAddNewFragment) {
            injectEmployeeAddNewFragment(employeeAddNewFragment);
        }

        /**
         * CashFlowActivityV2 and its fragments at lines 459 and 464 are separate types from
         * CastFlowActivity and its fragments at lines 187 to 199. Each family has its own
         * injectors, and they are not interchangeable.
         */
        @Override
        public void inject(CashFlowActivityV2 cashFlowActivityNewFragment) {
            injectCashFlowActivityV2(cashFlowActivityNewFragment);
        }

        @Override
        public void inject(CashFlowListFragmentV2 cashFlowListFragmentNewFragment) {
            injectCashFlowListFragmentV2(cashFlowListFragmentNewFragment);
        }

        @Override
        public void inject(CashflowDetailFragment cashflowDetailFragment) {
            injectCashflowDetailFragment(cashflowDetailFragment);
        }

        @Override
        public void inject(PriceBookV2Activity priceBookV2Activity) {
            injectPriceBookV2Activity(priceBookV2Activity);
        }

        @Override
        public void inject(ProductOfPriceBookFragment productOfPriceBookFragment) {
            injectProductOfPriceBookFragment(productOfPriceBookFragment);
        }

        @Override
        public void inject(PriceBookDetailFragment priceBookDetailFragment) {
            injectPriceBookDetailFragment(priceBookDetailFragment);
        }

        @Override
        public void inject(AddNewPriceListFragment addNewPriceListFragment) {
            injectAddNewPriceListFragment(addNewPriceListFragment);
        }

        @Override
        public void inject(InstitutePriceListNormalFragment institutePriceListNormalFragment) {
            injectInstitutePriceListNormalFragment(institutePriceListNormalFragment);
        }

        /**
         * The simple name OrderStockActivity is already taken by the import from the orderstock
         * package, which the overload at line 137 uses. The orderstockv2 type must therefore be
         * fully qualified here, and it is sent to injectOrderStockActivity2 so the two activities
         * never share an injector.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity orderStockActivity) {
            injectOrderStockActivity2(orderStockActivity);
        }

        /**
         * OrderStockListFragment is also imported from orderstock.fragment.OrderStockList (line
         * 142). This overload only accepts the orderstockv2 overall variant and routes it to the
         * "2" injector.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListFragment orderStockListFragment) {
            injectOrderStockListFragment2(orderStockListFragment);
        }

        /**
         * Three classes named OrderStockDetailFragment meet in this component. The imported
         * orderstocklist one goes to injectOrderStockDetailFragment at line 147. This edit v2 one
         * goes to suffix 2, and the orderstockv2 detail view goes to suffix 3 at line 509. Since
         * each injector takes its own parameter type, routing one to the wrong suffix fails to
         * compile instead of injecting the wrong fields.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailFragment orderStockDetailFragment) {
            injectOrderStockDetailFragment2(orderStockDetailFragment);
        }

        /**
         * The orderstockv2 detail-view fragment is the third class with this simple name, so it
         * uses suffix 3. Keep the pairing between suffix and package consistent with line 504.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment orderStockDetailFragment) {
            injectOrderStockDetailFragment3(orderStockDetailFragment);
        }

        /**
         * No other InventoryActivity is imported, but this one is still fully qualified and gets
         * suffix 2. Any future import of a type with the same simple name must not replace this
         * package-qualified form.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity inventoryV2Activity) {
            injectInventoryActivity2(inventoryV2Activity);
        }

        /**
         * The inventoryv2 list fragment is routed to injectInventoryListFragment2. Its package is
         * the only thing that separates it from any other InventoryListFragment.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListFragment inventoryListFragment) {
            injectInventoryListFragment2(inventoryListFragment);
        }

        /**
         * Two InventoryDetailFragment types are handled here. The one in
         * edit.inventoryeditv2.detail goes to suffix 2, and the one in
         * inventoryv2.fragment.detailview goes to suffix 3 at line 529. The split mirrors the
         * order-stock detail fragments at lines 504 and 509.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment inventoryDetailFragment) {
            injectInventoryDetailFragment2(inventoryDetailFragment);
        }

        /**
         * This is the detail-view variant of InventoryDetailFragment and pairs with suffix 3.
         * Swapping the suffix between this and line 524 breaks compilation, because each
         * injector's parameter type differs.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment inventoryDetailFragment) {
            injectInventoryDetailFragment3(inventoryDetailFragment);
        }

        /**
         * The orderstockeditv2 OrderStockEditActivity is imported by its simple name. It stays
         * apart from OrderStockEActivity at line 152, and each has its own injector.
         */
        @Override
        public void inject(OrderStockEditActivity orderStockEditActivity) {
            injectOrderStockEditActivity(orderStockEditActivity);
        }

        @Override
        public void inject(vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity inventoryEditActivity) {
            // The inventoryeditv2 InventoryEditActivity is fully qualified and sent to the "2"
            // injector, following the same convention as the other v2 inventory types.
            injectInventoryEditActivity2(inventoryEditActivity);
        }

        @Override
        public void inject(ComboMenuActivity comboMenuActivity) {
            injectComboMenuActivity(comboMenuActivity);
        }

        @Override
        public void inject(ComboDetailFragment comboDetailFragment) {
            injectComboDetailFragment(comboDetailFragment);
        }

        @Override
        public void inject(SearchActivityV2 searchActivityV2) {
            injectSearchActivityV2(searchActivityV2);
        }

        @Override
        public void inject(SearchPageFragmentV2 searchPageFragmentV2) {
            injectSearchPageFragmentV2(searchPageFragmentV2);
        }

        /**
         * The parameter name is reused from the SearchActivityV2 overload, but the type is
         * SearchOneProductActivity. The call therefore reaches injectSearchOneProductActivity, not
         * injectSearchActivityV2.
         */
        @Override
        public void inject(SearchOneProductActivity searchActivityV2) {
            injectSearchOneProductActivity(searchActivityV2);
        }

        /**
         * The parameter name is again reused from the V2 search overload. The declared type
         * SearchPageFragmentOneProduct decides the target, injectSearchPageFragmentOneProduct.
         */
        @Override
        public void inject(SearchPageFragmentOneProduct searchPageFragmentV2) {
            injectSearchPageFragmentOneProduct(searchPageFragmentV2);
        }

        @Override
        public void inject(CashierSettingActivity cashierActivity) {
            injectCashierSettingActivity(cashierActivity);
        }

        @Override
        public void inject(MapSettingActivity mapSettingActivity) {
            injectMapSettingActivity(mapSettingActivity);
        }

        @Override
        public void inject(MapTableDetailFragment mapTableDetailFragment) {
            injectMapTableDetailFragment(mapTableDetailFragment);
        }

        @Override
        public void inject(RoomObjectDetailFragment roomObjectDetailFragment) {
            injectRoomObjectDetailFragment(roomObjectDetailFragment);
        }

        @Override
        public void inject(MapFragment mapFragment) {
            injectMapFragment(mapFragment);
        }

        @Override
        public void inject(RewardPointActivity rewardPointActivity) {
            injectRewardPointActivity(rewardPointActivity);
        }

        @Override
        public void inject(PayooActivity payooActivity) {
            injectPayooActivity(payooActivity);
        }

        @Override
        public void inject(PayooOverallFragment payooOverallFragment) {
            injectPayooOverallFragment(payooOverallFragment);
        }
    }
}
