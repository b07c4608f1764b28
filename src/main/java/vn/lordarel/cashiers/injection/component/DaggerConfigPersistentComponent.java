package vn.lordarel.cashiers.injection.component;

import android.app.Activity;
import android.content.Context;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.remote.Pos365Service;
import vn.lordarel.cashiers.injection.modul.ActivityModule;
import vn.lordarel.cashiers.injection.modul.ActivityModule_ProvideActivity$app_pos365ReleaseFactory;
import vn.lordarel.cashiers.injection.modul.ActivityModule_ProvidesContext$app_pos365ReleaseFactory;
import vn.lordarel.cashiers.print.EscPosManager;
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity;
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.activelicense.ActiveLicensePresenter;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.booking.BookingActivity;
import vn.lordarel.cashiers.ui.booking.BookingActivity_MembersInjector;
import vn.lordarel.cashiers.ui.booking.BookingPresenter;
import vn.lordarel.cashiers.ui.booking.BookingPresenter_Factory;
import vn.lordarel.cashiers.ui.booking.detail.BookingDetailFragment;
import vn.lordarel.cashiers.ui.booking.detail.BookingDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.booking.detail.BookingDetailPresenter;
import vn.lordarel.cashiers.ui.booking.detail.BookingDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerFragment;
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerFragment_MembersInjector;
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerPresenter;
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerPresenter_Factory;
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowActivityV2;
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowActivityV2_MembersInjector;
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowPresenterV2;
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowPresenterV2_Factory;
import vn.lordarel.cashiers.ui.cashflowV2.adapter.CashFlowListAdapterV2;
import vn.lordarel.cashiers.ui.cashflowV2.detail.CashflowDetailFragment;
import vn.lordarel.cashiers.ui.cashflowV2.detail.CashflowDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.cashflowV2.detail.CashflowDetailPresenter;
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListFragmentV2;
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListFragmentV2_MembersInjector;
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListPresenterV2;
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListPresenterV2_Factory;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingActivity;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingActivity_MembersInjector;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingPresenter;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingPresenter_Factory;
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity;
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity_MembersInjector;
import vn.lordarel.cashiers.ui.castflow.CastFlowPresenter;
import vn.lordarel.cashiers.ui.castflow.CastFlowPresenter_Factory;
import vn.lordarel.cashiers.ui.castflow.adapter.CastFlowListAdapter;
import vn.lordarel.cashiers.ui.castflow.adapter.PartnerListAdapter;
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailFragment;
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailPresenter;
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllFragment;
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllFragment_MembersInjector;
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllPresenter;
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllPresenter_Factory;
import vn.lordarel.cashiers.ui.cloud.CloudActivity;
import vn.lordarel.cashiers.ui.cloud.CloudActivity_MembersInjector;
import vn.lordarel.cashiers.ui.cloud.CloudPresenter;
import vn.lordarel.cashiers.ui.cloud.CloudPresenter_Factory;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudAdapter;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudAdapter_Factory;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudDetailAdapter;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudDetailAdapter_Factory;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudDetailAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailFragment;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailPresenter;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallFragment;
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallPresenter;
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.combomenu.ComboMenuActivity;
import vn.lordarel.cashiers.ui.edit.combomenu.ComboMenuActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.combomenu.ComboMenuPresenter;
import vn.lordarel.cashiers.ui.edit.combomenu.adapter.ComboMenuAdapter;
import vn.lordarel.cashiers.ui.edit.combomenu.detail.ComboDetailFragment;
import vn.lordarel.cashiers.ui.edit.combomenu.detail.ComboDetailPresenter;
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity;
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter;
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.extra.adapter.ExtraEditOverallAdapter;
import vn.lordarel.cashiers.ui.edit.extra.adapter.ExtraGroupAdapter;
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailFragment;
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailPresenter;
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallFragment;
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallPresenter;
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.extra.page.ExtraEditOverAllPage;
import vn.lordarel.cashiers.ui.edit.extra.page.ExtraEditOverAllPage_MembersInjector;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.InventoryEditOAdapter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.ProductChooseAdapter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCFragment;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCPresenter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOFragment;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOPresenter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.page.InventoryEditCpage;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.page.InventoryEditCpage_MembersInjector;
/* not in the build yet: MenuDetailFragment, MenuDetailFragment_MembersInjector, MenuOverallAdapter
import vn.lordarel.cashiers.ui.edit.menu.adapter.MenuOverallAdapter;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailFragment;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailFragment_MembersInjector;
*/
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailPresenter;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailPresenter_Factory;
/* not in the build yet: MenuOverallFragment, MenuOverallFragment_MembersInjector, MenuOverallPresenter, MenuOverallPresenter_Factory
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallFragment;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallPresenter;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallPresenter_Factory;
*/
import vn.lordarel.cashiers.ui.edit.menu.page.MenuOverAllPage;
import vn.lordarel.cashiers.ui.edit.menu.page.MenuOverAllPage_MembersInjector;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditChoose.OrderStockEditChooseFragment;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOPresenter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOverAllFragment;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.OrderStockEditOAdapter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.ProductChooseOrderStockAdapter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose.OrderStockEditChoosePresenter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose.OrderStockEditChoosePresenter_Factory;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.page.OrderStockEditChoosePage;
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity;
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditPresenter;
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditPresenter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.ReturnProductEditAdapter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailFragment;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailPresenter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailPresenter_Factory;
/* not in the build yet: MenuActivity, MenuActivity_MembersInjector, MenuPresenter, MenuPresenter_Factory
import vn.lordarel.cashiers.ui.edit.table.MenuActivity;
import vn.lordarel.cashiers.ui.edit.table.MenuActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.table.MenuPresenter;
import vn.lordarel.cashiers.ui.edit.table.MenuPresenter_Factory;
*/
import vn.lordarel.cashiers.ui.edit.table.TableActivity;
import vn.lordarel.cashiers.ui.edit.table.TableActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.table.TablePresenter;
import vn.lordarel.cashiers.ui.edit.table.TablePresenter_Factory;
import vn.lordarel.cashiers.ui.edit.table.adapter.RoomAdapter;
import vn.lordarel.cashiers.ui.edit.table.adapter.TableOverallAdapter;
import vn.lordarel.cashiers.ui.edit.table.detail.TableDetailFragment;
import vn.lordarel.cashiers.ui.edit.table.detail.TableDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.table.detail.TableDetailPresenter;
import vn.lordarel.cashiers.ui.edit.table.detail.TableDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallFragment;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallPresenter;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.table.page.TableOverAllPage;
import vn.lordarel.cashiers.ui.edit.table.page.TableOverAllPage_MembersInjector;
import vn.lordarel.cashiers.ui.edit.temp.TempActivity;
import vn.lordarel.cashiers.ui.edit.temp.TempActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.temp.TempPresenter;
import vn.lordarel.cashiers.ui.edit.temp.TempPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.temp.adapter.TempPrintCodeAdapter;
import vn.lordarel.cashiers.ui.edit.temp.adapter.TempPrintCodeFilterAdapter;
import vn.lordarel.cashiers.ui.edit.temp.input.TempInputFragment;
import vn.lordarel.cashiers.ui.edit.temp.input.TempInputFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.temp.input.TempInputPresenter;
import vn.lordarel.cashiers.ui.edit.temp.input.TempInputPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.temp.printcode.TempPrintCodeFragment;
import vn.lordarel.cashiers.ui.edit.temp.printcode.TempPrintCodeFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.temp.printcode.TempPrintCodePresenter;
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowFragment;
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowPresenter;
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowPresenter_Factory;
import vn.lordarel.cashiers.ui.employee.EmployeeActivity;
import vn.lordarel.cashiers.ui.employee.EmployeeActivity_MembersInjector;
import vn.lordarel.cashiers.ui.employee.EmployeePresenter;
import vn.lordarel.cashiers.ui.employee.adapter.AuthorityAdapter;
import vn.lordarel.cashiers.ui.employee.adapter.EmployeeListAdapter;
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListFragment;
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListPresenter_Factory;
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailFragment;
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewFragment;
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.employeeedit.EmployeeEditFragment;
import vn.lordarel.cashiers.ui.employee.fragment.employeeedit.EmployeeEditPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListFragment;
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListPresenter_Factory;
import vn.lordarel.cashiers.ui.extra.ExtraActivity;
import vn.lordarel.cashiers.ui.extra.ExtraActivity_MembersInjector;
import vn.lordarel.cashiers.ui.extra.ExtraPresenter;
import vn.lordarel.cashiers.ui.extra.ExtraPresenter_Factory;
import vn.lordarel.cashiers.ui.extra.adapter.ExtraAdapter;
import vn.lordarel.cashiers.ui.extra.adapter.GroupExtraAdapter;
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFragment;
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFragment_MembersInjector;
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFrmPresenter;
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFrmPresenter_Factory;
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity;
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity_MembersInjector;
import vn.lordarel.cashiers.ui.groupbook.GroupBookPresenter;
import vn.lordarel.cashiers.ui.groupbook.GroupBookPresenter_Factory;
import vn.lordarel.cashiers.ui.groupbook.adapter.GroupBookAdapter;
import vn.lordarel.cashiers.ui.groupbook.adapter.GroupBookDetailAdapter;
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailFragment;
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailPresenter;
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallFragment;
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallPresenter;
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity;
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity_MembersInjector;
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerPresenter;
import vn.lordarel.cashiers.ui.grouppartner.adapter.GroupPartnerAdapter;
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailFragment;
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailPresenter;
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListFragment;
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListPresenter;
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity;
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity_MembersInjector;
import vn.lordarel.cashiers.ui.groupproduct.CategoryPresenter;
import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryAdapter;
import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryDetailAdapter;
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailFragment;
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailPresenter;
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallFragment;
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallPresenter;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity_MembersInjector;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupPresenter;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupPresenter_Factory;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupAdapter;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupAdapter_Factory;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupDetailAdapter;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.detail.SupplierGroupDetailFragment;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.detail.SupplierGroupDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.detail.SupplierGroupDetailPresenter;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListFragment;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListPresenter;
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity;
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity_MembersInjector;
import vn.lordarel.cashiers.ui.grouptable.GroupTablePresenter;
import vn.lordarel.cashiers.ui.grouptable.adapter.GroupTableAdapter;
import vn.lordarel.cashiers.ui.grouptable.adapter.GroupTableDetailAdapter;
import vn.lordarel.cashiers.ui.grouptable.detail.GroupTableDetailFragment;
import vn.lordarel.cashiers.ui.grouptable.detail.GroupTableDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.grouptable.detail.GroupTableDetailPresenter;
import vn.lordarel.cashiers.ui.grouptable.overall.GroupTableOverallFragment;
import vn.lordarel.cashiers.ui.grouptable.overall.GroupTableOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.grouptable.overall.GroupTableOverallPresenter;
import vn.lordarel.cashiers.ui.history.HistoryReturnProductActivity;
import vn.lordarel.cashiers.ui.history.adapter.HistoryAdapter;
import vn.lordarel.cashiers.ui.history.adapter.HistoryAdapter_Factory;
import vn.lordarel.cashiers.ui.history.adapter.HistoryAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.history.fragment.historydetail.HistoryDetailFragment;
import vn.lordarel.cashiers.ui.history.fragment.historydetail.HistoryDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.history.fragment.historydetail.HistoryDetailPresenter;
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListFragment;
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListPresenter;
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListPresenter_Factory;
import vn.lordarel.cashiers.ui.historyOrder.HistoryOrderProductActivity;
import vn.lordarel.cashiers.ui.historyOrder.adapter.HistoryOrderAdapter;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historydetail.HistoryOrderDetailFragment;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListFragment;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListPresenter;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListPresenter_Factory;
import vn.lordarel.cashiers.ui.html.HtmlActivity;
import vn.lordarel.cashiers.ui.html.HtmlActivity_MembersInjector;
import vn.lordarel.cashiers.ui.html.HtmlPresenter;
import vn.lordarel.cashiers.ui.html.HtmlPresenter_Factory;
import vn.lordarel.cashiers.ui.html.adapter.PrintCodeAdapter;
import vn.lordarel.cashiers.ui.html.adapter.PrintCodeFilterAdapter;
import vn.lordarel.cashiers.ui.html.input.HtmlInputFragment;
import vn.lordarel.cashiers.ui.html.input.HtmlInputFragment_MembersInjector;
import vn.lordarel.cashiers.ui.html.input.HtmlInputPresenter;
import vn.lordarel.cashiers.ui.html.input.HtmlInputPresenter_Factory;
import vn.lordarel.cashiers.ui.html.printcode.PrintCodeFragment;
import vn.lordarel.cashiers.ui.html.printcode.PrintCodeFragment_MembersInjector;
import vn.lordarel.cashiers.ui.html.printcode.PrintCodePresenter;
import vn.lordarel.cashiers.ui.html.show.HtmlShowFragment;
import vn.lordarel.cashiers.ui.html.show.HtmlShowFragment_MembersInjector;
import vn.lordarel.cashiers.ui.html.show.HtmlShowPresenter;
import vn.lordarel.cashiers.ui.html.show.HtmlShowPresenter_Factory;
import vn.lordarel.cashiers.ui.inventory.InventoryActivity;
import vn.lordarel.cashiers.ui.inventory.InventoryActivity_MembersInjector;
import vn.lordarel.cashiers.ui.inventory.InventoryPresenter;
import vn.lordarel.cashiers.ui.inventory.InventoryPresenter_Factory;
import vn.lordarel.cashiers.ui.inventory.adapter.InventoryAdapter;
import vn.lordarel.cashiers.ui.inventory.adapter.InventoryDetailAdapter;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailFragment;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailPresenter;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListFragment;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListPresenter;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListPresenter_Factory;
import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryAdapter_Factory;
import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryDetailViewAdapter;
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity;
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity_MembersInjector;
import vn.lordarel.cashiers.ui.invoice.InvoicePresenter;
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceAdapter;
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceDetailAdapterV2;
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceDetailAdapterV2_Factory;
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceDetailAdapterV2_MembersInjector;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail.InvoiceDetailFragment;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail.InvoiceDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail.InvoiceDetailPresenter;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail.InvoiceDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListFragment;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListPresenter;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListPresenter_Factory;
import vn.lordarel.cashiers.ui.invoice.invoicepayment.InvoicePaymentFragment;
import vn.lordarel.cashiers.ui.invoice.invoicepayment.InvoicePaymentFragment_MembersInjector;
import vn.lordarel.cashiers.ui.invoice.invoicepayment.InvoicePaymentPresenter;
import vn.lordarel.cashiers.ui.kitchen.KitchenActivity;
import vn.lordarel.cashiers.ui.kitchen.adapter.KitchenAdapter;
import vn.lordarel.cashiers.ui.kitchen.fragment.KitchenDetailFragment;
import vn.lordarel.cashiers.ui.kitchen.fragment.KitchenDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.kitchen.fragment.KitchenDetailPresenter;
import vn.lordarel.cashiers.ui.kitchen.fragment.KitchenDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.launcher.LauncherActivity;
import vn.lordarel.cashiers.ui.launcher.LauncherActivity_MembersInjector;
import vn.lordarel.cashiers.ui.launcher.LauncherPresenter;
import vn.lordarel.cashiers.ui.launcher.LauncherPresenter_Factory;
import vn.lordarel.cashiers.ui.login.LoginActivity;
import vn.lordarel.cashiers.ui.login.LoginActivity_MembersInjector;
import vn.lordarel.cashiers.ui.login.LoginPresenter;
import vn.lordarel.cashiers.ui.login.LoginPresenter_Factory;
import vn.lordarel.cashiers.ui.main.MainActivity;
import vn.lordarel.cashiers.ui.main.MainActivity_MembersInjector;
import vn.lordarel.cashiers.ui.main.MainPresenter;
import vn.lordarel.cashiers.ui.main.MainPresenter_Factory;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2_Factory;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2_MembersInjector;
import vn.lordarel.cashiers.ui.main.adapter.GroupMapAdapter;
import vn.lordarel.cashiers.ui.main.adapter.PopularSaleAdapter;
import vn.lordarel.cashiers.ui.main.adapter.ShopAdapter;
import vn.lordarel.cashiers.ui.main.adapter.TableAdapter;
import vn.lordarel.cashiers.ui.main.fragment.chart.ChartFragment;
import vn.lordarel.cashiers.ui.main.fragment.chart.ChartFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.chart.ChartPresenter;
import vn.lordarel.cashiers.ui.main.fragment.chart.ChartPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.dashboard.DashboardFragment;
import vn.lordarel.cashiers.ui.main.fragment.dashboard.DashboardFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.dashboard.DashboardPresenter;
import vn.lordarel.cashiers.ui.main.fragment.management.InvoiceManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.InvoiceManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.management.PartnerManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.PartnerManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.management.ProductManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.ProductManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.management.PromotionManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.PromotionManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.management.ReportManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.TableManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.TableManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.map.MapFragment;
import vn.lordarel.cashiers.ui.main.fragment.map.MapFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.map.MapPresenter;
import vn.lordarel.cashiers.ui.main.fragment.map.MapPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.order.OrderFragment;
import vn.lordarel.cashiers.ui.main.fragment.order.OrderFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.order.OrderPresenter;
import vn.lordarel.cashiers.ui.main.fragment.order.OrderPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.setting.SettingFragment;
import vn.lordarel.cashiers.ui.main.fragment.setting.SettingFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.setting.SettingPresenter;
import vn.lordarel.cashiers.ui.main.fragment.setting.SettingPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.setting.SubSettingFragment;
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopFragment;
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopPresenter;
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.web.WebFragment;
import vn.lordarel.cashiers.ui.main.fragment.web.WebFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.web.WebPresenter;
import vn.lordarel.cashiers.ui.main.fragment.web.WebPresenter_Factory;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity_MembersInjector;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter_Factory;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailFragment;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailPresenter;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.mapsetting.detail.RoomObjectDetailPresenter;
import vn.lordarel.cashiers.ui.mapsetting.detail.RoomObjectDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.mapsetting.roomObject.RoomObjectDetailFragment;
import vn.lordarel.cashiers.ui.mapsetting.roomObject.RoomObjectDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.menuv2.adapter.ComponentAdapter;
import vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter_Factory;
import vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.menuv2.overall.MenuOverAllFragment;
import vn.lordarel.cashiers.ui.menuv2.overall.MenuOverAllFragment_MembersInjector;
import vn.lordarel.cashiers.ui.menuv2.overall.MenuOverAllPresenter;
import vn.lordarel.cashiers.ui.menuv2.page.MenuOverallPage;
import vn.lordarel.cashiers.ui.menuv2.page.MenuOverallPage_MembersInjector;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity_MembersInjector;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter_Factory;
import vn.lordarel.cashiers.ui.notebookV2.adapter.NoteBookAdapter;
import vn.lordarel.cashiers.ui.notebookV2.adapter.NoteBookDetailAdapter;
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailFragment;
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailPresenter;
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallFragment;
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallPresenter;
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.orderkaravan.OrderKaravanActivity;
import vn.lordarel.cashiers.ui.orderkaravan.OrderKaravanActivity_MembersInjector;
import vn.lordarel.cashiers.ui.orderkaravan.OrderKaravanPresenter;
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity;
import vn.lordarel.cashiers.ui.orderstock.OrderStockPresenter;
import vn.lordarel.cashiers.ui.orderstock.OrderStockPresenter_Factory;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail.OrderStockDetailPresenter;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail.OrderStockDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListFragment;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListPresenter;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListPresenter_Factory;
import vn.lordarel.cashiers.ui.orderstocklist.adapter.OrderStockAdapter;
import vn.lordarel.cashiers.ui.orderstocklist.adapter.OrderStockDetailAdapter;
import vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail.OrderStockDetailFragment;
import vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity_MembersInjector;
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockAdapter_Factory;
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailViewAdapter;
import vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity_MembersInjector;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaitePresenter;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaitePresenter_Factory;
import vn.lordarel.cashiers.ui.partner.PartnerActivity;
import vn.lordarel.cashiers.ui.partner.PartnerActivity_MembersInjector;
import vn.lordarel.cashiers.ui.partner.PartnerPresenter;
import vn.lordarel.cashiers.ui.partner.adapter.PartnerAdapter;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListPresenter;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListPresenter_Factory;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity_MembersInjector;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Presenter;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Presenter_Factory;
import vn.lordarel.cashiers.ui.partnerV2.adapter.PartnerOverallAdapter;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailPresenter;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallFragment;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallPresenter;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.PayActivity;
import vn.lordarel.cashiers.ui.pay.PayActivity_MembersInjector;
import vn.lordarel.cashiers.ui.pay.PayPresenter;
import vn.lordarel.cashiers.ui.pay.PayPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.AdditionalServiceAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.PaymentMethodAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.ValueSuggestionAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.VoucherAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.VoucherDeleteAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.additionalServices.AdditionalServicesFragment;
import vn.lordarel.cashiers.ui.pay.fragment.additionalServices.AdditionalServicesFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pay.fragment.additionalServices.AdditionalServicesPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.additionalServices.AdditionalServicesPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.fragment.calculator.CalculatorFragment;
import vn.lordarel.cashiers.ui.pay.fragment.calculator.CalculatorFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayFragment;
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentFragment;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.fragment.payment.QuickPayment;
import vn.lordarel.cashiers.ui.pay.fragment.vatdiscount.VatDiscountFragment;
import vn.lordarel.cashiers.ui.pay.fragment.vatdiscount.VatDiscountFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pay.fragment.vatdiscount.VatDiscountPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.vatdiscount.VatDiscountPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherFragment;
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherPresenter_Factory;
import vn.lordarel.cashiers.ui.payoo.PayooActivity;
import vn.lordarel.cashiers.ui.payoo.PayooActivity_MembersInjector;
import vn.lordarel.cashiers.ui.payoo.PayooPresenter;
import vn.lordarel.cashiers.ui.payoo.adapter.PayooDetailAdapter;
import vn.lordarel.cashiers.ui.payoo.adapter.PayooOverallAdapter;
import vn.lordarel.cashiers.ui.payoo.detail.PayooDetailFragment;
import vn.lordarel.cashiers.ui.payoo.detail.PayooDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.payoo.detail.PayooDetailPresenter;
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallFragment;
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallPresenter;
/* not in the build yet: PriceBookActivity, PriceBookActivity_MembersInjector, PriceBookPresenter, PriceBookPresenter_Factory, TreeViewAdapter
import vn.lordarel.cashiers.ui.priceBook.PriceBookActivity;
import vn.lordarel.cashiers.ui.priceBook.PriceBookActivity_MembersInjector;
import vn.lordarel.cashiers.ui.priceBook.PriceBookPresenter;
import vn.lordarel.cashiers.ui.priceBook.PriceBookPresenter_Factory;
import vn.lordarel.cashiers.ui.priceBook.adapter.TreeViewAdapter;
*/
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity;
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity_MembersInjector;
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Presenter;
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Presenter_Factory;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookDetailAdapter;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.ProductOfPriceListAdapter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListFragment;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListPresenter_Factory;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalFragment;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalPresenter_Factory;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailFragment;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookProductView.ProductOfPriceBookFragment;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookProductView.ProductOfPriceBookFragment_MembersInjector;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment.ProductOfPriceBookPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment.ProductOfPriceBookPresenter_Factory;
import vn.lordarel.cashiers.ui.promotion.PromotionActivity;
import vn.lordarel.cashiers.ui.promotion.PromotionPresenter;
import vn.lordarel.cashiers.ui.promotion.PromotionPresenter_Factory;
import vn.lordarel.cashiers.ui.promotion.adapter.PromotionOverallAdapter;
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditFragment;
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditFragment_MembersInjector;
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditPresenter;
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditPresenter_Factory;
import vn.lordarel.cashiers.ui.promotion.fragment.overall.PromotionOverallFragment;
import vn.lordarel.cashiers.ui.promotion.fragment.overall.PromotionOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.promotion.fragment.overall.PromotionOverallPresenter;
import vn.lordarel.cashiers.ui.promotion.fragment.overall.PromotionOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity;
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.QRCodePresenter;
import vn.lordarel.cashiers.ui.qrcode.QRCodePresenter_Factory;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeAdapter;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeAdapter_Factory;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeDetailAdapterV2;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailFragment;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailPresenter;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.qrcode.moredetail.QRCodeMoreDetailFragment;
import vn.lordarel.cashiers.ui.qrcode.moredetail.QRCodeMoreDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.moredetail.QRCodeMoreDetailPresenter;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallFragment;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallPresenter;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.register.RegisterActivity;
import vn.lordarel.cashiers.ui.register.RegisterActivity_MembersInjector;
import vn.lordarel.cashiers.ui.register.RegisterPresenter;
import vn.lordarel.cashiers.ui.register.RegisterPresenter_Factory;
import vn.lordarel.cashiers.ui.report.ReportActivity;
import vn.lordarel.cashiers.ui.report.ReportActivity_MembersInjector;
import vn.lordarel.cashiers.ui.report.ReportPresenter;
import vn.lordarel.cashiers.ui.report.ReportPresenter_Factory;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity_MembersInjector;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter_Factory;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.ExtraV2Adapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.RestaurantMenuAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.PageRestaurantFragment;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.PageRestaurantFragment_MembersInjector;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2Fragment;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2Fragment_MembersInjector;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2FrmPresenter;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2FrmPresenter_Factory;
import vn.lordarel.cashiers.ui.retail.RetailActivity;
import vn.lordarel.cashiers.ui.retail.RetailActivity_MembersInjector;
import vn.lordarel.cashiers.ui.retail.RetailPresenter;
import vn.lordarel.cashiers.ui.retail.RetailPresenter_Factory;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity_MembersInjector;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductPresenter;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductPresenter_Factory;
import vn.lordarel.cashiers.ui.returnproduct.adapter.ReturnProductDetailAdapter;
import vn.lordarel.cashiers.ui.returnproduct.adapter.ReturnProductOverallAdapter;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailFragment;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailPresenter;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallFragment;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallPresenter;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointActivity;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointActivity_MembersInjector;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointPresenter;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointPresenter_Factory;
import vn.lordarel.cashiers.ui.search.SearchActivity;
import vn.lordarel.cashiers.ui.search.SearchActivity_MembersInjector;
import vn.lordarel.cashiers.ui.search.SearchPresenter;
import vn.lordarel.cashiers.ui.search.SearchPresenter_Factory;
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter;
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter_Factory;
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment;
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment_MembersInjector;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductActivity;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductActivity_MembersInjector;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductPresenter;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductPresenter_Factory;
import vn.lordarel.cashiers.ui.searchoneproduct.adapter.SearchOneProductAdapter;
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct;
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct_MembersInjector;
import vn.lordarel.cashiers.ui.searchself.SearchSelfPresenter;
import vn.lordarel.cashiers.ui.searchself.SearchSelfPresenter_Factory;
import vn.lordarel.cashiers.ui.searchself.fragment.SearchSelfPageFragment;
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2;
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2_MembersInjector;
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2;
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2_Factory;
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2;
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2_MembersInjector;
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity;
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity_MembersInjector;
import vn.lordarel.cashiers.ui.selforder.SelfOrderPresenter;
import vn.lordarel.cashiers.ui.selforder.SelfOrderPresenter_Factory;
import vn.lordarel.cashiers.ui.selforder.adapter.MenuTodayAdapter;
import vn.lordarel.cashiers.ui.selforder.adapter.SelfAdapter;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfFragment;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfFragment_MembersInjector;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfPresenter;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfPresenter_Factory;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayFragment;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayFragment_MembersInjector;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayPresenter;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayPresenter_Factory;
import vn.lordarel.cashiers.ui.servedV2.ServedV2Activity;
import vn.lordarel.cashiers.ui.servedV2.ServedV2Activity_MembersInjector;
import vn.lordarel.cashiers.ui.servedV2.ServedV2Presenter;
import vn.lordarel.cashiers.ui.servedV2.ServedV2Presenter_Factory;
import vn.lordarel.cashiers.ui.servedV2.adapter.ServedCustomerOrderAdapter;
import vn.lordarel.cashiers.ui.servedV2.adapter.ServedMenuConfirmedAdapter;
import vn.lordarel.cashiers.ui.servedV2.fragment.PageServedFragment;
import vn.lordarel.cashiers.ui.servedV2.fragment.PageServedFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.SettingActivity;
import vn.lordarel.cashiers.ui.setting.SettingActivity_MembersInjector;
import vn.lordarel.cashiers.ui.setting.adapter.BankAdapter;
import vn.lordarel.cashiers.ui.setting.fragment.detail.FeatureConfigurationFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.FeatureConfigurationFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.fragment.detail.NotificationFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.NotificationFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterConnectionFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterConnectionFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterSetupFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterSetupFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupInvoiceFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupInvoiceFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupVnPayPaymentFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupVnPayPaymentFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SyncGatewayFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SyncGatewayFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SystemConfigurationFragment;
import vn.lordarel.cashiers.ui.setting.fragment.detail.SystemConfigurationFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForPhoneFragment;
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForPhoneFragment_MembersInjector;
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForTabletFragment;
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForTabletFragment_MembersInjector;
import vn.lordarel.cashiers.ui.shop.ShopActivity;
import vn.lordarel.cashiers.ui.shop.ShopActivity_MembersInjector;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment_MembersInjector;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopPresenter;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopPresenter_Factory;
import vn.lordarel.cashiers.ui.splittable.SplitActivity;
import vn.lordarel.cashiers.ui.splittable.SplitActivity_MembersInjector;
import vn.lordarel.cashiers.ui.splittable.SplitPresenter;
import vn.lordarel.cashiers.ui.splittable.SplitPresenter_Factory;
import vn.lordarel.cashiers.ui.splittable.adapter.SplitDetailAdapter;
import vn.lordarel.cashiers.ui.splittable.fragment.SplitDetailFragment;
import vn.lordarel.cashiers.ui.splittable.fragment.SplitDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.splittable.fragment.SplitDetailPresenter;
import vn.lordarel.cashiers.ui.splittable.fragment.SplitDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.supplier.SupplierActivity;
import vn.lordarel.cashiers.ui.supplier.SupplierActivity_MembersInjector;
import vn.lordarel.cashiers.ui.supplier.SupplierPresenter;
import vn.lordarel.cashiers.ui.supplier.adapter.SupplierAdapter;
import vn.lordarel.cashiers.ui.supplier.adapter.SupplierAdapter_Factory;
import vn.lordarel.cashiers.ui.supplier.adapter.SupplierAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.supplier.fragment.detail.SupplierDetailFragment;
import vn.lordarel.cashiers.ui.supplier.fragment.detail.SupplierDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.supplier.fragment.detail.SupplierDetailPresenter;
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListFragment;
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListPresenter;
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListPresenter_Factory;
import vn.lordarel.cashiers.ui.transformtable.TransformActivity;
import vn.lordarel.cashiers.ui.transformtable.TransformActivity_MembersInjector;
import vn.lordarel.cashiers.ui.transformtable.TransformPresenter;
import vn.lordarel.cashiers.ui.transformtable.TransformPresenter_Factory;
import vn.lordarel.cashiers.ui.voucher.MoreActivity;
import vn.lordarel.cashiers.ui.voucher.MoreActivityPresenter;
import vn.lordarel.cashiers.ui.voucher.MoreActivity_MembersInjector;
import vn.lordarel.cashiers.ui.voucher.adapter.VoucherSettingAdapter;
import vn.lordarel.cashiers.ui.voucher.filterfragment.VoucherFilterFragment;
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingFragment;
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingFragment_MembersInjector;
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingPresenter;
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingPresenter_Factory;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity_MembersInjector;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Presenter_Factory;
import vn.lordarel.cashiers.ui.voucherV2.adapter.VoucherV2Adapter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherFragment;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherFragment_MembersInjector;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherPresenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherPresenter_Factory;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Fragment;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Fragment_MembersInjector;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Presenter_Factory;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Fragment;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Fragment_MembersInjector;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Presenter_Factory;
import vn.lordarel.cashiers.ui.waitImage.WaitActivity;
import vn.lordarel.cashiers.ui.waitImage.WaitActivity_MembersInjector;
import vn.lordarel.cashiers.ui.waitImage.WaitPresenter;
import vn.lordarel.cashiers.ui.waitImage.WaitPresenter_Factory;
import vn.lordarel.cashiers.ui.waitImage.page.WaitPage;
import vn.lordarel.cashiers.ui.kitchen.KitchenActivity_MembersInjector;
import vn.lordarel.cashiers.ui.kitchen.KitchenPresenter;
import vn.lordarel.cashiers.ui.kitchen.KitchenPresenter_Factory;
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.searchself.fragment.SearchSelfPageFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity_MembersInjector;
import vn.lordarel.cashiers.ui.promotion.PromotionActivity_MembersInjector;
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewFragment_MembersInjector;
import vn.lordarel.cashiers.ui.employee.fragment.employeeedit.EmployeeEditFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.combomenu.detail.ComboDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditChoose.OrderStockEditChooseFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOverAllFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.page.OrderStockEditChoosePage_MembersInjector;


/**
 * Implements ConfigPersistentComponent by holding one Provider field per presenter it can supply.
 * A presenter is obtained through its Provider, so adding a presenter means adding a field here
 * and wiring it wherever the providers are set up.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * Parent component that the application-wide objects come from; the presenter providers in this
   * class rely on it.
   *
   * Kept from the builder so later lookups can reach the parent component's bindings after
   * initialize has run.
   *
   * Read by the inner component for every application-wide dependency. It must be assigned
   * before any getter runs, or each call fails with a NullPointerException.
   *
   * Source of the app-wide dependencies read through DaggerConfigPersistentComponent.this; it
   * must be set before any ActivityComponentImpl helper runs, or those reads throw
   * NullPointerException.
   *
   * Source of the data manager, preferences helper, print service, web print and event bus. Each
   * of these is null checked every time it is read.
   *
   * Parent component that supplies the application-wide services. Each injector reads from it on
   * every call, so it must be set before any injection runs, or every injector will throw a
   * NullPointerException.
   *
   * Source of the shared app-wide objects: data manager, preferences, database helper, event bus
   * and print services. Every call to it below is wrapped in a null check, so a null from it fails
   * injection at once rather than later inside a screen.
   *
   * Set from the Builder, which refuses to build without it, so it is non-null for the life of
   * this component. The provider adapters below and ActivityComponentImpl both read it.
   */
  private ApplicationComponent applicationComponent;

  private Provider<RetailPresenter> retailPresenterProvider;

  private Provider<RegisterPresenter> registerPresenterProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  /**
   * Lazily built and then cached; the first get() runs the factory and later calls return the same
   * instance.
   */
  private Provider<LauncherPresenter> launcherPresenterProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private Provider<MapPresenter> mapPresenterProvider;

  private Provider<OrderPresenter> orderPresenterProvider;

  private Provider<SettingPresenter> settingPresenterProvider;

  private Provider<ShopPresenter> shopPresenterProvider;

  private Provider<WebPresenter> webPresenterProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  private Provider<WaitPresenter> waitPresenterProvider;

  private Provider<OrderWaitePresenter> orderWaitePresenterProvider;

  private Provider<PayPresenter> payPresenterProvider;

  /**
   * Shared across activity components created by this instance; QuickPayment takes its
   * PaymentPresenter from here, not from the activity scope. Whether get() returns a fresh or a
   * cached presenter depends on how the provider was built.
   */
  private Provider<PaymentPresenter> paymentPresenterProvider;

  private Provider<VoucherPresenter> voucherPresenterProvider;

  private Provider<DetailPayPresenter> detailPayPresenterProvider;

  private Provider<SelfOrderPresenter> selfOrderPresenterProvider;

  private Provider<MenuTodayPresenter> menuTodayPresenterProvider;

  private Provider<SearchSelfPresenter> searchSelfPresenterProvider;

  private Provider<PageSelfPresenter> pageSelfPresenterProvider;

  private Provider<ExtraPresenter> extraPresenterProvider;

  /**
   * Fully qualified because another class with the same simple name, ExtraPresenter, is already
   * imported. The numeric suffix on the field name keeps the fields apart.
   *
   * Named with a numeric suffix because a top-level ExtraPresenter from another package already
   * holds the plain name.
   */
  private Provider<vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraPresenter>
      extraPresenterProvider2;

  /**
   * A third ExtraPresenter from yet another package, again fully qualified so it does not clash
   * with the imported one.
   *
   * The third ExtraPresenter provider. This one is the self-order variant, kept apart from the
   * top-level and servedV2 ones by its package.
   *
   * Fully qualified for the same reason: this is the ExtraPresenter from the selforder extra
   * package, used only by injectExtraFragment3.
   */
  private Provider<vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraPresenter>
      extraPresenterProvider3;

  private Provider<ExtraFrmPresenter> extraFrmPresenterProvider;

  private Provider<HtmlInputPresenter> htmlInputPresenterProvider;

  private Provider<HtmlShowPresenter> htmlShowPresenterProvider;

  private Provider<CloudPresenter> cloudPresenterProvider;

  private Provider<CloudOverallPresenter> cloudOverallPresenterProvider;

  private Provider<CloudDetailPresenter> cloudDetailPresenterProvider;

  private Provider<InventoryPresenter> inventoryPresenterProvider;

  private Provider<InventoryListPresenter> inventoryListPresenterProvider;

  private Provider<InventoryDetailPresenter> inventoryDetailPresenterProvider;

  private Provider<PartnerListPresenter> partnerListPresenterProvider;

  private Provider<HistoryListPresenter> historyListPresenterProvider;

  private Provider<TablePresenter> tablePresenterProvider;

  private Provider<TableOverallPresenter> tableOverallPresenterProvider;

  private Provider<TableDetailPresenter> tableDetailPresenterProvider;

  private Provider<HtmlPresenter> htmlPresenterProvider;

  private Provider<ServedV2Presenter> servedV2PresenterProvider;

  private Provider<RestaurantV2Presenter> restaurantV2PresenterProvider;

  private Provider<ExtraV2FrmPresenter> extraV2FrmPresenterProvider;

  /* not in the build yet: MenuPresenter
  private Provider<MenuPresenter> menuPresenterProvider;
  */

  private Provider<ReportPresenter> reportPresenterProvider;

  private Provider<EmployeeListPresenter> employeeListPresenterProvider;

  private Provider<AuthorityListPresenter> authorityListPresenterProvider;

  private Provider<EmployeeDetailPresenter> employeeDetailPresenterProvider;

  private Provider<MapSettingPresenter> mapSettingPresenterProvider;

  private Provider<RoomObjectDetailPresenter> roomObjectDetailPresenterProvider;

  private Provider<MapTableDetailPresenter> mapTableDetailPresenterProvider;

  /**
   * Fully qualified because the imported PartnerDetailPresenter comes from the partnerV2 package;
   * this one is from the partner package.
   *
   * Fully qualified because the same simple name appears in more than one package. The "2" suffix
   * only keeps the field name distinct.
   *
   * The "2" suffix keeps this partner-detail presenter apart from another type with the same
   * simple name. It is referred to by its fully qualified name throughout for that reason.
   */
  private Provider<vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailPresenter>
      partnerDetailPresenterProvider2;

  private Provider<InvoiceListPresenter> invoiceListPresenterProvider;

  private Provider<InvoiceDetailPresenter> invoiceDetailPresenterProvider;

  private Provider<QRCodePresenter> qRCodePresenterProvider;

  private Provider<QRCodeOverallPresenter> qRCodeOverallPresenterProvider;

  private Provider<QRCodeDetailPresenter> qRCodeDetailPresenterProvider;

  private Provider<ReturnProductPresenter> returnProductPresenterProvider;

  private Provider<ReturnProductOverallPresenter> returnProductOverallPresenterProvider;

  private Provider<ReturnProductDetailPresenter> returnProductDetailPresenterProvider;

  private Provider<OrderStockPresenter> orderStockPresenterProvider;

  private Provider<OrderStockListPresenter> orderStockListPresenterProvider;

  private Provider<OrderStockDetailPresenter> orderStockDetailPresenterProvider;

  private Provider<OrderStockEPresenter> orderStockEPresenterProvider;

  private Provider<OrderStockEditOPresenter> orderStockEditOPresenterProvider;

  private Provider<OrderStockEditChoosePresenter> orderStockEditChoosePresenterProvider;

  /**
   * Fully qualified to avoid a clash with the imported OrderStockDetailPresenter from the
   * orderstock package.
   */
  private Provider<vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailPresenter>
      orderStockDetailPresenterProvider2;

  /**
   * This ShopPresenter is from the shop package; the imported ShopPresenter is from
   * main.fragment.shop.
   *
   * The fully qualified type and the numeric suffix keep this ShopPresenter apart from any other
   * presenter with the same simple name. Renaming it means updating the reference in
   * injectShopActivity as well.
   */
  private Provider<vn.lordarel.cashiers.ui.shop.ShopPresenter> shopPresenterProvider2;

  private Provider<PageShopPresenter> pageShopPresenterProvider;

  private Provider<ChartPresenter> chartPresenterProvider;

  /**
   * This SettingPresenter is from the setting package; the imported SettingPresenter is from
   * main.fragment.setting.
   */
  private Provider<vn.lordarel.cashiers.ui.setting.SettingPresenter> settingPresenterProvider2;

  /**
   * This InventoryListPresenter is from the inventoryv2 package; the imported one is from
   * inventory.fragment.InventoryList.
   */
  private Provider<vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListPresenter>
      inventoryListPresenterProvider2;

  private Provider<PartnerV2Presenter> partnerV2PresenterProvider;

  private Provider<PartnerOverallPresenter> partnerOverallPresenterProvider;

  private Provider<PartnerDetailPresenter> partnerDetailPresenterProvider;

  private Provider<PromotionPresenter> promotionPresenterProvider;

  private Provider<PromotionOverallPresenter> promotionOverallPresenterProvider;

  private Provider<PromotionEditPresenter> promotionEditPresenterProvider;

  /* not in the build yet: PriceBookPresenter
  private Provider<PriceBookPresenter> priceBookPresenterProvider;
  */

  private Provider<PriceBookDetailPresenter> priceBookDetailPresenterProvider;

  private Provider<SupplierGroupPresenter> supplierGroupPresenterProvider;

  private Provider<SupplierListPresenter> supplierListPresenterProvider;

  private Provider<InventoryEditPresenter> inventoryEditPresenterProvider;

  private Provider<InventoryEditCPresenter> inventoryEditCPresenterProvider;

  private Provider<InventoryEditOPresenter> inventoryEditOPresenterProvider;

  private Provider<ReturnProductEditPresenter> returnProductEditPresenterProvider;

  private Provider<ReturnProductEditDetailPresenter> returnProductEditDetailPresenterProvider;

  /* not in the build yet: MenuOverallPresenter
  private Provider<MenuOverallPresenter> menuOverallPresenterProvider;
  */

  private Provider<MenuDetailPresenter> menuDetailPresenterProvider;

  private Provider<TransformPresenter> transformPresenterProvider;

  private Provider<SplitPresenter> splitPresenterProvider;

  private Provider<SplitDetailPresenter> splitDetailPresenterProvider;

  private Provider<TempPresenter> tempPresenterProvider;

  private Provider<TempInputPresenter> tempInputPresenterProvider;

  private Provider<TempShowPresenter> tempShowPresenterProvider;

  /**
   * These presenter providers are declared here but assigned nowhere in this class. Calling get()
   * on any of them before they are initialised throws a NullPointerException.
   */
  private Provider<CashierSettingPresenter> cashierSettingPresenterProvider;

  private Provider<RewardPointPresenter> rewardPointPresenterProvider;

  private Provider<SearchPresenterV2> searchPresenterV2Provider;

  private Provider<NoteBookV2Presenter> noteBookV2PresenterProvider;

  private Provider<NoteBookOverallPresenter> noteBookOverallPresenterProvider;

  private Provider<NoteBookDetailPresenter> noteBookDetailPresenterProvider;

  private Provider<BookingPresenter> bookingPresenterProvider;

  private Provider<BookingDetailPresenter> bookingDetailPresenterProvider;

  private Provider<BookingSchedulerPresenter> bookingSchedulerPresenterProvider;

  private Provider<CastFlowPresenter> castFlowPresenterProvider;

  private Provider<CastFlowListOverAllPresenter> castFlowListOverAllPresenterProvider;

  private Provider<CastFlowDetailPresenter> castFlowDetailPresenterProvider;

  /**
   * Presenters for the history-order and return-product screens come through these providers. Each
   * injection calls get() once, so whether two screens share a presenter depends on how the
   * provider was built, not on this class.
   */
  private Provider<HistoryOrderListPresenter> historyOrderListPresenterProvider;

  private Provider<ExtraEditPresenter> extraEditPresenterProvider;

  private Provider<SearchOneProductPresenter> searchOneProductPresenterProvider;

  private Provider<GroupBookPresenter> groupBookPresenterProvider;

  private Provider<GroupBookOverallPresenter> groupBookOverallPresenterProvider;

  private Provider<GroupBookDetailPresenter> groupBookDetailPresenterProvider;

  private Provider<ExtraEditOverallPresenter> extraEditOverallPresenterProvider;

  private Provider<VoucherSettingPresenter> voucherSettingPresenterProvider;

  private Provider<AddNewVoucherPresenter> addNewVoucherPresenterProvider;

  private Provider<VoucherSettingListV2Presenter> voucherSettingListV2PresenterProvider;

  private Provider<VoucherSettingDetailV2Presenter> voucherSettingDetailV2PresenterProvider;

  private Provider<VoucherSettingV2Presenter> voucherSettingV2PresenterProvider;

  private Provider<CashFlowPresenterV2> cashFlowPresenterV2Provider;

  private Provider<CashFlowListPresenterV2> cashFlowListPresenterV2Provider;

  private Provider<AddNewPriceListPresenter> addNewPriceListPresenterProvider;

  private Provider<InstitutePriceListNormalPresenter> institutePriceListNormalPresenterProvider;

  private Provider<ProductOfPriceBookPresenter> productOfPriceBookPresenterProvider;

  private Provider<PriceBookV2Presenter> priceBookV2PresenterProvider;

  /**
   * Unlike the presenter fields, the fields from here on are declared with their concrete classes
   * named after ApplicationComponent members rather than as Provider types.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_ribotsService
      ribotsServiceProvider;

  /**
   * Forwards to the application component's escPosManager binding. It is used only by presenters
   * that take it as a factory argument, such as main, partner detail, menu detail, payment, temp
   * and voucher setting.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager
      escPosManagerProvider;

  /**
   * Forwards to the application component's eventBus binding. In the shown wiring only the main
   * presenter takes it.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_eventBus
      eventBusProvider;

  private Provider<ExtraEditDetailPresenter> extraEditDetailPresenterProvider;

  /**
   * Forwards to the application component's context binding. Most presenter factories take it as
   * their last or second-to-last argument.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context
      contextProvider;

  /**
   * Forwards to the application component's databaseHelper binding. It is assigned before the
   * first presenter that needs it, the launcher presenter.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper
      databaseHelperProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_preferencesHelper
      preferencesHelperProvider;

  /**
   * Adapter that forwards each get() to the application component's dataManager binding. Nearly
   * every presenter factory below takes it, so it must be assigned before any of them is created.
   *
   * Provider that reads the data manager from the parent application component each time it is
   * asked. The same applies to the four fields below.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager
      dataManagerProvider;

  private Provider<KitchenDetailPresenter> kitchenDetailPresenterProvider;

  private Provider<AdditionalServicesPresenter> additionalServicesPresenterProvider;

  private Provider<VatDiscountPresenter> vatDiscountPresenterProvider;

  private Provider<KitchenPresenter> kitchenPresenterProvider;

  /**
   * Private, so the only way to get an instance is through Builder. All provider fields are
   * assigned inside the two initialize calls, so none may be read before the constructor returns.
   */
  private DaggerConfigPersistentComponent(Builder builder) {
    // Runs before initialize2. Any provider set up in initialize2 that depends on one set up here
    // relies on this order, so the two calls must not be swapped.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Entry point for creating the component. Each call returns a fresh Builder, so separate builds
   * do not share state.
   */
  public static Builder builder() {
    return new Builder();
  }

/**
 * Wires the presenters for this component's scope from the bindings of an ApplicationComponent.
 * Every presenter is wrapped in DoubleCheck, so within one instance of this component each
 * presenter type is built at most once and then reused. A new instance of the component gives a
 * new set of presenters, while the dependencies pulled from the application component are whatever
 * that component hands out.
 */
  /**
   * Assigns every provider field from the builder's application component, in dependency order. A
   * factory only stores the Provider objects it is given; if a field it receives is still null at
   * that moment, the null is captured and fails on first use, even if the field is assigned later.
   * Any new binding therefore has to be placed after every provider it takes. The unchecked
   * suppression covers the generic Provider casts done by DoubleCheck.provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Stored before anything else so the component can reach the parent later. The adapters below
    // read builder.applicationComponent directly, not this field.
    this.applicationComponent = builder.applicationComponent;

    // Must come first among the adapters, because every factory below except the few that take no
    // arguments or take only databaseHelper receives it.
    this.dataManagerProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager(
            builder.applicationComponent);

    // Needed by the launcher presenter, so it has to be assigned before the launcher is wired.
    this.preferencesHelperProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_preferencesHelper(
            builder.applicationComponent);

    this.databaseHelperProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper(
            builder.applicationComponent);

    this.contextProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context(
            builder.applicationComponent);

    // The launcher presenter depends on dataManager, preferencesHelper, databaseHelper and
    // context. All four are assigned above, and this order is what lets the factory capture
    // non-null providers.
    this.launcherPresenterProvider =
        DoubleCheck.provider(
            LauncherPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, databaseHelperProvider, contextProvider));

    // Assigned here rather than with the other adapters, which is fine because the main presenter
    // is the first binding that needs it.
    this.escPosManagerProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager(
            builder.applicationComponent);

    this.eventBusProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_eventBus(
            builder.applicationComponent);

    // The only presenter here that takes both escPosManager and eventBus. Both must be assigned
    // above this point.
    this.mainPresenterProvider =
        DoubleCheck.provider(
            MainPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                escPosManagerProvider,
                eventBusProvider,
                contextProvider));

    this.orderPresenterProvider =
        DoubleCheck.provider(
            OrderPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.chartPresenterProvider =
        DoubleCheck.provider(ChartPresenter_Factory.create(dataManagerProvider));

    // The setting presenter from the main fragment package takes no dependencies. It is still
    // wrapped in DoubleCheck, so one instance is shared per component.
    this.settingPresenterProvider = DoubleCheck.provider(SettingPresenter_Factory.create());

    this.shopPresenterProvider =
        DoubleCheck.provider(
            ShopPresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, contextProvider));

    // A second SettingPresenter from a different package, hence the fully qualified factory and
    // the suffix 2. It has its own cached instance, separate from the fragment one above.
    this.settingPresenterProvider2 =
        DoubleCheck.provider(
            vn.lordarel.cashiers.ui.setting.SettingPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    this.searchPresenterProvider =
        DoubleCheck.provider(
            SearchPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    /* not in the build yet: PriceBookPresenter_Factory
    this.priceBookPresenterProvider =
        DoubleCheck.provider(PriceBookPresenter_Factory.create(dataManagerProvider));
    */

    this.partnerV2PresenterProvider =
        DoubleCheck.provider(
            PartnerV2Presenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    this.partnerOverallPresenterProvider =
        DoubleCheck.provider(
            PartnerOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.partnerDetailPresenterProvider =
        DoubleCheck.provider(
            PartnerDetailPresenter_Factory.create(
                dataManagerProvider,
                preferencesHelperProvider,
                contextProvider,
                escPosManagerProvider));

    this.transformPresenterProvider =
        DoubleCheck.provider(
            TransformPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    // The factory takes context first and dataManager second. This order follows the factory's own
    // create signature, so swapping the two would not compile.
    this.payPresenterProvider =
        DoubleCheck.provider(
            PayPresenter_Factory.create(contextProvider, dataManagerProvider));

    // The top-level ExtraPresenter has no dependencies. The servedV2 and self-order variants below
    // take dataManager and context.
    this.extraPresenterProvider = DoubleCheck.provider(ExtraPresenter_Factory.create());

    this.webPresenterProvider =
        DoubleCheck.provider(WebPresenter_Factory.create(dataManagerProvider));

    /* not in the build yet: MenuOverallPresenter_Factory, MenuPresenter_Factory
    this.menuPresenterProvider =
        DoubleCheck.provider(
            MenuPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.menuOverallPresenterProvider =
        DoubleCheck.provider(
            MenuOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));
    */

    this.menuDetailPresenterProvider =
        DoubleCheck.provider(
            MenuDetailPresenter_Factory.create(
                dataManagerProvider,
                preferencesHelperProvider,
                contextProvider,
                escPosManagerProvider));

    this.tablePresenterProvider =
        DoubleCheck.provider(
            TablePresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.tableOverallPresenterProvider =
        DoubleCheck.provider(
            TableOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.tableDetailPresenterProvider =
        DoubleCheck.provider(
            TableDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.paymentPresenterProvider =
        DoubleCheck.provider(
            PaymentPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider,
                escPosManagerProvider));

    this.detailPayPresenterProvider =
        DoubleCheck.provider(DetailPayPresenter_Factory.create(dataManagerProvider));

    this.voucherPresenterProvider =
        DoubleCheck.provider(VoucherPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider));

    this.extraFrmPresenterProvider =
        DoubleCheck.provider(
            ExtraFrmPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.servedV2PresenterProvider =
        DoubleCheck.provider(
            ServedV2Presenter_Factory.create(dataManagerProvider, contextProvider));

    this.extraPresenterProvider2 =
        DoubleCheck.provider(
            vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraPresenter_Factory.create(
                dataManagerProvider, contextProvider));

    this.restaurantV2PresenterProvider =
        DoubleCheck.provider(
            RestaurantV2Presenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.registerPresenterProvider =
        DoubleCheck.provider(RegisterPresenter_Factory.create(dataManagerProvider));

    this.retailPresenterProvider =
        DoubleCheck.provider(
            RetailPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.cloudPresenterProvider =
        DoubleCheck.provider(
            CloudPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.cloudOverallPresenterProvider =
        DoubleCheck.provider(
            CloudOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.cloudDetailPresenterProvider =
        DoubleCheck.provider(
            CloudDetailPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    // A ShopPresenter from the shop package, separate from the main-fragment ShopPresenter wired
    // earlier. Each one keeps its own cached instance.
    this.shopPresenterProvider2 =
        DoubleCheck.provider(
            vn.lordarel.cashiers.ui.shop.ShopPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    this.pageShopPresenterProvider =
        DoubleCheck.provider(
            PageShopPresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, contextProvider));

    this.orderWaitePresenterProvider =
        DoubleCheck.provider(
            OrderWaitePresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, contextProvider));

    this.qRCodePresenterProvider =
        DoubleCheck.provider(
            QRCodePresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.qRCodeDetailPresenterProvider =
        DoubleCheck.provider(
            QRCodeDetailPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    // The only presenter here built from databaseHelper alone.
    this.qRCodeOverallPresenterProvider =
        DoubleCheck.provider(QRCodeOverallPresenter_Factory.create(databaseHelperProvider));

    this.selfOrderPresenterProvider =
        DoubleCheck.provider(
            SelfOrderPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.searchSelfPresenterProvider =
        DoubleCheck.provider(
            SearchSelfPresenter_Factory.create(dataManagerProvider, contextProvider));

    // This adapter is created late because page self is its first and only consumer. It must stay
    // above the pageSelf wiring.
    this.ribotsServiceProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_ribotsService(
            builder.applicationComponent);

    // This presenter needs the ribotsService adapter assigned just above it.
    this.pageSelfPresenterProvider =
        DoubleCheck.provider(
            PageSelfPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                contextProvider,
                ribotsServiceProvider));

    this.menuTodayPresenterProvider =
        DoubleCheck.provider(
            MenuTodayPresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, contextProvider));

    this.extraPresenterProvider3 =
        DoubleCheck.provider(
            vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraPresenter_Factory.create(
                dataManagerProvider, contextProvider));

    // NoteBookV2, GroupBook and the ExtraPresenter above are the top-level presenters with no
    // constructor dependencies.
    this.noteBookV2PresenterProvider =
        DoubleCheck.provider(NoteBookV2Presenter_Factory.create());

    this.noteBookOverallPresenterProvider =
        DoubleCheck.provider(NoteBookOverallPresenter_Factory.create(dataManagerProvider));

    this.noteBookDetailPresenterProvider =
        DoubleCheck.provider(NoteBookDetailPresenter_Factory.create(dataManagerProvider));

    this.promotionPresenterProvider =
        DoubleCheck.provider(PromotionPresenter_Factory.create(dataManagerProvider));

    this.promotionOverallPresenterProvider =
        DoubleCheck.provider(PromotionOverallPresenter_Factory.create(dataManagerProvider));

    this.promotionEditPresenterProvider =
        DoubleCheck.provider(PromotionEditPresenter_Factory.create(dataManagerProvider));

    this.waitPresenterProvider =
        DoubleCheck.provider(
            WaitPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider));

    this.htmlPresenterProvider =
        DoubleCheck.provider(HtmlPresenter_Factory.create(dataManagerProvider));

    // The factory takes preferencesHelper before dataManager, unlike its sibling
    // HtmlShowPresenter. Arguments follow each factory's own order.
    this.htmlInputPresenterProvider =
        DoubleCheck.provider(
            HtmlInputPresenter_Factory.create(
                preferencesHelperProvider, dataManagerProvider, contextProvider));

    this.htmlShowPresenterProvider =
        DoubleCheck.provider(
            HtmlShowPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.reportPresenterProvider =
        DoubleCheck.provider(
            ReportPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider, preferencesHelperProvider));

    this.inventoryPresenterProvider =
        DoubleCheck.provider(
            InventoryPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.inventoryListPresenterProvider =
        DoubleCheck.provider(
            InventoryListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.inventoryDetailPresenterProvider =
        DoubleCheck.provider(
            InventoryDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.inventoryEditPresenterProvider =
        DoubleCheck.provider(
            InventoryEditPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.inventoryEditOPresenterProvider =
        DoubleCheck.provider(InventoryEditOPresenter_Factory.create(dataManagerProvider));

    this.inventoryEditCPresenterProvider =
        DoubleCheck.provider(
            InventoryEditCPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.groupBookPresenterProvider =
        DoubleCheck.provider(GroupBookPresenter_Factory.create());

    this.groupBookOverallPresenterProvider =
        DoubleCheck.provider(GroupBookOverallPresenter_Factory.create(dataManagerProvider));

    this.groupBookDetailPresenterProvider =
        DoubleCheck.provider(GroupBookDetailPresenter_Factory.create(dataManagerProvider));

    this.tempPresenterProvider =
        DoubleCheck.provider(TempPresenter_Factory.create(dataManagerProvider));

    // The temp show and temp input presenters take the same four dependencies in different orders,
    // each matching its own factory signature.
    this.tempShowPresenterProvider =
        DoubleCheck.provider(
            TempShowPresenter_Factory.create(
                dataManagerProvider,
                escPosManagerProvider,
                preferencesHelperProvider,
                contextProvider));

    this.tempInputPresenterProvider =
        DoubleCheck.provider(
            TempInputPresenter_Factory.create(
                preferencesHelperProvider,
                dataManagerProvider,
                escPosManagerProvider,
                contextProvider));

    this.splitPresenterProvider =
        DoubleCheck.provider(
            SplitPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.splitDetailPresenterProvider =
        DoubleCheck.provider(SplitDetailPresenter_Factory.create(dataManagerProvider));

    this.extraV2FrmPresenterProvider =
        DoubleCheck.provider(
            ExtraV2FrmPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.invoiceListPresenterProvider =
        DoubleCheck.provider(
            InvoiceListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.invoiceDetailPresenterProvider =
        DoubleCheck.provider(
            InvoiceDetailPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.extraEditPresenterProvider =
        DoubleCheck.provider(
            ExtraEditPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.extraEditOverallPresenterProvider =
        DoubleCheck.provider(
            ExtraEditOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.extraEditDetailPresenterProvider =
        DoubleCheck.provider(
            ExtraEditDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.bookingPresenterProvider =
        DoubleCheck.provider(
            BookingPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.bookingSchedulerPresenterProvider =
        DoubleCheck.provider(
            BookingSchedulerPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.bookingDetailPresenterProvider =
        DoubleCheck.provider(
            BookingDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    // Must be wired before castFlowPresenterProvider, which takes this provider as a dependency.
    // Moving it below would hand that factory a null provider.
    this.castFlowDetailPresenterProvider =
        DoubleCheck.provider(
            CastFlowDetailPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                contextProvider,
                preferencesHelperProvider));

    // Receives the cached detail-presenter provider rather than a new one, so the cast flow
    // presenter and any direct injection of the detail presenter share a single instance within
    // this component.
    this.castFlowPresenterProvider =
        DoubleCheck.provider(
            CastFlowPresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, castFlowDetailPresenterProvider));

    this.castFlowListOverAllPresenterProvider =
        DoubleCheck.provider(
            CastFlowListOverAllPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.voucherSettingPresenterProvider =
        DoubleCheck.provider(
            VoucherSettingPresenter_Factory.create(
                dataManagerProvider,
                preferencesHelperProvider,
                contextProvider,
                escPosManagerProvider));

    // The history presenters take context first and dataManager second, following their factories'
    // order.
    this.historyListPresenterProvider =
        DoubleCheck.provider(
            HistoryListPresenter_Factory.create(contextProvider, dataManagerProvider));

    this.historyOrderListPresenterProvider =
        DoubleCheck.provider(
            HistoryOrderListPresenter_Factory.create(contextProvider, dataManagerProvider));
  }

/**
 * Component that holds one instance of each presenter for its own lifetime and creates
 * activity-level subcomponents that share those presenters.
 */
  /**
   * Every presenter factory here captures the parent-bridge providers (dataManagerProvider,
   * contextProvider, and so on) as they are at this moment. Those fields must already be assigned
   * before this runs, or the factories hold null and fail on first use. The builder argument is
   * not read in this method.
   */
  private void initialize2(final Builder builder) {

    // DoubleCheck makes each presenter a lazy singleton for this component. It is built on the
    // first get(), then that same instance is returned to every caller and every activity
    // subcomponent. Creation is guarded by double-checked locking, so concurrent first calls still
    // produce one instance. Removing the wrapper would give each injection point a fresh presenter
    // and lose shared state between screens.
    this.returnProductPresenterProvider =
        DoubleCheck.provider(ReturnProductPresenter_Factory.create());

    // Arguments are passed positionally and must follow the factory's parameter order. Here the
    // data manager comes first, then the context.
    this.returnProductOverallPresenterProvider = DoubleCheck.provider(
            ReturnProductOverallPresenter_Factory.create(
                dataManagerProvider, contextProvider));

    this.returnProductDetailPresenterProvider = DoubleCheck.provider(
            ReturnProductDetailPresenter_Factory.create(
                dataManagerProvider, contextProvider));

    // Parameter order for this factory is data manager, preferences, context. Reordering providers
    // of different types will not compile, but keep the order aligned with the constructor anyway.
    this.returnProductEditPresenterProvider =
        DoubleCheck.provider(ReturnProductEditPresenter_Factory.create(dataManagerProvider,
            preferencesHelperProvider, contextProvider));

    this.searchPresenterV2Provider =
        DoubleCheck.provider(SearchPresenterV2_Factory.create(dataManagerProvider,
            contextProvider));

    this.returnProductEditDetailPresenterProvider =
        DoubleCheck.provider(ReturnProductEditDetailPresenter_Factory.create(dataManagerProvider,
            contextProvider));

    this.voucherSettingListV2PresenterProvider = DoubleCheck.provider(
        VoucherSettingListV2Presenter_Factory.create(dataManagerProvider));

    this.voucherSettingV2PresenterProvider =
        DoubleCheck.provider(VoucherSettingV2Presenter_Factory.create());

    this.addNewVoucherPresenterProvider = DoubleCheck.provider(
        AddNewVoucherPresenter_Factory.create(dataManagerProvider, contextProvider));

    // The ESC/POS manager sits third here, before the context. In the partner detail factory below
    // it comes last. Each call must match its own factory's order.
    this.voucherSettingDetailV2PresenterProvider = DoubleCheck.provider(
        VoucherSettingDetailV2Presenter_Factory.create(dataManagerProvider, preferencesHelperProvider,escPosManagerProvider,
            contextProvider));

    this.partnerListPresenterProvider = DoubleCheck.provider(
        PartnerListPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider,
            contextProvider));

    this.partnerDetailPresenterProvider2 = DoubleCheck.provider(
            vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailPresenter_Factory.create(
                    dataManagerProvider, preferencesHelperProvider,
                    contextProvider,escPosManagerProvider));

    this.supplierGroupPresenterProvider =
            DoubleCheck.provider(SupplierGroupPresenter_Factory.create());

    this.supplierListPresenterProvider =
            DoubleCheck.provider(SupplierListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.employeeListPresenterProvider =
            DoubleCheck.provider(EmployeeListPresenter_Factory.create(dataManagerProvider));

    this.employeeDetailPresenterProvider =
            DoubleCheck.provider(EmployeeDetailPresenter_Factory.create(dataManagerProvider));

    this.authorityListPresenterProvider =
            DoubleCheck.provider(AuthorityListPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider));

    // Takes the database helper in addition to the data manager and preferences. It is passed as a
    // provider, so the helper is only resolved when the presenter is first built.
    this.cashFlowPresenterV2Provider = DoubleCheck.provider(
            CashFlowPresenterV2_Factory.create(dataManagerProvider,
                  preferencesHelperProvider, databaseHelperProvider));

    this.cashFlowListPresenterV2Provider = DoubleCheck.provider(
            CashFlowListPresenterV2_Factory.create(dataManagerProvider, databaseHelperProvider, contextProvider));

    this.priceBookV2PresenterProvider = DoubleCheck.provider(PriceBookV2Presenter_Factory.create(dataManagerProvider,
            databaseHelperProvider, preferencesHelperProvider, contextProvider));

    // This factory takes the context first. Do not copy the argument order from neighbouring
    // calls.
    this.productOfPriceBookPresenterProvider = DoubleCheck.provider(ProductOfPriceBookPresenter_Factory.create(contextProvider,
            dataManagerProvider, databaseHelperProvider));

    this.priceBookDetailPresenterProvider = DoubleCheck.provider(PriceBookDetailPresenter_Factory.create(dataManagerProvider));

    this.addNewPriceListPresenterProvider = DoubleCheck.provider(
            AddNewPriceListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.institutePriceListNormalPresenterProvider = DoubleCheck.provider(
            InstitutePriceListNormalPresenter_Factory.create(dataManagerProvider, databaseHelperProvider, contextProvider));

    this.orderStockPresenterProvider =
        DoubleCheck.provider(
            OrderStockPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.orderStockListPresenterProvider =
        DoubleCheck.provider(
            OrderStockListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.orderStockDetailPresenterProvider =
        DoubleCheck.provider(
            OrderStockDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.orderStockEPresenterProvider =
        DoubleCheck.provider(
            OrderStockEPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.orderStockEditOPresenterProvider =
        DoubleCheck.provider(OrderStockEditOPresenter_Factory.create(dataManagerProvider));

    this.orderStockEditChoosePresenterProvider =
        DoubleCheck.provider(
            OrderStockEditChoosePresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    // Fully qualified for the same name-clash reason as the partner detail presenter.
    this.orderStockDetailPresenterProvider2 = DoubleCheck.provider(
            vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailPresenter_Factory.create(
                    dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.inventoryListPresenterProvider2 = DoubleCheck.provider(
            vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListPresenter_Factory.create(
                    dataManagerProvider, contextProvider));

    this.searchOneProductPresenterProvider = DoubleCheck.provider(SearchOneProductPresenter_Factory.create(
            dataManagerProvider, contextProvider));

    // Context comes before the data manager for this factory and for the two that follow.
    this.cashierSettingPresenterProvider = DoubleCheck.provider(CashierSettingPresenter_Factory.create(
            contextProvider, dataManagerProvider));

    this.mapSettingPresenterProvider = DoubleCheck.provider(MapSettingPresenter_Factory.create(
            contextProvider, dataManagerProvider, preferencesHelperProvider));

    this.mapTableDetailPresenterProvider = DoubleCheck.provider(MapTableDetailPresenter_Factory.create(
            dataManagerProvider, contextProvider));

    this.roomObjectDetailPresenterProvider = DoubleCheck.provider(RoomObjectDetailPresenter_Factory.create(
            dataManagerProvider, contextProvider));

    this.mapPresenterProvider = DoubleCheck.provider(MapPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.rewardPointPresenterProvider = DoubleCheck.provider(RewardPointPresenter_Factory.create(contextProvider, dataManagerProvider));

    this.kitchenDetailPresenterProvider = DoubleCheck.provider(KitchenDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.additionalServicesPresenterProvider = DoubleCheck.provider(AdditionalServicesPresenter_Factory.create(contextProvider, dataManagerProvider, preferencesHelperProvider));

    this.vatDiscountPresenterProvider = DoubleCheck.provider(VatDiscountPresenter_Factory.create(dataManagerProvider));

    this.kitchenPresenterProvider = DoubleCheck.provider(KitchenPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider, contextProvider));
  }

  /**
   * Returns a new subcomponent on every call. Adapters are therefore never shared across
   * activities, while presenters still come from the singletons above.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * The only way to create this component, because the outer constructor is reached only from
   * build().
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when applicationComponent() was never called. Each call to
     * build() returns a new component with its own presenter providers.
     */
    public ConfigPersistentComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfigPersistentComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Passing null fails at once here with a NullPointerException, not later at build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Per-activity graph. It reaches the outer component's fields directly, because it is a
   * non-static inner class.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Suffixes such as "$app_pos365Release" mirror the module's method names. Keep them as they
     * are, since they must match the module.
     *
     * Used only by getOrderStockEditPresenter. That presenter gets this provider's context,
     * not applicationComponent.context().
     */
    private Provider<Context> providesContext$app_pos365ReleaseProvider;

    /**
     * Every adapter below takes its Activity from this provider, so each getter depends on the
     * provider being set before the first call. It must hold an Activity and not the application
     * context, because the adapters are built against the screen that owns them.
     *
     * Must be set before any adapter getter is called. Adapters receive the Activity from this
     * provider, while presenters take context() from the application component.
     *
     * Stays null until initialize() runs.
     */
    private Provider<Activity> provideActivity$app_pos365ReleaseProvider;

        /**
         * Final and read by initialize(), so it has to be assigned before initialize() is called.
         */
    private final ActivityModule activityModule;

    /**
     * The module is null-checked before initialize() runs. That way the activity and context
     * providers can never wrap a null module.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }

/**
 * Component that holds the application component and creates activity-level subcomponents from it.
 */
    /**
     * Activity-scoped subcomponent. It reads its Activity and Context only through activityModule
     * and reaches app-wide objects through the enclosing component's applicationComponent, so each
     * instance belongs to one activity and must not outlive it.
     */
        /**
         * Must run before any getX() helper or inject call that reads a provider field; until then
         * both provider fields are null and get() would throw NullPointerException.
         */
        private void initialize() {
            // DoubleCheck memoizes the factory, so every get() on this provider within one
            // ActivityComponentImpl returns the same Activity; adapters built from it share one
            // instance.
            this.provideActivity$app_pos365ReleaseProvider = DoubleCheck.provider(ActivityModule_ProvideActivity$app_pos365ReleaseFactory.create(this.activityModule));
            // Memoized like the Activity provider above, so the Context is read from
            // activityModule once per component and reused afterwards.
            this.providesContext$app_pos365ReleaseProvider = DoubleCheck.provider(ActivityModule_ProvidesContext$app_pos365ReleaseFactory.create(this.activityModule));
        }

    /**
     * Unscoped: each call builds a new adapter bound to the activity supplied by the module. The
     * same holds for every getter below. Nothing is cached, so two injection sites get two
     * adapters.
     */
    private GroupExtraAdapter getGroupExtraAdapter() {
      return new GroupExtraAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ExtraAdapter getExtraAdapter() {
      return new ExtraAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ValueSuggestionAdapter getValueSuggestionAdapter() {
      return new ValueSuggestionAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private VoucherAdapter getVoucherAdapter() {
      return new VoucherAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private VoucherDeleteAdapter getVoucherDeleteAdapter() {
      return new VoucherDeleteAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PaymentMethodAdapter getPaymentMethodAdapter() {
      return new PaymentMethodAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private TableOverallAdapter getTableOverallAdapter() {
      return new TableOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private RoomAdapter getRoomAdapter() {
      return new RoomAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    /* not in the build yet: MenuOverallAdapter
    private MenuOverallAdapter getMenuOverallAdapter() {
      return new MenuOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }
    */

    private PartnerAdapter getPartnerAdapter() {
      return new PartnerAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PartnerOverallAdapter getPartnerOverallAdapter() {
      return new PartnerOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    /* not in the build yet: TreeViewAdapter
    private TreeViewAdapter getTreeViewAdapter() {
      return new TreeViewAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }
    */

    /**
     * Fully qualified because another ProductAdapter, from the search package, is imported. The
     * "2" suffix keeps the getter name distinct.
     */
    /* not in the build yet: ProductAdapter
    private vn.lordarel.cashiers.ui.searchself.adapter.ProductAdapter getProductAdapter2() {
      return new vn.lordarel.cashiers.ui.searchself.adapter.ProductAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }
    */

    /**
     * Built through its factory and then passed to injectProductAdapter for member injection.
     * Fields are therefore filled only after the constructor has finished, so the constructor must
     * not use them.
     */
    private ProductAdapter getProductAdapter() {
      return injectProductAdapter(ProductAdapter_Factory.newProductAdapter(provideActivity$app_pos365ReleaseProvider.get()));
    }

    private ShopAdapter getShopAdapter() {
      return new ShopAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private TableAdapter getTableAdapter() {
      return new TableAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupAdapter getGroupAdapter() {
      return new GroupAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PrintWaitingAdapter getPrintWaitingAdapter() {
      return new PrintWaitingAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

/**
 * Holds one ApplicationComponent for all activity components it builds, so every getter below
 * reads the same app-wide dataManager, preferencesHelper, databaseHelper, context and eventBus.
 * Activity-bound objects are never kept here; they come from each ActivityComponentImpl's own
 * activity provider.
 */
  // Activity-scoped factory methods that create adapters and presenters from the
  // activity and the application component.
    /**
     * Two-step build: the factory runs the constructor, then injectGroupAdapterV2 fills the
     * adapter's injected members. Calling only the factory would return an adapter with those
     * members unset. The same split holds for the Cloud, CloudDetail, QRCode, InvoiceDetailV2 and
     * History adapters.
     */
    private GroupAdapterV2 getGroupAdapterV2() {
      return injectGroupAdapterV2(GroupAdapterV2_Factory.newGroupAdapterV2(provideActivity$app_pos365ReleaseProvider.get()));
    }

    private ServedCustomerOrderAdapter getServedCustomerOrderAdapter() {
      return new ServedCustomerOrderAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ServedMenuConfirmedAdapter getServedMenuConfirmedAdapter() {
      // checkNotNull makes a null dataManager fail here with the quoted message, at the moment the
      // adapter is built, rather than later inside the adapter. The same guard wraps every
      // applicationComponent getter in this class, so none of the constructors ever receives null
      // from the application component.
      return new ServedMenuConfirmedAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ExtraV2Adapter getExtraV2Adapter() {
      return new ExtraV2Adapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PriceBookAdapter getPriceBookAdapter() {
      return new PriceBookAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    /**
     * This is the widest constructor in the class: activity, shared PaymentPresenter, dataManager,
     * preferencesHelper and eventBus. The five arguments are evaluated left to right, so a null
     * dataManager throws before preferencesHelper or eventBus is read.
     */
    private QuickPayment getQuickPayment() {
      // paymentPresenterProvider is the only dependency here that has no null guard, so a null
      // from its get() goes into the constructor unchecked.
      return new QuickPayment(provideActivity$app_pos365ReleaseProvider.get(), paymentPresenterProvider.get(), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
    }

    private RestaurantMenuAdapter getRestaurantMenuAdapter() {
      return new RestaurantMenuAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private CloudAdapter getCloudAdapter() {
      return injectCloudAdapter(CloudAdapter_Factory.newCloudAdapter(provideActivity$app_pos365ReleaseProvider.get()));
    }

    private CloudDetailAdapter getCloudDetailAdapter() {
      return injectCloudDetailAdapter(CloudDetailAdapter_Factory.newCloudDetailAdapter(provideActivity$app_pos365ReleaseProvider.get()));
    }

    /**
     * The fully qualified name is used because another class named ShopAdapter exists in the
     * build; the numeral suffix on the method keeps the two getters apart.
     */
    private vn.lordarel.cashiers.ui.shop.adapter.ShopAdapter getShopAdapter2() {
      return new vn.lordarel.cashiers.ui.shop.adapter.ShopAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private QRCodeAdapter getQRCodeAdapter() {
      // The factory receives dataManager as a constructor argument and the inject step runs
      // afterwards, so the adapter already holds dataManager when its member injection happens.
      return injectQRCodeAdapter(QRCodeAdapter_Factory.newQRCodeAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method")));
    }

    private QRCodeMoreDetailPresenter getQRCodeMoreDetailPresenter() {
      // Presenters take the app-wide context() rather than the activity, so they do not hold the
      // Activity. They also use no activity provider, which means they can be built without any
      // activity in hand.
      return new QRCodeMoreDetailPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private QRCodeDetailAdapterV2 getQRCodeDetailAdapterV2() {
      return new QRCodeDetailAdapterV2(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private SelfAdapter getSelfAdapter() {
      return new SelfAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private MenuTodayAdapter getMenuTodayAdapter() {
      return new MenuTodayAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private NoteBookAdapter getNoteBookAdapter() {
      return new NoteBookAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private NoteBookDetailAdapter getNoteBookDetailAdapter() {
      return new NoteBookDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PromotionOverallAdapter getPromotionOverallAdapter() {
      return new PromotionOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PrintCodeFilterAdapter getPrintCodeFilterAdapter() {
      return new PrintCodeFilterAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PrintCodePresenter getPrintCodePresenter() {
      return new PrintCodePresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private PrintCodeAdapter getPrintCodeAdapter() {
      return new PrintCodeAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InventoryAdapter getInventoryAdapter() {
      return new InventoryAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InventoryDetailAdapter getInventoryDetailAdapter() {
      return new InventoryDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InventoryEditOAdapter getInventoryEditOAdapter() {
      return new InventoryEditOAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ProductChooseAdapter getProductChooseAdapter() {
      // This ProductChooseAdapter also needs preferencesHelper; the same-named class in the extra
      // package below takes only the activity.
      return new ProductChooseAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private GroupBookAdapter getGroupBookAdapter() {
      return new GroupBookAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupBookDetailAdapter getGroupBookDetailAdapter() {
      return new GroupBookDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private TempPrintCodeFilterAdapter getTempPrintCodeFilterAdapter() {
      return new TempPrintCodeFilterAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private TempPrintCodePresenter getTempPrintCodePresenter() {
      return new TempPrintCodePresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private TempPrintCodeAdapter getTempPrintCodeAdapter() {
      return new TempPrintCodeAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private SplitDetailAdapter getSplitDetailAdapter() {
      return new SplitDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InvoiceAdapter getInvoiceAdapter() {
      return new InvoiceAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InvoiceDetailAdapterV2 getInvoiceDetailAdapterV2() {
      // Uses the same construct-then-inject pattern as GroupAdapterV2; skipping
      // injectInvoiceDetailAdapterV2 would leave the adapter's injected members unset.
      return injectInvoiceDetailAdapterV2(InvoiceDetailAdapterV2_Factory.newInvoiceDetailAdapterV2(provideActivity$app_pos365ReleaseProvider.get()));
    }

    private InvoicePaymentPresenter getInvoicePaymentPresenter() {
      return new InvoicePaymentPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The fully qualified name tells this class apart from the imported ProductChooseAdapter; the
     * "2" suffix matches that split.
     */
    private vn.lordarel.cashiers.ui.edit.extra.adapter.ProductChooseAdapter getProductChooseAdapter2() {
      return new vn.lordarel.cashiers.ui.edit.extra.adapter.ProductChooseAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ExtraGroupAdapter getExtraGroupAdapter() {
      return new ExtraGroupAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ExtraEditOverallAdapter getExtraEditOverallAdapter() {
      return new ExtraEditOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PartnerListAdapter getPartnerListAdapter() {
      return new PartnerListAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private CastFlowListAdapter getCastFlowListAdapter() {
      return new CastFlowListAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private MoreActivityPresenter getMoreActivityPresenter() {
      return new MoreActivityPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private VoucherSettingAdapter getVoucherSettingAdapter() {
      return new VoucherSettingAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private DashboardPresenter getDashboardPresenter() {
      return new DashboardPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private PopularSaleAdapter getPopularSaleAdapter() {
      return new PopularSaleAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private HistoryAdapter getHistoryAdapter() {
      // Uses the same construct-then-inject pattern as GroupAdapterV2.
      return injectHistoryAdapter(HistoryAdapter_Factory.newHistoryAdapter(provideActivity$app_pos365ReleaseProvider.get()));
    }

    /**
     * The fully qualified ProductAdapter from the history package avoids a clash with other
     * ProductAdapter classes, and the "3" suffix keeps this getter's name distinct.
     */
    private vn.lordarel.cashiers.ui.history.adapter.ProductAdapter getProductAdapter3() {
      return new vn.lordarel.cashiers.ui.history.adapter.ProductAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private HistoryOrderAdapter getHistoryOrderAdapter() {
      return new HistoryOrderAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ReturnProductOverallAdapter getReturnProductOverallAdapter() {
      return new ReturnProductOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ReturnProductDetailAdapter getReturnProductDetailAdapter() {
      return new ReturnProductDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ReturnProductEditAdapter getReturnProductEditAdapter() {
      return new ReturnProductEditAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupTableOverallPresenter getGroupTableOverallPresenter() {
      // Needs both dataManager and context; if either is null the build stops here with the shared
      // message. The other GroupTable and Category presenters below follow the same pattern.
      return new GroupTableOverallPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private GroupTableAdapter getGroupTableAdapter() {
      return new GroupTableAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupTableDetailAdapter getGroupTableDetailAdapter() {
      return new GroupTableDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupTableDetailPresenter getGroupTableDetailPresenter() {
      return new GroupTableDetailPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private CategoryOverallPresenter getCategoryOverallPresenter() {
      return new CategoryOverallPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private CategoryAdapter getCategoryAdapter() {
      return new CategoryAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private CategoryDetailPresenter getCategoryDetailPresenter() {
      return new CategoryDetailPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    // Activity-scoped component that builds presenters and adapters from the application component's dependencies.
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

        private vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryAdapter getCategoryAdapter2() {
            return new vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryAdapter(provideActivity$app_pos365ReleaseProvider.get());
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

        private OrderStockAdapter getOrderStockAdapter() {
          return new OrderStockAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private OrderStockDetailAdapter getOrderStockDetailAdapter() {
          return new OrderStockDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private OrderStockEditOAdapter getOrderStockEditOAdapter() {
          return new OrderStockEditOAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private ProductChooseOrderStockAdapter getProductChooseOrderStockAdapter() {
          return new ProductChooseOrderStockAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
        }

        private vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailAdapter getOrderStockDetailAdapter2() {
            return new vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
        }

        private OrderStockDetailViewAdapter getOrderStockDetailViewAdapter() {
            return new OrderStockDetailViewAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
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

        /**
         * Not memoized: each call builds a new adapter, though all of them wrap the one cached
         * Activity.
         */
        private GroupMapAdapter getGroupMapAdapter() {
            return new GroupMapAdapter(this.provideActivity$app_pos365ReleaseProvider.get());
        }

        /**
         * A new presenter on every call; only the dataManager inside it is whatever the
         * application component hands back.
         */
        private PayooPresenter getPayooPresenter() {
            // The application component's methods are non-@Nullable, so a null return fails fast
            // here with NullPointerException instead of reaching the presenter's constructor.
            return new PayooPresenter(Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Built on databaseHelper alone, unlike PayooDetailPresenter, which also takes context,
         * preferences and dataManager.
         */
        private PayooOverallPresenter getPayooOverallPresenter() {
            return new PayooOverallPresenter(Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Argument order is Activity, dataManager, preferencesHelper; it has to match the
         * constructor, because swapping same-typed arguments is not caught at compile time only
         * when types differ.
         */
        private PayooOverallAdapter getPayooOverallAdapter() {
            return new PayooOverallAdapter(this.provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Four dependencies, each checked for null on its own; the first null in argument order
         * (context, preferencesHelper, dataManager, databaseHelper) is the one reported.
         */
        private PayooDetailPresenter getPayooDetailPresenter() {
            return new PayooDetailPresenter(Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Needs only the Activity and preferencesHelper; like the other helpers it returns a fresh
         * instance on every call.
         */
        private PayooDetailAdapter getPayooDetailAdapter() {
            return new PayooDetailAdapter(this.provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(DaggerConfigPersistentComponent.this.applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
        }

    private QuickNoteAdapter getQuickNoteAdapter() {
      return new QuickNoteAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ActiveLicensePresenter getActiveLicensePresenter() {
      return new ActiveLicensePresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private KitchenAdapter getKitchenAdapter() {
      return new KitchenAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private OrderKaravanPresenter getOrderKaravanPresenter() {
      return new OrderKaravanPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private AdditionalServiceAdapter getAdditionalServiceAdapter() {
      return new AdditionalServiceAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private BankAdapter getBankAdapter() {
      return new BankAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InvoicePresenter getInvoicePresenter() {
      return new InvoicePresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private EmployeePresenter getEmployeePresenter() {
      return new EmployeePresenter();
    }

    private vn.lordarel.cashiers.ui.orderstockv2.OrderStockPresenter getOrderStockPresenter() {
      return new vn.lordarel.cashiers.ui.orderstockv2.OrderStockPresenter();
    }

    private vn.lordarel.cashiers.ui.inventoryv2.InventoryPresenter getInventoryPresenter() {
      return new vn.lordarel.cashiers.ui.inventoryv2.InventoryPresenter();
    }


        /** The main screen after login. */
        @Override
        public void inject( MainActivity activity) {
            this.injectMainActivity(activity);
        }

        /**
         * Each inject overload passes straight to its matching injectX helper. Overloads are
         * chosen by the static type, so a subclass passed in gets only the fields declared for the
         * type it was passed as.
         */
        @Override
        public void inject(LauncherActivity launcherActivity) {
            this.injectLauncherActivity(launcherActivity);
        }

        @Override
        public void inject(OrderFragment fragment) {
            this.injectOrderFragment(fragment);
        }
        @Override
        public void inject(ChartFragment fragment) {
            this.injectChartFragment(fragment);
        }

        @Override
        public void inject(SettingFragment settingFragment) {
            this.injectSettingFragment(settingFragment);
        }
        @Override
        public void inject(SubSettingFragment subSettingFragment) {
            this.injectSubSettingFragment(subSettingFragment);
        }

        @Override
        public void inject(ShopFragment shopFragment) {
            this.injectShopFragment(shopFragment);
        }

        @Override
        public void inject(SettingActivity settingActivity) {
            this.injectSettingActivity(settingActivity);
        }

        @Override
        public void inject(SettingForTabletFragment setting) {
            this.injectSettingForTabletFragment(setting);
        }

        @Override
        public void inject(SettingForPhoneFragment setting) {
            this.injectSettingForPhoneFragment(setting);
        }

        @Override
        public void inject(SetupVnPayPaymentFragment setupVnPayPaymentFragment) {
            this.injectSetupVnPayPaymentFragment(setupVnPayPaymentFragment);
        }

        @Override
        public void inject(FeatureConfigurationFragment featureConfigurationFragment) {
            this.injectFeatureConfigurationFragment(featureConfigurationFragment);
        }

        @Override
        public void inject(NotificationFragment notificationFragment) {
            this.injectNotificationFragment(notificationFragment);
        }

        @Override
        public void inject(PrinterConnectionFragment printerConnectionFragment) {
            this.injectPrinterConnectionFragment(printerConnectionFragment);
        }

        @Override
        public void inject(PrinterSetupFragment printerSetupFragment) {
            this.injectPrinterSetupFragment(printerSetupFragment);
        }

        @Override
        public void inject(SyncGatewayFragment syncGatewayFragment) {
            this.injectSyncGatewayFragment(syncGatewayFragment);
        }

        @Override
        public void inject(SystemConfigurationFragment systemConfigurationFragment) {
            this.injectSystemConfigurationFragment(systemConfigurationFragment);
        }
        @Override
        public void inject(SearchActivity searchActivity) {
            this.injectSearchActivity(searchActivity);
        }
        @Override
        public void inject(SearchPageFragment fragment) {
            this.injectSearchPageFragment(fragment);
        }
        @Override
        public void inject(SearchSelfPageFragment fragment) {
            this.injectSearchSelfPageFragment(fragment);
        }
        @Override
        public void inject(LoginActivity loginActivity) {
            this.injectLoginActivity(loginActivity);
        }
        /* not in the build yet: PriceBookActivity, injectPriceBookActivity() not written yet
        @Override
        public void inject(PriceBookActivity priceBook) {
            this.injectPriceBookActivity(priceBook);
        }
        */
        /**
         * The parameter is named priceBook but takes a PartnerV2Activity and calls the partner
         * injector; go by the type, not the name.
         */
        @Override
        public void inject(PartnerV2Activity priceBook) {
            this.injectPartnerV2Activity(priceBook);
        }
        @Override
        public void inject(PartnerOverallFragment fragment) {
            this.injectPartnerOverallFragment(fragment);
        }
        @Override
        public void inject(PartnerDetailFragment fragment) {
            this.injectPartnerDetailFragment(fragment);
        }
        @Override
        public void inject(TransformActivity activity) {
            this.injectTransformActivity(activity);
        }
        @Override
        public void inject(PayActivity activity) {
            this.injectPayActivity(activity);
        }
        @Override
        public void inject(ExtraActivity activity) {
            this.injectExtraActivity(activity);
        }
        /**
         * The parameter is called activity, but it is a WebFragment and is injected as one.
         */
        @Override
        public void inject(WebFragment activity) {
            this.injectWebFragment(activity);
        }
        /* not in the build yet: MenuActivity, MenuOverallFragment
        @Override
        public void inject(MenuActivity menuActivity) {
            this.injectMenuActivity(menuActivity);
        }
        @Override
        public void inject(MenuOverallFragment fragment) {
            this.injectMenuOverallFragment(fragment);
        }
        */
        @Override
        public void inject(MenuOverAllPage fragment) {
            this.injectMenuOverAllPage(fragment);
        }

        /* not in the build yet: MenuDetailFragment
        @Override
        public void inject(MenuDetailFragment fragment) {
            this.injectMenuDetailFragment(fragment);
        }
        */

        /**
         * The parameter is named menuActivity but takes a TableActivity; dispatch follows the
         * declared type.
         */
        @Override
        public void inject(TableActivity menuActivity) {
            this.injectTableActivity(menuActivity);
        }

        @Override
        public void inject(TableOverallFragment fragment) {
            this.injectTableOverallFragment(fragment);
        }

        @Override
        public void inject(TableOverAllPage fragment) {
            this.injectTableOverAllPage(fragment);
        }

        @Override
        public void inject(TableDetailFragment fragment) {
            this.injectTableDetailFragment(fragment);
        }
        @Override
        public void inject(PaymentFragment fragment) {
            this.injectPaymentFragment(fragment);
        }
        @Override
        public void inject(DetailPayFragment fragment) {
            this.injectDetailPayFragment(fragment);
        }
        @Override
        public void inject(VoucherFragment fragment) {
            this.injectVoucherFragment(fragment);
        }
        @Override
        public void inject(CalculatorFragment fragment) {
            this.injectCalculatorFragment(fragment);
        }
        /**
         * This overload takes the imported vn.lordarel.cashiers.ui.extra ExtraFragment and uses the
         * unnumbered helper.
         */
        @Override
        public void inject(ExtraFragment fragment) {
            this.injectExtraFragment(fragment);
        }

        @Override
        public void inject(ServedV2Activity activity) {
            this.injectServedV2Activity(activity);
        }
        @Override
        public void inject(PageServedFragment fragment) {
            this.injectPageServedFragment(fragment);
        }
        /**
         * This ExtraFragment is the servedV2 class, not the imported extra.fragment.extra one, so
         * it goes to injectExtraFragment2; mixing up the overloads would inject the wrong members.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraFragment fragment) {
            this.injectExtraFragment2(fragment);
        }
        @Override
        public void inject(RestaurantV2Activity activity) {
            this.injectRestaurantV2Activity(activity);
        }

        @Override
        public void inject(PageRestaurantFragment fragment) {
            this.injectPageRestaurantFragment(fragment);
        }
        @Override
        public void inject(RegisterActivity activity) {
            injectRegisterActivity(activity);
        }
        @Override
        public void inject(RetailActivity activity) {
            injectRetailActivity(activity);
        }
        @Override
        public void inject(CloudActivity activity) {
            injectCloudActivity(activity);
        }
        @Override
        public void inject(CloudOverallFragment activity) {
            injectCloudOverallFragment(activity);
        }
        @Override
        public void inject(CloudDetailFragment activity) {
            injectCloudDetailFragment(activity);
        }
        @Override
        public void inject(ShopActivity activity) {
            injectShopActivity(activity);
        }
        @Override
        public void inject(PageShopFragment activity) {
            injectPageShopFragment(activity);
        }
        @Override
        public void inject(OrderWaiteActivity activity) {
            injectOrderWaiteActivity(activity);
        }
        @Override
        public void inject(QRCodeActivity activity) {
            injectQRCodeActivity(activity);
        }
        @Override
        public void inject(QRCodeDetailFragment activity) {
            injectQRCodeDetailFragment(activity);
        }
        @Override
        public void inject(QRCodeOverallFragment activity) {
            injectQRCodeOverallFragment(activity);
        }
        @Override
        public void inject(QRCodeMoreDetailFragment activity) {
            injectQRCodeMoreDetailFragment(activity);
        }
        @Override
        public void inject(SelfOrderActivity activity) {
            injectSelfOrderActivity(activity);
        }
        @Override
        public void inject(PageSelfFragment activity) {
            injectPageSelfFragment(activity);
        }
        @Override
        public void inject(MenuTodayFragment activity) {
            injectMenuTodayFragment(activity);
        }
        /**
         * The selforder ExtraFragment, a third class with the same simple name, is routed to
         * injectExtraFragment3.
         */
        @Override
        public void inject(vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment fragment) {
            this.injectExtraFragment3(fragment);
        }
        @Override
        public void inject(NoteBookV2Activity noteBookV2Activity) {
            injectNoteBookV2Activity(noteBookV2Activity);
        }
        @Override
        public void inject(NoteBookOverallFragment activity) {
            injectNoteBookOverallFragment(activity);
        }
        @Override
        public void inject(NoteBookDetailFragment activity) {
            injectNoteBookDetailFragment(activity);
        }
        /**
         * The parameter name is noteBookV2Activity but it holds a PromotionActivity and goes to
         * injectPromotionActivity.
         */
        @Override
        public void inject(PromotionActivity noteBookV2Activity) {
            injectPromotionActivity(noteBookV2Activity);
        }
        @Override
        public void inject(PromotionOverallFragment activity) {
            injectPromotionOverallFragment(activity);
        }
        @Override
        public void inject(PromotionEditFragment activity) {
            injectPromotionEditFragment(activity);
        }
        @Override
        public void inject(WaitActivity activity) {
            injectWaitActivity(activity);
        }
        @Override
        public void inject(HtmlActivity activity) {
            injectHtmlActivity(activity);
        }
        @Override
        public void inject(HtmlInputFragment activity) {
            injectHtmlInputFragment(activity);
        }
        @Override
        public void inject(HtmlShowFragment activity) {
            injectHtmlShowFragment(activity);
        }
        @Override
        public void inject(PrintCodeFragment activity) {
            injectPrintCodeFragment(activity);
        }
        @Override
        public void inject(ReportActivity activity) {
            injectReportActivity(activity);
        }
        @Override
        public void inject(InventoryActivity activity) {
            injectInventoryActivity(activity);
        }
        @Override
        public void inject(InventoryListFragment activity) {
            injectInventoryListFragment(activity);
        }
        @Override
        public void inject(InventoryDetailFragment activity) {
            injectInventoryDetailFragment(activity);
        }
        @Override
        public void inject(InventoryEditActivity activity) {
            injectInventoryEditActivity(activity);
        }
        @Override
        public void inject(InventoryEditOFragment activity) {
            injectInventoryEditOFragment(activity);
        }
        @Override
        public void inject(InventoryEditCFragment activity) {
            injectInventoryEditCFragment(activity);
        }
        @Override
        public void inject(InventoryEditCpage activity) {
            injectInventoryEditCpage(activity);
        }
        @Override
        public void inject(GroupBookActivity activity) {
            injectGroupBookActivity(activity);
        }
        @Override
        public void inject(GroupBookOverallFragment activity) {
            injectGroupBookOverallFragment(activity);
        }
        @Override
        public void inject(GroupBookDetailFragment activity) {
            injectGroupBookDetailFragment(activity);
        }
        @Override
        public void inject(TempActivity activity) {
            injectTempActivity(activity);
        }
        @Override
        public void inject(TempShowFragment activity) {
            injectTempShowFragment(activity);
        }
        @Override
        public void inject(TempInputFragment activity) {
            injectTempInputFragment(activity);
        }
        @Override
        public void inject(TempPrintCodeFragment activity) {
            injectTempPrintCodeFragment(activity);
        }
        @Override
        public void inject(SplitActivity activity) {
            injectSplitActivity(activity);
        }
        @Override
        public void inject(SplitDetailFragment activity) {
            injectSplitDetailFragment(activity);
        }
        /**
         * ExtraV2Fragment comes from restaurantV2 and is separate from the three ExtraFragment
         * classes above.
         */
        @Override
        public void inject(ExtraV2Fragment activity) {
            injectExtraV2Fragment(activity);
        }
        @Override
        public void inject(InvoiceActivity activity) {
            injectInvoiceActivity(activity);
        }
/**
 * Both types share one enclosing instance. ActivityComponentImpl is a non-static inner class, so
 * each call it makes to injectXxx(...) runs against that outer instance and its state.
 */
    /*
     * Routes each inject(...) overload to the matching injection method
     * of the enclosing component.
     */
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
         * OrderStockEditActivity is a separate type with its own injector, even though this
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

    /**
     * The body is empty, so calling this leaves every injected field of the fragment untouched.
     */
    @Override
    public void inject(WaitPage fragment) {

    }

    /**
     * The body is empty, so no members are injected.
     */
    @Override
    public void inject(ReportManagementFragment fragment) {

    }

    /**
     * The body is empty, so no members are injected.
     */
    @Override
    public void inject(HistoryOrderDetailFragment fragment) {

    }

    /**
     * The body is empty, so no members are injected.
     */
    @Override
    public void inject(VoucherFilterFragment fragment) {

    }

    @Override
    public void inject(ActiveLicenseActivity activeLicenseActivity) {
      injectActiveLicenseActivity(activeLicenseActivity);
    }

    @Override
    public void inject(KitchenActivity kitchenActivity) {
      injectKitchenActivity(kitchenActivity);
    }

    @Override
    public void inject(KitchenDetailFragment kitchenDetailFragment) {
      injectKitchenDetailFragment(kitchenDetailFragment);
    }

    @Override
    public void inject(OrderKaravanActivity orderKaravanActivity) {
      injectOrderKaravanActivity(orderKaravanActivity);
    }

    @Override
    public void inject(AdditionalServicesFragment additionalServicesFragment) {
      injectAdditionalServicesFragment(additionalServicesFragment);
    }

    @Override
    public void inject(VatDiscountFragment vatDiscountFragment) {
      injectVatDiscountFragment(vatDiscountFragment);
    }

    @Override
    public void inject(PayooDetailFragment payooDetailFragment) {
      injectPayooDetailFragment(payooDetailFragment);
    }

    @Override
    public void inject(SetupInvoiceFragment setupInvoiceFragment) {
      injectSetupInvoiceFragment(setupInvoiceFragment);
    }

/**
 * Holds one presenter provider per screen and the application component that supplies the shared
 * services. The inner component reads these fields directly, so they must be set before any inject
 * method runs.
 */
  /*
   * Each inject method fills the dependencies of one activity or fragment from
   * the application component and the providers held by the outer class.
   */
  /**
   * Fields from the shared base activity are filled first, then the fields declared on this
   * activity. Every value taken from the application component goes through checkNotNull, so a
   * null from that component fails here with a NullPointerException carrying the given message,
   * before the activity can use a missing dependency.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // The presenter comes from the provider on each injection. Whether that gives a fresh
      // presenter or a shared one depends on how the provider was bound, not on this method.
      LoginActivity_MembersInjector.injectPresenter(instance, loginPresenterProvider.get());
      LoginActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      // The same instance is returned so the caller can use the injected object in one expression.
      return instance;
    }

  /**
   * Same base sequence as the login activity; only the fields after the base block differ.
  private PriceBookActivity injectPriceBookActivity(PriceBookActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      PriceBookActivity_MembersInjector.injectPresenter(instance, priceBookPresenterProvider.get());
      // The tree adapter is asked for on every injection rather than stored in this component.
      PriceBookActivity_MembersInjector.injectAdapter(instance, getTreeViewAdapter());
      PriceBookActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * Here the bus is set before the presenter, the reverse of the login activity. Both are plain
   * field assignments with no calls between them, so the order has no effect here.
   */
  private PartnerV2Activity injectPartnerV2Activity(PartnerV2Activity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      PartnerV2Activity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      PartnerV2Activity_MembersInjector.injectPresenter(instance, partnerV2PresenterProvider.get());
      return instance;
    }

  /**
   * Fragments get no base activity block. Only the fields declared on the fragment itself are set,
   * so a fragment that needs the data manager or print service must declare and receive its own.
   */
  private PartnerOverallFragment injectPartnerOverallFragment(PartnerOverallFragment instance) {
      PartnerOverallFragment_MembersInjector.injectPresenter(instance, partnerOverallPresenterProvider.get());
      PartnerOverallFragment_MembersInjector.injectAdapterProductOverall(instance, getPartnerOverallAdapter());
      PartnerOverallFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * The preferences helper is the same application component value that activities receive through
   * their base block, but here it goes into the fragment's own field.
   */
  private PartnerDetailFragment injectPartnerDetailFragment(PartnerDetailFragment instance) {
      PartnerDetailFragment_MembersInjector.injectPresenter(instance, partnerDetailPresenterProvider.get());
      PartnerDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * Same base sequence as the other activities, followed by presenter then bus.
   */
  private TransformActivity injectTransformActivity(TransformActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      TransformActivity_MembersInjector.injectPresenter(instance, transformPresenterProvider.get());
      TransformActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * The preferences helper is injected twice: once into the base activity field and again into
   * this activity's own field. Both receive what the application component returns at that moment,
   * and each call is null checked separately.
   */
  private PayActivity injectPayActivity(PayActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // This activity's presenter setter is named for the pay presenter, unlike the plain
      // presenter setter on the other activities.
      PayActivity_MembersInjector.injectPayPresenter(instance, payPresenterProvider.get());
      PayActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      PayActivity_MembersInjector.injectMPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      // The partner adapter comes from its own getter on every injection.
      PayActivity_MembersInjector.injectAdapterPartner(instance, getPartnerAdapter());
      return instance;
    }

  /**
   * This activity receives no event bus, unlike most other activities here.
   */
  private ExtraActivity injectExtraActivity(ExtraActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      ExtraActivity_MembersInjector.injectPresenter(instance, extraPresenterProvider.get());
      // The group adapter getter is different from the room adapter getter used by the table
      // overall fragment.
      ExtraActivity_MembersInjector.injectExtraGroupAdapter(instance, getGroupAdapter());
      return instance;
    }

  /**
   * Only the presenter is set. Nothing from the application component is needed, so this method
   * can never fail a null check.
   */
  private WebFragment injectWebFragment(WebFragment instance) {
      WebFragment_MembersInjector.injectPresenter(instance, webPresenterProvider.get());
      return instance;
    }

  /**
   * Bus before presenter, as in the table and partner activities.
   */
  /* not in the build yet: MenuActivity, MenuActivity_MembersInjector
  private MenuActivity injectMenuActivity(MenuActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      MenuActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      MenuActivity_MembersInjector.injectPresenter(instance, menuPresenterProvider.get());
      return instance;
    }
  */

  /**
   * Only the presenter is set, so this fragment relies on its pages for adapters and bus.
   */
  /* not in the build yet: MenuOverallFragment, MenuOverallFragment_MembersInjector
  private MenuOverallFragment injectMenuOverallFragment(MenuOverallFragment instance) {
      MenuOverallFragment_MembersInjector.injectPresenter(instance, menuOverallPresenterProvider.get());
      return instance;
    }
  */

  /**
   * This page gets no presenter, only an adapter and the event bus.
   */
  private MenuOverAllPage injectMenuOverAllPage(MenuOverAllPage instance) {
      MenuOverAllPage_MembersInjector.injectAdapterMenuOverall(instance, getMenuOverallAdapter2());
      MenuOverAllPage_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  /**
   * This fragment sets the data manager through its own injector, not through the base activity
   * one, and does so before the presenter.
   */
  /* not in the build yet: MenuDetailFragment, MenuDetailFragment_MembersInjector
  private MenuDetailFragment injectMenuDetailFragment(MenuDetailFragment instance) {
      MenuDetailFragment_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      MenuDetailFragment_MembersInjector.injectPresenter(instance, menuDetailPresenterProvider.get());
      return instance;
    }
  */

  /**
   * Same base sequence as the menu activity, with its own presenter provider.
   */
  private TableActivity injectTableActivity(TableActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      TableActivity_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      TableActivity_MembersInjector.injectPresenter(instance, tablePresenterProvider.get());
      return instance;
    }

  /**
   * The room adapter goes into a field whose setter is named for a group adapter.
   */
  private TableOverallFragment injectTableOverallFragment(TableOverallFragment instance) {
      TableOverallFragment_MembersInjector.injectPresenter(instance, tableOverallPresenterProvider.get());
      TableOverallFragment_MembersInjector.injectGroupAdapter(instance, getRoomAdapter());
      return instance;
    }

  /**
   * Like the menu page, this page gets an adapter and the bus but no presenter.
   */
  private TableOverAllPage injectTableOverAllPage(TableOverAllPage instance) {
      TableOverAllPage_MembersInjector.injectAdapterTableOverall(instance, getTableOverallAdapter());
      TableOverAllPage_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

/**
 * Dagger component that sits between the application component and the per-screen components. It
 * holds one provider per presenter so that an activity or fragment built through the nested
 * component gets presenters from this scope. Services such as the data manager, preferences,
 * printing and the event bus are not held here; they are requested from the application component
 * on every injection.
 */
  /**
   * Builds each screen's dependencies by calling the outer component's providers and the
   * application-wide component. Every presenter and adapter comes from the parent, so the two must
   * be created and wired together.
   */
    /**
     * ShopActivity gets the base-activity fields first, then the fields for the main activity, and
     * then its own. Each step writes through the injector of the class that declares the field,
     * which means ShopActivity must extend the main activity, and that in turn must extend the
     * base activity. If that hierarchy changes, these calls must change to match.
     */
    private ShopActivity injectShopActivity(ShopActivity instance) {
      // Fails fast with the message below if the application component returns null for a binding
      // that is not marked @Nullable. Without the check, the null would only show up later, when
      // the activity first uses the field.
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      // This adapter comes from a local factory method rather than from a provider, so each
      // injection gets whatever that method returns. Whether that is a new instance or a shared
      // one depends on the method.
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      MainActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      // Each call to get() may create a new presenter or return a cached one, depending on how the
      // binding is scoped. This activity and SelfOrderActivity both call mainPresenterProvider, so
      // whether they share a presenter instance follows the same rule.
      MainActivity_MembersInjector.injectPresenter(
          instance,
          mainPresenterProvider.get());
      // The shop-specific presenter is injected after the main presenter, so the activity holds
      // both of them in separate fields.
      ShopActivity_MembersInjector.injectPresenterShop(
          instance,
          shopPresenterProvider2.get());
      ShopActivity_MembersInjector.injectPriceListAdapter(
          instance,
          getPriceBookAdapter());
      ShopActivity_MembersInjector.injectSearchPresenter(
          instance,
          searchPresenterProvider.get());
      ShopActivity_MembersInjector.injectCategoriesAdapter(
          instance,
          getGroupAdapterV2());
      return instance;
    }

    /**
     * Fragments do not go through the base-activity injector. Each fragment's own injector sets
     * the fields it declares, so only those fields are filled here.
     */
    private PageShopFragment injectPageShopFragment(PageShopFragment instance) {
      PageShopFragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      PageShopFragment_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      PageShopFragment_MembersInjector.injectQuickPayment(
          instance,
          getQuickPayment());
      PageShopFragment_MembersInjector.injectPresenter(
          instance,
          pageShopPresenterProvider.get());
      PageShopFragment_MembersInjector.injectAdapterShop(
          instance,
          getShopAdapter2());
      return instance;
    }

    /**
     * OrderWaiteActivity sets its bus through its own injector instead of the main activity's
     * injector. That means it extends the base activity directly and not the main activity.
     */
    private OrderWaiteActivity injectOrderWaiteActivity(OrderWaiteActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      OrderWaiteActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      OrderWaiteActivity_MembersInjector.injectPresenter(
          instance,
          orderWaitePresenterProvider.get());
      return instance;
    }

    /**
     * QRCodeActivity receives the base fields and a presenter, but no event bus.
     */
    private QRCodeActivity injectQRCodeActivity(QRCodeActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      QRCodeActivity_MembersInjector.injectPresenter(
          instance,
          qRCodePresenterProvider.get());
      return instance;
    }

    /**
     * The presenter is injected before the helpers here, unlike in the other fragments. The order
     * only matters if an injector method reads a field that was set earlier, which these simple
     * setters do not do.
     */
    private QRCodeDetailFragment injectQRCodeDetailFragment(QRCodeDetailFragment instance) {
      QRCodeDetailFragment_MembersInjector.injectPresenter(
          instance,
          qRCodeDetailPresenterProvider.get());
      QRCodeDetailFragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      QRCodeDetailFragment_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Members injection for an adapter that is built elsewhere. Only the preferences helper is
     * set. The adapter that getQRCodeAdapter hands to QRCodeOverallFragment may come from a
     * different path.
     */
    private QRCodeAdapter injectQRCodeAdapter(QRCodeAdapter instance) {
      QRCodeAdapter_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private QRCodeOverallFragment injectQRCodeOverallFragment(QRCodeOverallFragment instance) {
      QRCodeOverallFragment_MembersInjector.injectPresenter(
          instance,
          qRCodeOverallPresenterProvider.get());
      QRCodeOverallFragment_MembersInjector.injectAdapter(
          instance,
          getQRCodeAdapter());
      QRCodeOverallFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The presenter here comes from a factory method and not from a field provider, so it is not
     * covered by whatever caching the provider fields apply.
     */
    private QRCodeMoreDetailFragment injectQRCodeMoreDetailFragment(QRCodeMoreDetailFragment instance) {
      QRCodeMoreDetailFragment_MembersInjector.injectPresenter(
          instance,
          getQRCodeMoreDetailPresenter());
      QRCodeMoreDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      QRCodeMoreDetailFragment_MembersInjector.injectAdapter(
          instance,
          getQRCodeDetailAdapterV2());
      QRCodeMoreDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Wired like ShopActivity for the main activity part: it receives the main presenter and bus
     * as well. After that come the self-order and self-search presenters, and the shared
     * categories adapter factory.
     */
    private SelfOrderActivity injectSelfOrderActivity(SelfOrderActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      MainActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      MainActivity_MembersInjector.injectPresenter(
          instance,
          mainPresenterProvider.get());
      SelfOrderActivity_MembersInjector.injectPresenterSelfOrder(
          instance,
          selfOrderPresenterProvider.get());
      SelfOrderActivity_MembersInjector.injectSearchPresenter(
          instance,
          searchSelfPresenterProvider.get());
      SelfOrderActivity_MembersInjector.injectCategoriesAdapter(
          instance,
          getGroupAdapterV2());
      return instance;
    }

    /**
     * This fragment gets two presenters: one for its page and one for payment, taken from
     * paymentPresenterProvider.
     */
    private PageSelfFragment injectPageSelfFragment(PageSelfFragment instance) {
      PageSelfFragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      PageSelfFragment_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      PageSelfFragment_MembersInjector.injectPresenter(
          instance,
          pageSelfPresenterProvider.get());
      PageSelfFragment_MembersInjector.injectPresenterPay(
          instance,
          paymentPresenterProvider.get());
      PageSelfFragment_MembersInjector.injectAdapterSelf(
          instance,
          getSelfAdapter());
      return instance;
    }

    private MenuTodayFragment injectMenuTodayFragment(MenuTodayFragment instance) {
      MenuTodayFragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      MenuTodayFragment_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      MenuTodayFragment_MembersInjector.injectPresenter(
          instance,
          menuTodayPresenterProvider.get());
      MenuTodayFragment_MembersInjector.injectAdapter(
          instance,
          getMenuTodayAdapter());
      return instance;
    }

    private CloudDetailFragment injectCloudDetailFragment(CloudDetailFragment instance) {
      CloudDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      CloudDetailFragment_MembersInjector.injectPresenter(
          instance,
          cloudDetailPresenterProvider.get());
      CloudDetailFragment_MembersInjector.injectAdapter(
          instance,
          getCloudDetailAdapter());
      CloudDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The numeric suffix matches extraPresenterProvider3, so both refer to the same fully
     * qualified ExtraFragment and ExtraPresenter pair.
     */
    private vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment injectExtraFragment3(vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment instance) {
      vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment_MembersInjector.injectPresenter(
          instance,
          extraPresenterProvider3.get());
      vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment_MembersInjector.injectAdapter(
          instance,
          getExtraV2Adapter());
      return instance;
    }

    /**
     * Here the bus is injected after the presenter, which is the reverse of the other activities.
     * This only matters if the presenter setter reads the bus field, and the injector setters
     * shown here do not.
     */
    private NoteBookV2Activity injectNoteBookV2Activity(NoteBookV2Activity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance,
          getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      NoteBookV2Activity_MembersInjector.injectPresenter(
          instance,
          noteBookV2PresenterProvider.get());
      NoteBookV2Activity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

/**
 * Implements ConfigPersistentComponent. The ActivityComponentImpl members below read the presenter
 * providers and applicationComponent held here, so these fields must be set before any injection
 * method runs.
 */
  /**
   * An inner, non-static class, so it reaches the outer component's providers and
   * applicationComponent directly. Every method fills fields on an instance that already exists
   * and returns that same instance.
   */
    /**
     * The presenter is created with new, so each injected fragment gets its own
     * HistoryDetailPresenter, never a shared one.
     */
    private HistoryDetailFragment injectHistoryDetailFragment(HistoryDetailFragment instance) {
      HistoryDetailFragment_MembersInjector.injectPresenter(
          instance, new HistoryDetailPresenter());
      // If preferencesHelper() returns null, checkNotNull throws NullPointerException with the
      // given message. The presenter set on the line above is already in place by then, so a
      // failed call can leave the fragment only partly injected.
      HistoryDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Fields are set in order: presenter, then adapter, then preferences. A throw from a later
     * null check leaves the earlier fields already set.
     */
    private HistoryOrderListFragment injectHistoryOrderListFragment(
        HistoryOrderListFragment instance) {
      // The presenter comes from the component-level provider. The adapter comes from a helper
      // that is called once per injection.
      HistoryOrderListFragment_MembersInjector.injectPresenter(
          instance, historyOrderListPresenterProvider.get());
      HistoryOrderListFragment_MembersInjector.injectAdapter(
          instance, getHistoryOrderAdapter());
      HistoryOrderListFragment_MembersInjector.injectMPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Receives only the BaseActivity fields and no presenter of its own. The five base fields are
     * set in the same order here as in every other activity method below.
     */
    private HistoryOrderProductActivity injectHistoryOrderProductActivity(
        HistoryOrderProductActivity instance) {
      // Base-class fields are set before any subclass field in each activity method. A subclass
      // injector that ran first would see these as still unset.
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      // getPrintWaitingAdapter() is called once for each activity injected. This is the only base
      // field not taken through a null check on applicationComponent.
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      return instance;
    }

    private ReturnProductActivity injectReturnProductActivity(ReturnProductActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // Set last, after every BaseActivity field, so all base dependencies are already in place
      // when the presenter is assigned.
      ReturnProductActivity_MembersInjector.injectPresenter(
          instance, returnProductPresenterProvider.get());
      return instance;
    }

    /**
     * The presenter, adapter and event bus are set in that order. The bus is checked for null
     * before it is assigned.
     */
    private ReturnProductOverallFragment injectReturnProductOverallFragment(
        ReturnProductOverallFragment instance) {
      ReturnProductOverallFragment_MembersInjector.injectPresenter(
          instance, returnProductOverallPresenterProvider.get());
      ReturnProductOverallFragment_MembersInjector.injectAdapter(
          instance, getReturnProductOverallAdapter());
      ReturnProductOverallFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Sets four fields. Preferences come last, after the bus, and both pass through null checks.
     */
    private ReturnProductDetailFragment injectReturnProductDetailFragment(
        ReturnProductDetailFragment instance) {
      ReturnProductDetailFragment_MembersInjector.injectPresenter(
          instance, returnProductDetailPresenterProvider.get());
      ReturnProductDetailFragment_MembersInjector.injectAdapter(
          instance, getReturnProductDetailAdapter());
      ReturnProductDetailFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      ReturnProductDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The only activity here that takes three subclass fields beyond the base ones: presenter,
     * search presenter and categories adapter.
     */
    private ReturnProductEditActivity injectReturnProductEditActivity(
        ReturnProductEditActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      ReturnProductEditActivity_MembersInjector.injectPresenter(
          instance, returnProductEditPresenterProvider.get());
      // searchPresenterV2Provider.get() is called once for each injection of this activity.
      ReturnProductEditActivity_MembersInjector.injectSearchPresenter(
          instance, searchPresenterV2Provider.get());
      // Filled from getGroupAdapterV2(), called once per injection.
      ReturnProductEditActivity_MembersInjector.injectCategoriesAdapter(
          instance, getGroupAdapterV2());
      return instance;
    }

    /**
     * Preferences are set before the bus here, the reverse of ReturnProductDetailFragment. Keep
     * this in mind if one failure should stop before the other.
     */
    private ReturnProductEditDetailFragment injectReturnProductEditDetailFragment(
        ReturnProductEditDetailFragment instance) {
      ReturnProductEditDetailFragment_MembersInjector.injectPresenter(
          instance, returnProductEditDetailPresenterProvider.get());
      ReturnProductEditDetailFragment_MembersInjector.injectAdapter(
          instance, getReturnProductEditAdapter());
      ReturnProductEditDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      ReturnProductEditDetailFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Takes no presenter, only four app-wide objects. Each passes its own null check, in the order
     * data manager, database helper, bus, preferences.
     */
    private InvoiceManagementFragment injectInvoiceManagementFragment(
        InvoiceManagementFragment instance) {
      InvoiceManagementFragment_MembersInjector.injectMDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      InvoiceManagementFragment_MembersInjector.injectMDataBaseHelper(
          instance, Preconditions.checkNotNull(applicationComponent.databaseHelper(),
              "Cannot return null from a non-@Nullable component method"));
      InvoiceManagementFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      InvoiceManagementFragment_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Needs only the database helper and the event bus, both checked for null.
     */
    private TableManagementFragment injectTableManagementFragment(
        TableManagementFragment instance) {
      TableManagementFragment_MembersInjector.injectDatabaseHelper(
          instance, Preconditions.checkNotNull(applicationComponent.databaseHelper(),
              "Cannot return null from a non-@Nullable component method"));
      TableManagementFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The data manager is the only field set. A null from dataManager() throws before anything is
     * assigned.
     */
    private ProductManagementFragment injectProductManagementFragment(
        ProductManagementFragment instance) {
      ProductManagementFragment_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Sets the database helper, the data manager and the bus. Any of the three null checks can
     * stop the injection partway.
     */
    private PartnerManagementFragment injectPartnerManagementFragment(
        PartnerManagementFragment instance) {
      PartnerManagementFragment_MembersInjector.injectMDatabaseHelper(
          instance, Preconditions.checkNotNull(applicationComponent.databaseHelper(),
              "Cannot return null from a non-@Nullable component method"));
      PartnerManagementFragment_MembersInjector.injectMDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      PartnerManagementFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Sets only the data manager, the same as ProductManagementFragment.
     */
    private PromotionManagementFragment injectPromotionManagementFragment(
        PromotionManagementFragment instance) {
      PromotionManagementFragment_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The base fields are set first. The presenter is then built with new, so it is never shared
     * between activity instances.
     */
    private GroupTableActivity injectGroupTableActivity(GroupTableActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      GroupTableActivity_MembersInjector.injectPresenter(
          instance, new GroupTablePresenter());
      return instance;
    }

    private GroupTableOverallFragment injectGroupTableOverallFragment(
        GroupTableOverallFragment instance) {
      // The presenter and adapter come from helper calls made once per injection, not from
      // component-level providers.
      GroupTableOverallFragment_MembersInjector.injectPresenter(
          instance, getGroupTableOverallPresenter());
      GroupTableOverallFragment_MembersInjector.injectAdapter(
          instance, getGroupTableAdapter());
      GroupTableOverallFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Unlike the other detail fragments, the adapter is set before the presenter here. Reordering
     * changes which field is already set if a later step throws.
     */
    private GroupTableDetailFragment injectGroupTableDetailFragment(
        GroupTableDetailFragment instance) {
      GroupTableDetailFragment_MembersInjector.injectAdapter(
          instance, getGroupTableDetailAdapter());
      GroupTableDetailFragment_MembersInjector.injectPresenter(
          instance, getGroupTableDetailPresenter());
      GroupTableDetailFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Same base-field sequence as the other activities. Its presenter is then created with new for
     * each activity.
     */
    private CategoryActivity injectCategoryActivity(CategoryActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      CategoryActivity_MembersInjector.injectPresenter(instance, new CategoryPresenter());
      return instance;
    }

    /**
     * The presenter and adapter come from per-call helpers, and the bus is null-checked last.
     */
    private CategoryOverallFragment injectCategoryOverallFragment(
        CategoryOverallFragment instance) {
      CategoryOverallFragment_MembersInjector.injectPresenter(
          instance, getCategoryOverallPresenter());
      CategoryOverallFragment_MembersInjector.injectAdapter(
          instance, getCategoryAdapter());
      CategoryOverallFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Follows the same order as CategoryOverallFragment: presenter, adapter, then the null-checked
     * bus.
     */
    private CategoryDetailFragment injectCategoryDetailFragment(
        CategoryDetailFragment instance) {
      CategoryDetailFragment_MembersInjector.injectPresenter(
          instance, getCategoryDetailPresenter());
      CategoryDetailFragment_MembersInjector.injectAdapter(
          instance, getCategoryDetailAdapter());
      CategoryDetailFragment_MembersInjector.injectBus(
          instance, Preconditions.checkNotNull(applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

/**
 * Member-injection component for the config-persistent scope. Every app-wide dependency (event
 * bus, preferences, data manager, print service, web print) comes from applicationComponent, and
 * each one is checked against null at the moment of injection, so a null there fails fast with a
 * NullPointerException instead of leaving a half-built screen.
 */
  // Member injection of activities, fragments and adapters for the activity scope.
    private VoucherSettingListV2Fragment injectVoucherSettingListV2Fragment(
        VoucherSettingListV2Fragment instance) {
      // voucherSettingListV2PresenterProvider.get() is called once per injection. Whether the
      // fragment gets a shared or a new presenter depends on how that provider was bound, not on
      // this method.
      VoucherSettingListV2Fragment_MembersInjector.injectPresenter(
          instance, voucherSettingListV2PresenterProvider.get());
      VoucherSettingListV2Fragment_MembersInjector.injectAdapter(
          instance, getVoucherV2Adapter());
      // The bus and preferences come from the application component, so every screen injected here
      // shares the same app-wide instances. Events posted on one screen reach subscribers on the
      // others.
      VoucherSettingListV2Fragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      VoucherSettingListV2Fragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private VoucherSettingV2Activity injectVoucherSettingV2Activity(
        VoucherSettingV2Activity instance) {
      // The five BaseActivity injections come first and are the same for every activity handled
      // here. A new activity subclass of BaseActivity needs all five, or its base-class fields
      // stay null.
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      // getPrintWaitingAdapter() is called again for every activity. Sharing one adapter between
      // activities depends on what that helper returns.
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // The subclass presenter is injected after the base fields. Keep that order if a presenter
      // setter ever reads the base fields.
      VoucherSettingV2Activity_MembersInjector.injectPresenter(
          instance, voucherSettingV2PresenterProvider.get());
      return instance;
    }

    private AddNewVoucherFragment injectAddNewVoucherFragment(
        AddNewVoucherFragment instance) {
      AddNewVoucherFragment_MembersInjector.injectMPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      AddNewVoucherFragment_MembersInjector.injectPresenter(
          instance, addNewVoucherPresenterProvider.get());
      AddNewVoucherFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private VoucherSettingDetailV2Fragment injectVoucherSettingDetailV2Fragment(
        VoucherSettingDetailV2Fragment instance) {
      VoucherSettingDetailV2Fragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      VoucherSettingDetailV2Fragment_MembersInjector.injectPresenter(
          instance, voucherSettingDetailV2PresenterProvider.get());
      VoucherSettingDetailV2Fragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The fully qualified MenuActivity type and the "2" in the method name keep this menuv2
     * activity apart from another MenuActivity. Renaming the import would shadow one of them.
     */
    private vn.lordarel.cashiers.ui.menuv2.MenuActivity injectMenuActivity2(
        vn.lordarel.cashiers.ui.menuv2.MenuActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // getMenuPresenter() and the other get* helpers used below build their objects inside this
      // component. Their scope follows from those helpers, not from a field provider.
      vn.lordarel.cashiers.ui.menuv2.MenuActivity_MembersInjector.injectPresenter(
          instance, getMenuPresenter());
      vn.lordarel.cashiers.ui.menuv2.MenuActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The adapter gets only preferences. It is injected here because it is created by code and
     * then handed to the component, not built by it.
     */
    private vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter injectMenuOverallAdapter(
        vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter instance) {
      MenuOverallAdapter_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The page's adapter comes from getMenuOverallAdapter2(). The "2" variant is the menuv2
     * adapter, not any other menu adapter.
     */
    private MenuOverallPage injectMenuOverallPage(MenuOverallPage instance) {
      MenuOverallPage_MembersInjector.injectAdapter(
          instance, getMenuOverallAdapter2());
      MenuOverallPage_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MenuOverAllFragment injectMenuOverAllFragment(MenuOverAllFragment instance) {
      MenuOverAllFragment_MembersInjector.injectPresenter(
          instance, getMenuOverAllPresenter());
      MenuOverAllFragment_MembersInjector.injectCategoryAdapter(
          instance, getCategoryAdapter2());
      return instance;
    }

    /**
     * The fully qualified menuv2 MenuDetailFragment avoids a clash with a same-named type in
     * another package. It needs a presenter, the bus and a component adapter.
     */
    private vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment injectMenuDetailFragment2(
        vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment instance) {
      vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment_MembersInjector.injectPresenter(
          instance, getMenuDetailPresenter());
      vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment_MembersInjector.injectComponentAdapter(
          instance, getComponentAdapter());
      vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private GroupPartnerActivity injectGroupPartnerActivity(GroupPartnerActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // Unlike the other activity presenters, GroupPartnerPresenter is built with new at each
      // injection rather than taken from a provider or getter. Each GroupPartnerActivity instance
      // therefore gets its own fresh presenter, whatever scope that class may declare.
      GroupPartnerActivity_MembersInjector.injectPresenter(
          instance, new GroupPartnerPresenter());
      return instance;
    }

    private GroupPartnerListFragment injectGroupPartnerListFragment(
        GroupPartnerListFragment instance) {
      GroupPartnerListFragment_MembersInjector.injectPresenter(
          instance, getGroupPartnerListPresenter());
      GroupPartnerListFragment_MembersInjector.injectAdapter(
          instance, getGroupPartnerAdapter());
      GroupPartnerListFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private GroupPartnerDetailFragment injectGroupPartnerDetailFragment(
        GroupPartnerDetailFragment instance) {
      GroupPartnerDetailFragment_MembersInjector.injectPresenter(
          instance, getGroupPartnerDetailPresenter());
      // The group-partner detail screen reuses the partner adapter ("2" variant) rather than one
      // of its own. Changing that adapter's contract affects both screens.
      GroupPartnerDetailFragment_MembersInjector.injectAdapter(
          instance, getPartnerAdapter2());
      GroupPartnerDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PartnerActivity injectPartnerActivity(PartnerActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // PartnerActivity takes its presenter from getPartnerPresenter(), while its list fragment
      // below takes one from partnerListPresenterProvider. The two are separate objects unless
      // those sources say otherwise.
      PartnerActivity_MembersInjector.injectPresenter(
          instance, getPartnerPresenter());
      PartnerActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PartnerListFragment injectPartnerListFragment(PartnerListFragment instance) {
      PartnerListFragment_MembersInjector.injectPresenter(
          instance, partnerListPresenterProvider.get());
      PartnerListFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      PartnerListFragment_MembersInjector.injectAdapter(
          instance, getPartnerAdapter());
      return instance;
    }

    private vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment injectPartnerDetailFragment2(
        vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment instance) {
      vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment_MembersInjector.injectPresenter(
          instance, partnerDetailPresenterProvider2.get());
      // This fragment's setter is named injectMPreferencesHelper, after a field with an m prefix.
      // The value is the same preferencesHelper the other screens receive.
      vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SupplierGroupActivity injectSupplierGroupActivity(SupplierGroupActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // supplierGroupPresenterProvider supplies the activity's presenter, while the list fragment
      // gets its presenter from getSupplierGroupListPresenter(). They are not the same instance
      // unless those bindings share one.
      SupplierGroupActivity_MembersInjector.injectPresenter(
          instance, supplierGroupPresenterProvider.get());
      return instance;
    }

    /**
     * The supplier group adapter takes the data manager directly and needs no presenter or bus. A
     * null from applicationComponent.dataManager() stops injection here.
     */
    private SupplierGroupAdapter injectSupplierGroupAdapter(SupplierGroupAdapter instance) {
      SupplierGroupAdapter_MembersInjector.injectMDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SupplierGroupListFragment injectSupplierGroupListFragment(
        SupplierGroupListFragment instance) {
      SupplierGroupListFragment_MembersInjector.injectPresenter(
          instance, getSupplierGroupListPresenter());
      // The adapter handed to the list fragment comes from getSupplierGroupAdapter(). Whether that
      // adapter then gets its data manager through injectSupplierGroupAdapter depends on that
      // helper.
      SupplierGroupListFragment_MembersInjector.injectAdapter(
          instance, getSupplierGroupAdapter());
      SupplierGroupListFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  /**
   * Inner class rather than static, so it shares the outer applicationComponent and presenter
   * providers. Every ActivityComponent made from one ConfigPersistentComponent therefore draws
   * presenters from the same providers.
   */
    /**
     * Adapter first, then the helpers. Each value is fetched fresh at injection time.
     */
    private SearchPageFragmentV2 injectSearchPageFragmentV2(SearchPageFragmentV2 instance) {
      SearchPageFragmentV2_MembersInjector.injectAdapter(instance, getProductAdapter());
      SearchPageFragmentV2_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      SearchPageFragmentV2_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The BaseActivity fields are injected before the subclass fields. The same five base
     * injections repeat for every activity below and must stay in step with BaseActivity's
     * injected members.
     */
    private SearchOneProductActivity injectSearchOneProductActivity(SearchOneProductActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // The presenter comes from the component-level provider, so its lifetime follows this
      // component rather than the activity.
      SearchOneProductActivity_MembersInjector.injectPresenter(instance, searchOneProductPresenterProvider.get());
      SearchOneProductActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      // Both group adapter variants are injected. The activity decides which one it uses.
      SearchOneProductActivity_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapter());
      SearchOneProductActivity_MembersInjector.injectCategoriesAdapterV2(instance, getGroupAdapterV2());
      return instance;
    }

    /**
     * Same shape as the SearchPageFragmentV2 injection, but with the one-product adapter.
     */
    private SearchPageFragmentOneProduct injectSearchPageFragmentOneProduct(SearchPageFragmentOneProduct instance) {
      SearchPageFragmentOneProduct_MembersInjector.injectAdapter(instance, getSearchOneProductAdapter());
      SearchPageFragmentOneProduct_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      SearchPageFragmentOneProduct_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The base fields come first, then the presenter and three adapters. The group adapters are
     * injected as default and V2, and the product adapter goes in as the menu.
     */
    private CashierSettingActivity injectCashierSettingActivity(CashierSettingActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      // The presenter is taken from the shared per-component provider.
      CashierSettingActivity_MembersInjector.injectPresenter(instance, cashierSettingPresenterProvider.get());
      CashierSettingActivity_MembersInjector.injectAdapterGroupDefault(instance, getGroupAdapter());
      CashierSettingActivity_MembersInjector.injectAdapterGroup(instance, getGroupAdapterV2());
      CashierSettingActivity_MembersInjector.injectAdapterMenu(instance, getProductAdapter());
      return instance;
    }

    /**
     * The base fields plus the presenter only. The presenter is taken from the per-component
     * provider.
     */
    private MapSettingActivity injectMapSettingActivity(MapSettingActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      MapSettingActivity_MembersInjector.injectPresenter(instance, mapSettingPresenterProvider.get());
      return instance;
    }

    /**
     * Fragment with no BaseActivity fields. It gets only the presenter from the shared provider
     * and the parent's EventBus.
     */
    private MapTableDetailFragment injectMapTableDetailFragment(MapTableDetailFragment instance) {
      MapTableDetailFragment_MembersInjector.injectPresenter(instance, mapTableDetailPresenterProvider.get());
      MapTableDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Same shape as MapTableDetailFragment, but it uses the room-object presenter provider.
     */
    private RoomObjectDetailFragment injectRoomObjectDetailFragment(RoomObjectDetailFragment instance) {
      RoomObjectDetailFragment_MembersInjector.injectPresenter(instance, roomObjectDetailPresenterProvider.get());
      RoomObjectDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The presenter is shared through the per-component provider, and the group map adapter is
     * obtained per injection.
     */
    private MapFragment injectMapFragment(MapFragment instance) {
      MapFragment_MembersInjector.injectPresenter(instance, mapPresenterProvider.get());
      MapFragment_MembersInjector.injectGroupAdapter(instance, getGroupMapAdapter());
      MapFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The base fields, then the RewardPoint presenter from the per-component provider.
     */
    private RewardPointActivity injectRewardPointActivity(RewardPointActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      RewardPointActivity_MembersInjector.injectPresenter(instance, rewardPointPresenterProvider.get());
      return instance;
    }

    /**
     * The base fields, then a presenter from getPayooPresenter() rather than from a stored
     * provider.
     */
    private PayooActivity injectPayooActivity(PayooActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      PayooActivity_MembersInjector.injectPresenter(instance, getPayooPresenter());
      return instance;
    }

    /**
     * The presenter and adapter come from getter methods, and the bus comes from the parent.
     */
    private PayooOverallFragment injectPayooOverallFragment(PayooOverallFragment instance) {
      PayooOverallFragment_MembersInjector.injectPresenter(instance, getPayooOverallPresenter());
      PayooOverallFragment_MembersInjector.injectAdapter(instance, getPayooOverallAdapter());
      PayooOverallFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The presenter and adapter come from getter methods, and preferences and bus come from the
     * parent.
     */
    private PayooDetailFragment injectPayooDetailFragment(PayooDetailFragment instance) {
      PayooDetailFragment_MembersInjector.injectPresenter(instance, getPayooDetailPresenter());
      PayooDetailFragment_MembersInjector.injectAdapter(instance, getPayooDetailAdapter());
      PayooDetailFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      PayooDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ActiveLicenseActivity injectActiveLicenseActivity(ActiveLicenseActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      ActiveLicenseActivity_MembersInjector.injectPresenter(instance, getActiveLicensePresenter());
      return instance;
    }

    private KitchenDetailFragment injectKitchenDetailFragment(KitchenDetailFragment instance) {
      KitchenDetailFragment_MembersInjector.injectPresenter(instance, kitchenDetailPresenterProvider.get());
      KitchenDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      KitchenDetailFragment_MembersInjector.injectKitDevAdapter(instance, getKitchenAdapter());
      KitchenDetailFragment_MembersInjector.injectKitDoneAdapter(instance, getKitchenAdapter());
      return instance;
    }

    private OrderKaravanActivity injectOrderKaravanActivity(OrderKaravanActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      OrderKaravanActivity_MembersInjector.injectPresenter(instance, getOrderKaravanPresenter());
      return instance;
    }

    private AdditionalServicesFragment injectAdditionalServicesFragment(AdditionalServicesFragment instance) {
      AdditionalServicesFragment_MembersInjector.injectPresenter(instance, additionalServicesPresenterProvider.get());
      AdditionalServicesFragment_MembersInjector.injectAdapter(instance, getAdditionalServiceAdapter());
      AdditionalServicesFragment_MembersInjector.injectMDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      AdditionalServicesFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private VatDiscountFragment injectVatDiscountFragment(VatDiscountFragment instance) {
      VatDiscountFragment_MembersInjector.injectPresenter(instance, vatDiscountPresenterProvider.get());
      VatDiscountFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SetupInvoiceFragment injectSetupInvoiceFragment(SetupInvoiceFragment instance) {
      SetupInvoiceFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      LauncherActivity_MembersInjector.injectPresenter(instance, launcherPresenterProvider.get());
      LauncherActivity_MembersInjector.injectUsbHelper(instance, Preconditions.checkNotNull(applicationComponent.usbHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private OrderFragment injectOrderFragment(OrderFragment instance) {
      OrderFragment_MembersInjector.injectPresenter(instance, orderPresenterProvider.get());
      OrderFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      OrderFragment_MembersInjector.injectTableAdapter(instance, getTableAdapter());
      OrderFragment_MembersInjector.injectGroupAdapter(instance, getGroupAdapter());
      OrderFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ChartFragment injectChartFragment(ChartFragment instance) {
      ChartFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      ChartFragment_MembersInjector.injectPresenter(instance, chartPresenterProvider.get());
      return instance;
    }

    private SettingFragment injectSettingFragment(SettingFragment instance) {
      SettingFragment_MembersInjector.injectBluetoothHelper(instance, Preconditions.checkNotNull(applicationComponent.bluetoothHelper(), "Cannot return null from a non-@Nullable component method"));
      SettingFragment_MembersInjector.injectUsbHelper(instance, Preconditions.checkNotNull(applicationComponent.usbHelper(), "Cannot return null from a non-@Nullable component method"));
      SettingFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      SettingFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      SettingFragment_MembersInjector.injectPresenter(instance, settingPresenterProvider.get());
      return instance;
    }

    private ShopFragment injectShopFragment(ShopFragment instance) {
      ShopFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      ShopFragment_MembersInjector.injectPresenter(instance, shopPresenterProvider.get());
      ShopFragment_MembersInjector.injectShopAdapter(instance, getShopAdapter());
      return instance;
    }

    private SettingActivity injectSettingActivity(SettingActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      SettingActivity_MembersInjector.injectPresenter(instance, settingPresenterProvider2.get());
      SettingActivity_MembersInjector.injectBluetoothHelper(instance, Preconditions.checkNotNull(applicationComponent.bluetoothHelper(), "Cannot return null from a non-@Nullable component method"));
      SettingActivity_MembersInjector.injectUsbHelper(instance, Preconditions.checkNotNull(applicationComponent.usbHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SettingForTabletFragment injectSettingForTabletFragment(SettingForTabletFragment instance) {
      SettingForTabletFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      SettingForTabletFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SettingForPhoneFragment injectSettingForPhoneFragment(SettingForPhoneFragment instance) {
      SettingForPhoneFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      SettingForPhoneFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SetupVnPayPaymentFragment injectSetupVnPayPaymentFragment(SetupVnPayPaymentFragment instance) {
      SetupVnPayPaymentFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      SetupVnPayPaymentFragment_MembersInjector.injectAdapter(instance, getBankAdapter());
      return instance;
    }

    private FeatureConfigurationFragment injectFeatureConfigurationFragment(FeatureConfigurationFragment instance) {
      FeatureConfigurationFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      FeatureConfigurationFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
      NotificationFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PrinterConnectionFragment injectPrinterConnectionFragment(PrinterConnectionFragment instance) {
      PrinterConnectionFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      PrinterConnectionFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PrinterSetupFragment injectPrinterSetupFragment(PrinterSetupFragment instance) {
      PrinterSetupFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      PrinterSetupFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SyncGatewayFragment injectSyncGatewayFragment(SyncGatewayFragment instance) {
      SyncGatewayFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      SyncGatewayFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SystemConfigurationFragment injectSystemConfigurationFragment(SystemConfigurationFragment instance) {
      SystemConfigurationFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      SystemConfigurationFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      SearchActivity_MembersInjector.injectPresenter(instance, searchPresenterProvider.get());
      SearchActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      SearchActivity_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapter());
      return instance;
    }

    private SearchPageFragment injectSearchPageFragment(SearchPageFragment instance) {
      SearchPageFragment_MembersInjector.injectAdapter(instance, getProductAdapter());
      SearchPageFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      SearchPageFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private TableDetailFragment injectTableDetailFragment(TableDetailFragment instance) {
      TableDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      TableDetailFragment_MembersInjector.injectPresenter(instance, tableDetailPresenterProvider.get());
      return instance;
    }

    private PaymentFragment injectPaymentFragment(PaymentFragment instance) {
      PaymentFragment_MembersInjector.injectPresenter(instance, paymentPresenterProvider.get());
      PaymentFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      PaymentFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      PaymentFragment_MembersInjector.injectAdapterPaymentMethod(instance, getPaymentMethodAdapter());
      return instance;
    }

    private DetailPayFragment injectDetailPayFragment(DetailPayFragment instance) {
      DetailPayFragment_MembersInjector.injectPresenter(instance, detailPayPresenterProvider.get());
      DetailPayFragment_MembersInjector.injectAdapter(instance, getVoucherDeleteAdapter());
      DetailPayFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private VoucherFragment injectVoucherFragment(VoucherFragment instance) {
      VoucherFragment_MembersInjector.injectAdapter(instance, getVoucherAdapter());
      VoucherFragment_MembersInjector.injectPresenter(instance, voucherPresenterProvider.get());
      VoucherFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private CalculatorFragment injectCalculatorFragment(CalculatorFragment instance) {
      CalculatorFragment_MembersInjector.injectValueSuggestionAdapter(instance, getValueSuggestionAdapter());
      return instance;
    }

    private ExtraFragment injectExtraFragment(ExtraFragment instance) {
      ExtraFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      ExtraFragment_MembersInjector.injectPresenter(instance, extraFrmPresenterProvider.get());
      ExtraFragment_MembersInjector.injectAdapter(instance, getExtraAdapter());
      ExtraFragment_MembersInjector.injectGroupAdapter(instance, getGroupExtraAdapter());
      return instance;
    }

    private ServedV2Activity injectServedV2Activity(ServedV2Activity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      ServedV2Activity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      ServedV2Activity_MembersInjector.injectPresenter(instance, servedV2PresenterProvider.get());
      ServedV2Activity_MembersInjector.injectSearchPresenter(instance, searchPresenterProvider.get());
      ServedV2Activity_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapterV2());
      return instance;
    }

    private PageServedFragment injectPageServedFragment(PageServedFragment instance) {
      PageServedFragment_MembersInjector.injectAdapterMenuConfirmed(instance, getServedMenuConfirmedAdapter());
      PageServedFragment_MembersInjector.injectAdapterCustomerOrder(instance, getServedCustomerOrderAdapter());
      PageServedFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      PageServedFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraFragment injectExtraFragment2(vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraFragment instance) {
      vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraFragment_MembersInjector.injectPresenter(instance, extraPresenterProvider2.get());
      vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraFragment_MembersInjector.injectAdapter(instance, getExtraV2Adapter());
      return instance;
    }

    private RestaurantV2Activity injectRestaurantV2Activity(RestaurantV2Activity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      PayActivity_MembersInjector.injectPayPresenter(instance, payPresenterProvider.get());
      PayActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      PayActivity_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      PayActivity_MembersInjector.injectAdapterPartner(instance, getPartnerAdapter());
      RestaurantV2Activity_MembersInjector.injectPresenter(instance, restaurantV2PresenterProvider.get());
      RestaurantV2Activity_MembersInjector.injectSearchPresenter(instance, searchPresenterProvider.get());
      RestaurantV2Activity_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapterV2());
      RestaurantV2Activity_MembersInjector.injectPriceListAdapter(instance, getPriceBookAdapter());
      return instance;
    }

    private PageRestaurantFragment injectPageRestaurantFragment(PageRestaurantFragment instance) {
      PageRestaurantFragment_MembersInjector.injectAdapterMenuConfirmed(instance, getRestaurantMenuAdapter());
      PageRestaurantFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      PageRestaurantFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      PageRestaurantFragment_MembersInjector.injectPresenterPay(instance, paymentPresenterProvider.get());
      PageRestaurantFragment_MembersInjector.injectEscPosManager(instance, Preconditions.checkNotNull(applicationComponent.escPosManager(), "Cannot return null from a non-@Nullable component method"));
      PageRestaurantFragment_MembersInjector.injectQuickPayment(instance, getQuickPayment());
      return instance;
    }

    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      RegisterActivity_MembersInjector.injectPresenter(instance, registerPresenterProvider.get());
      RegisterActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private RetailActivity injectRetailActivity(RetailActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      RetailActivity_MembersInjector.injectPresenter(instance, retailPresenterProvider.get());
      RetailActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private CloudActivity injectCloudActivity(CloudActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      CloudActivity_MembersInjector.injectPresenter(instance, cloudPresenterProvider.get());
      return instance;
    }

    private CloudOverallFragment injectCloudOverallFragment(CloudOverallFragment instance) {
      CloudOverallFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      CloudOverallFragment_MembersInjector.injectPresenter(instance, cloudOverallPresenterProvider.get());
      CloudOverallFragment_MembersInjector.injectAdapter(instance, getCloudAdapter());
      return instance;
    }

    private NoteBookOverallFragment injectNoteBookOverallFragment(NoteBookOverallFragment instance) {
      NoteBookOverallFragment_MembersInjector.injectPresenter(instance, noteBookOverallPresenterProvider.get());
      NoteBookOverallFragment_MembersInjector.injectAdapter(instance, getNoteBookAdapter());
      NoteBookOverallFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private NoteBookDetailFragment injectNoteBookDetailFragment(NoteBookDetailFragment instance) {
      NoteBookDetailFragment_MembersInjector.injectAdapter(instance, getNoteBookDetailAdapter());
      NoteBookDetailFragment_MembersInjector.injectPresenter(instance, noteBookDetailPresenterProvider.get());
      NoteBookDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PromotionOverallFragment injectPromotionOverallFragment(PromotionOverallFragment instance) {
      PromotionOverallFragment_MembersInjector.injectAdapter(instance, getPromotionOverallAdapter());
      PromotionOverallFragment_MembersInjector.injectPresenter(instance, promotionOverallPresenterProvider.get());
      return instance;
    }

    private PromotionEditFragment injectPromotionEditFragment(PromotionEditFragment instance) {
      PromotionEditFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      PromotionEditFragment_MembersInjector.injectPresenter(instance, promotionEditPresenterProvider.get());
      return instance;
    }

    private WaitActivity injectWaitActivity(WaitActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      WaitActivity_MembersInjector.injectPresenter(instance, waitPresenterProvider.get());
      return instance;
    }

    private HtmlActivity injectHtmlActivity(HtmlActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      HtmlActivity_MembersInjector.injectPresenter(instance, htmlPresenterProvider.get());
      return instance;
    }

    private HtmlInputFragment injectHtmlInputFragment(HtmlInputFragment instance) {
      HtmlInputFragment_MembersInjector.injectPresenter(instance, htmlInputPresenterProvider.get());
      HtmlInputFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      HtmlInputFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      HtmlInputFragment_MembersInjector.injectAdapterFilter(instance, getPrintCodeFilterAdapter());
      return instance;
    }

    private HtmlShowFragment injectHtmlShowFragment(HtmlShowFragment instance) {
      HtmlShowFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      HtmlShowFragment_MembersInjector.injectPresenter(instance, htmlShowPresenterProvider.get());
      return instance;
    }

    private PrintCodeFragment injectPrintCodeFragment(PrintCodeFragment instance) {
      PrintCodeFragment_MembersInjector.injectPresenter(instance, getPrintCodePresenter());
      PrintCodeFragment_MembersInjector.injectAdapterPrintCode(instance, getPrintCodeAdapter());
      return instance;
    }

    private ReportActivity injectReportActivity(ReportActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      ReportActivity_MembersInjector.injectPresenter(instance, reportPresenterProvider.get());
      ReportActivity_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private InventoryActivity injectInventoryActivity(InventoryActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      InventoryActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      InventoryActivity_MembersInjector.injectPresenter(instance, inventoryPresenterProvider.get());
      return instance;
    }

    private InventoryListFragment injectInventoryListFragment(InventoryListFragment instance) {
      InventoryListFragment_MembersInjector.injectPresenter(instance, inventoryListPresenterProvider.get());
      InventoryListFragment_MembersInjector.injectAdapter(instance, getInventoryAdapter());
      return instance;
    }

    private InventoryDetailFragment injectInventoryDetailFragment(InventoryDetailFragment instance) {
      InventoryDetailFragment_MembersInjector.injectAdapter(instance, getInventoryDetailAdapter());
      InventoryDetailFragment_MembersInjector.injectPresenter(instance, inventoryDetailPresenterProvider.get());
      return instance;
    }

    private InventoryEditOFragment injectInventoryEditOFragment(InventoryEditOFragment instance) {
      InventoryEditOFragment_MembersInjector.injectPresenter(instance, inventoryEditOPresenterProvider.get());
      InventoryEditOFragment_MembersInjector.injectAdapter(instance, getInventoryEditOAdapter());
      InventoryEditOFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private InventoryEditCFragment injectInventoryEditCFragment(InventoryEditCFragment instance) {
      InventoryEditCFragment_MembersInjector.injectPresenter(instance, inventoryEditCPresenterProvider.get());
      return instance;
    }

    private InventoryEditCpage injectInventoryEditCpage(InventoryEditCpage instance) {
      InventoryEditCpage_MembersInjector.injectAdapter(instance, getProductChooseAdapter());
      InventoryEditCpage_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private GroupBookActivity injectGroupBookActivity(GroupBookActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      GroupBookActivity_MembersInjector.injectPresenter(instance, groupBookPresenterProvider.get());
      GroupBookActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private GroupBookOverallFragment injectGroupBookOverallFragment(GroupBookOverallFragment instance) {
      GroupBookOverallFragment_MembersInjector.injectAdapter(instance, getGroupBookAdapter());
      GroupBookOverallFragment_MembersInjector.injectPresenter(instance, groupBookOverallPresenterProvider.get());
      return instance;
    }

    private GroupBookDetailFragment injectGroupBookDetailFragment(GroupBookDetailFragment instance) {
      GroupBookDetailFragment_MembersInjector.injectPresenter(instance, groupBookDetailPresenterProvider.get());
      GroupBookDetailFragment_MembersInjector.injectAdapter(instance, getGroupBookDetailAdapter());
      return instance;
    }

    private TempActivity injectTempActivity(TempActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      TempActivity_MembersInjector.injectPresenter(instance, tempPresenterProvider.get());
      return instance;
    }

    private TempShowFragment injectTempShowFragment(TempShowFragment instance) {
      TempShowFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      TempShowFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      TempShowFragment_MembersInjector.injectPresenter(instance, tempShowPresenterProvider.get());
      return instance;
    }

    private TempInputFragment injectTempInputFragment(TempInputFragment instance) {
      TempInputFragment_MembersInjector.injectPresenter(instance, tempInputPresenterProvider.get());
      TempInputFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      TempInputFragment_MembersInjector.injectAdapterFilter(instance, getTempPrintCodeFilterAdapter());
      return instance;
    }

    private TempPrintCodeFragment injectTempPrintCodeFragment(TempPrintCodeFragment instance) {
      TempPrintCodeFragment_MembersInjector.injectPresenter(instance, getTempPrintCodePresenter());
      TempPrintCodeFragment_MembersInjector.injectAdapterPrintCode(instance, getTempPrintCodeAdapter());
      return instance;
    }

    private SplitActivity injectSplitActivity(SplitActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      SplitActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      SplitActivity_MembersInjector.injectPresenter(instance, splitPresenterProvider.get());
      return instance;
    }

    private SplitDetailFragment injectSplitDetailFragment(SplitDetailFragment instance) {
      SplitDetailFragment_MembersInjector.injectAdapter(instance, getSplitDetailAdapter());
      SplitDetailFragment_MembersInjector.injectPresenter(instance, splitDetailPresenterProvider.get());
      SplitDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ExtraV2Fragment injectExtraV2Fragment(ExtraV2Fragment instance) {
      ExtraV2Fragment_MembersInjector.injectPresenter(instance, extraV2FrmPresenterProvider.get());
      ExtraV2Fragment_MembersInjector.injectAdapter(instance, getExtraV2Adapter());
      return instance;
    }

    private InvoiceActivity injectInvoiceActivity(InvoiceActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      InvoiceActivity_MembersInjector.injectPresenter(instance, getInvoicePresenter());
      InvoiceActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private InvoiceListFragment injectInvoiceListFragment(InvoiceListFragment instance) {
      InvoiceListFragment_MembersInjector.injectAdapter(instance, getInvoiceAdapter());
      InvoiceListFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      InvoiceListFragment_MembersInjector.injectPresenter(instance, invoiceListPresenterProvider.get());
      return instance;
    }

    private InvoiceDetailFragment injectInvoiceDetailFragment(InvoiceDetailFragment instance) {
      InvoiceDetailFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      InvoiceDetailFragment_MembersInjector.injectPresenter(instance, invoiceDetailPresenterProvider.get());
      InvoiceDetailFragment_MembersInjector.injectAdapter(instance, getInvoiceDetailAdapterV2());
      InvoiceDetailFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private InvoicePaymentFragment injectInvoicePaymentFragment(InvoicePaymentFragment instance) {
      InvoicePaymentFragment_MembersInjector.injectPresenter(instance, getInvoicePaymentPresenter());
      InvoicePaymentFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ExtraEditActivity injectExtraEditActivity(ExtraEditActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      ExtraEditActivity_MembersInjector.injectPresenter(instance, extraEditPresenterProvider.get());
      ExtraEditActivity_MembersInjector.injectAdapterProductChoose(instance, getProductChooseAdapter2());
      ExtraEditActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ExtraEditOverallFragment injectExtraEditOverallFragment(ExtraEditOverallFragment instance) {
      ExtraEditOverallFragment_MembersInjector.injectPresenter(instance, extraEditOverallPresenterProvider.get());
      ExtraEditOverallFragment_MembersInjector.injectExtraGroupAdapter(instance, getExtraGroupAdapter());
      return instance;
    }

    private ExtraEditDetailFragment injectExtraEditDetailFragment(ExtraEditDetailFragment instance) {
      ExtraEditDetailFragment_MembersInjector.injectPresenter(instance, extraEditDetailPresenterProvider.get());
      return instance;
    }

    private ExtraEditOverAllPage injectExtraEditOverAllPage(ExtraEditOverAllPage instance) {
      ExtraEditOverAllPage_MembersInjector.injectAdapterExtraEditOverall(instance, getExtraEditOverallAdapter());
      return instance;
    }

    private BookingActivity injectBookingActivity(BookingActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      BookingActivity_MembersInjector.injectPresenter(instance, bookingPresenterProvider.get());
      return instance;
    }

    private BookingSchedulerFragment injectBookingSchedulerFragment(BookingSchedulerFragment instance) {
      BookingSchedulerFragment_MembersInjector.injectPresenter(instance, bookingSchedulerPresenterProvider.get());
      return instance;
    }

    private BookingDetailFragment injectBookingDetailFragment(BookingDetailFragment instance) {
      BookingDetailFragment_MembersInjector.injectPresenter(instance, bookingDetailPresenterProvider.get());
      return instance;
    }

    private CastFlowActivity injectCastFlowActivity(CastFlowActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      CastFlowActivity_MembersInjector.injectPresenter(instance, castFlowPresenterProvider.get());
      CastFlowActivity_MembersInjector.injectAdapterListPartner(instance, getPartnerListAdapter());
      CastFlowActivity_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private CastFlowListOverAllFragment injectCastFlowListOverAllFragment(CastFlowListOverAllFragment instance) {
      CastFlowListOverAllFragment_MembersInjector.injectPresenter(instance, castFlowListOverAllPresenterProvider.get());
      CastFlowListOverAllFragment_MembersInjector.injectAdapter(instance, getCastFlowListAdapter());
      CastFlowListOverAllFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private CastFlowDetailFragment injectCastFlowDetailFragment(CastFlowDetailFragment instance) {
      CastFlowDetailFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      CastFlowDetailFragment_MembersInjector.injectPresenter(instance, castFlowDetailPresenterProvider.get());
      return instance;
    }

    private MoreActivity injectMoreActivity(MoreActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      MoreActivity_MembersInjector.injectPresenter(instance, getMoreActivityPresenter());
      return instance;
    }

    private VoucherSettingFragment injectVoucherSettingFragment(VoucherSettingFragment instance) {
      VoucherSettingFragment_MembersInjector.injectPresenter(instance, voucherSettingPresenterProvider.get());
      VoucherSettingFragment_MembersInjector.injectAdapter(instance, getVoucherSettingAdapter());
      VoucherSettingFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
      DashboardFragment_MembersInjector.injectAdapter(instance, getPopularSaleAdapter());
      DashboardFragment_MembersInjector.injectPresenter(instance, getDashboardPresenter());
      DashboardFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private HistoryListFragment injectHistoryListFragment(HistoryListFragment instance) {
      HistoryListFragment_MembersInjector.injectPresenter(instance, historyListPresenterProvider.get());
      HistoryListFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      HistoryListFragment_MembersInjector.injectAdapter(instance, getHistoryAdapter());
      HistoryListFragment_MembersInjector.injectProductAdapter(instance, getProductAdapter3());
      return instance;
    }

    private HistoryReturnProductActivity injectHistoryReturnProductActivity(HistoryReturnProductActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      return instance;
    }

    private SupplierGroupDetailFragment injectSupplierGroupDetailFragment(SupplierGroupDetailFragment instance) {
      SupplierGroupDetailFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      SupplierGroupDetailFragment_MembersInjector.injectAdapter(instance, getSupplierGroupDetailAdapter());
      SupplierGroupDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      SupplierGroupDetailFragment_MembersInjector.injectPresenter(instance, getSupplierGroupDetailPresenter());
      return instance;
    }


    private SupplierDetailFragment injectSupplierDetailFragment(SupplierDetailFragment instance) {
      SupplierDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      SupplierDetailFragment_MembersInjector.injectPresenter(instance, getSupplierDetailPresenter());
      return instance;
    }

    private EmployeeActivity injectEmployeeActivity(EmployeeActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      EmployeeActivity_MembersInjector.injectPresenter(instance, getEmployeePresenter());
      return instance;
    }

    private EmployeeListFragment injectEmployeeListFragment(EmployeeListFragment instance) {
      EmployeeListFragment_MembersInjector.injectAdapter(instance, getEmployeeListAdapter());
      EmployeeListFragment_MembersInjector.injectPresenter(instance, employeeListPresenterProvider.get());
      return instance;
    }

    private EmployeeDetailFragment injectEmployeeDetailFragment(EmployeeDetailFragment instance) {
      EmployeeDetailFragment_MembersInjector.injectPresenter(instance, employeeDetailPresenterProvider.get());
      EmployeeDetailFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private AuthorityListFragment injectAuthorityListFragment(AuthorityListFragment instance) {
      AuthorityListFragment_MembersInjector.injectAdapter(instance, getAuthorityAdapter());
      AuthorityListFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      AuthorityListFragment_MembersInjector.injectPresenter(instance, authorityListPresenterProvider.get());
      return instance;
    }

    private CashFlowActivityV2 injectCashFlowActivityV2(CashFlowActivityV2 instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      CashFlowActivityV2_MembersInjector.injectPresenter(instance, cashFlowPresenterV2Provider.get());
      CashFlowActivityV2_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private CashFlowListFragmentV2 injectCashFlowListFragmentV2(CashFlowListFragmentV2 instance) {
      CashFlowListFragmentV2_MembersInjector.injectAdapter(instance, getCashFlowListAdapterV2());
      CashFlowListFragmentV2_MembersInjector.injectPresenter(instance, cashFlowListPresenterV2Provider.get());
      CashFlowListFragmentV2_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      CashFlowListFragmentV2_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private CashflowDetailFragment injectCashflowDetailFragment(CashflowDetailFragment instance) {
      CashflowDetailFragment_MembersInjector.injectPresenter(instance, getCashflowDetailPresenter());
      CashflowDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      CashflowDetailFragment_MembersInjector.injectPartnerAdapter(instance, getPartnerAdapter3());
      CashflowDetailFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PriceBookV2Activity injectPriceBookV2Activity(PriceBookV2Activity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      PriceBookV2Activity_MembersInjector.injectPresenter(instance, priceBookV2PresenterProvider.get());
      PriceBookV2Activity_MembersInjector.injectSearchPresenter(instance, searchPresenterProvider.get());
      PriceBookV2Activity_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapterV2());
      PriceBookV2Activity_MembersInjector.injectPriceListAdapter(instance, getPriceBookAdapter());
      return instance;
    }

    private ProductOfPriceBookFragment injectProductOfPriceBookFragment(ProductOfPriceBookFragment instance) {
      ProductOfPriceBookFragment_MembersInjector.injectPriceListAdapter(instance, getPriceBookAdapter());
      ProductOfPriceBookFragment_MembersInjector.injectPresenter(instance, productOfPriceBookPresenterProvider.get());
      ProductOfPriceBookFragment_MembersInjector.injectAdapter(instance, getProductOfPriceListAdapter());
      ProductOfPriceBookFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PriceBookDetailFragment injectPriceBookDetailFragment(PriceBookDetailFragment instance) {
      PriceBookDetailFragment_MembersInjector.injectAdapterProduct(instance, getPriceBookDetailAdapter());
      PriceBookDetailFragment_MembersInjector.injectAdapterSearchProduct(instance, getProductAdapter3());
      PriceBookDetailFragment_MembersInjector.injectPresenter(instance, priceBookDetailPresenterProvider.get());
      PriceBookDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private AddNewPriceListFragment injectAddNewPriceListFragment(AddNewPriceListFragment instance) {
      AddNewPriceListFragment_MembersInjector.injectPresenter(instance, addNewPriceListPresenterProvider.get());
      AddNewPriceListFragment_MembersInjector.injectPartnerGroupPresenter(instance, partnerDetailPresenterProvider.get());
      return instance;
    }

    private InstitutePriceListNormalFragment injectInstitutePriceListNormalFragment(InstitutePriceListNormalFragment instance) {
      InstitutePriceListNormalFragment_MembersInjector.injectPresenter(instance, institutePriceListNormalPresenterProvider.get());
      return instance;
    }

    private vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity injectOrderStockActivity2(vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      OrderStockActivity_MembersInjector.injectPresenter(instance, getOrderStockPresenter());
      return instance;
    }

    private vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListFragment injectOrderStockListFragment2(vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListFragment instance) {
      OrderStockListFragment_MembersInjector.injectPresenter(instance, getOrderStockListPresenter());
      OrderStockListFragment_MembersInjector.injectAdapter(instance, getOrderStockAdapter2());
      OrderStockListFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailFragment injectOrderStockDetailFragment2(vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailFragment instance) {
      OrderStockDetailFragment_MembersInjector.injectPresenter(instance, getOrderStockDetailPresenter());
      OrderStockDetailFragment_MembersInjector.injectAdapter(instance, getOrderStockDetailAdapter2());
      OrderStockDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      OrderStockDetailFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment injectOrderStockDetailFragment3(vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment instance) {
      vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment_MembersInjector.injectPresenter(instance, orderStockDetailPresenterProvider2.get());
      vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment_MembersInjector.injectAdapter(instance, getOrderStockDetailViewAdapter());
      return instance;
    }

    private vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity injectInventoryActivity2(vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity_MembersInjector.injectPresenter(instance, getInventoryPresenter());
      return instance;
    }

    private vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListFragment injectInventoryListFragment2(vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListFragment instance) {
      vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListFragment_MembersInjector.injectPresenter(instance, inventoryListPresenterProvider2.get());
      vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListFragment_MembersInjector.injectAdapter(instance, getInventoryAdapter2());
      vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment injectInventoryDetailFragment2(vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment instance) {
      vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment_MembersInjector.injectPresenter(instance, getInventoryDetailPresenter());
      vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment_MembersInjector.injectAdapter(instance, getInventoryDetailAdapter2());
      return instance;
    }

    private vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment injectInventoryDetailFragment3(vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment instance) {
      vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment_MembersInjector.injectAdapter(instance, getInventoryDetailViewAdapter());
      vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment_MembersInjector.injectPresenter(instance, getInventoryDetailPresenter2());
      vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private ComboMenuActivity injectComboMenuActivity(ComboMenuActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      ComboMenuActivity_MembersInjector.injectPresenter(instance, getComboMenuPresenter());
      ComboMenuActivity_MembersInjector.injectSearchPresenter(instance, searchPresenterV2Provider.get());
      ComboMenuActivity_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapterV2());
      return instance;
    }

    private SearchActivityV2 injectSearchActivityV2(SearchActivityV2 instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      SearchActivityV2_MembersInjector.injectPresenter(instance, searchPresenterV2Provider.get());
      SearchActivityV2_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      SearchActivityV2_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapter());
      return instance;
    }

    private ProductAdapter injectProductAdapter(ProductAdapter instance) {
      ProductAdapter_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private GroupAdapterV2 injectGroupAdapterV2(GroupAdapterV2 instance) {
      GroupAdapterV2_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private CloudAdapter injectCloudAdapter(CloudAdapter instance) {
      CloudAdapter_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private CloudDetailAdapter injectCloudDetailAdapter(CloudDetailAdapter instance) {
      CloudDetailAdapter_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private InvoiceDetailAdapterV2 injectInvoiceDetailAdapterV2(InvoiceDetailAdapterV2 instance) {
      InvoiceDetailAdapterV2_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private HistoryAdapter injectHistoryAdapter(HistoryAdapter instance) {
      HistoryAdapter_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SupplierAdapter injectSupplierAdapter(SupplierAdapter instance) {
      SupplierAdapter_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockAdapter injectOrderStockAdapter(vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockAdapter instance) {
      OrderStockAdapter_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryAdapter injectInventoryAdapter(vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryAdapter instance) {
      InventoryAdapter_MembersInjector.injectMPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance, Preconditions.checkNotNull(applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance, Preconditions.checkNotNull(applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance, Preconditions.checkNotNull(applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      MainActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      MainActivity_MembersInjector.injectPresenter(instance, mainPresenterProvider.get());
      return instance;
    }

    private KitchenActivity injectKitchenActivity(KitchenActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      KitchenActivity_MembersInjector.injectPresenter(instance, kitchenPresenterProvider.get());
      return instance;
    }


    private SupplierListFragment injectSupplierListFragment(SupplierListFragment instance) {
      SupplierListFragment_MembersInjector.injectPresenter(instance, supplierListPresenterProvider.get());
      SupplierListFragment_MembersInjector.injectAdapter(instance, getSupplierAdapter());
      SupplierListFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }


    private vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity injectInventoryEditActivity2(vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      InventoryEditActivity_MembersInjector.injectPresenter(instance, getInventoryEditPresenter());
      InventoryEditActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      InventoryEditActivity_MembersInjector.injectSearchPresenter(instance, searchPresenterV2Provider.get());
      InventoryEditActivity_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapterV2());
      return instance;
    }


    private EmployeeEditFragment injectEmployeeEditFragment(EmployeeEditFragment instance) {
      EmployeeEditFragment_MembersInjector.injectPresenter(instance, getEmployeeEditPresenter());
      return instance;
    }

    private EmployeeAddNewFragment injectEmployeeAddNewFragment(EmployeeAddNewFragment instance) {
      EmployeeAddNewFragment_MembersInjector.injectPresenter(instance, getEmployeeAddNewPresenter());
      return instance;
    }



    private SearchSelfPageFragment injectSearchSelfPageFragment(SearchSelfPageFragment instance) {
      SearchSelfPageFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }



    private PromotionActivity injectPromotionActivity(PromotionActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      PromotionActivity_MembersInjector.injectPresenter(instance, promotionPresenterProvider.get());
      return instance;
    }

    private SupplierActivity injectSupplierActivity(SupplierActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      SupplierActivity_MembersInjector.injectPresenter(instance, getSupplierPresenter());
      return instance;
    }

    private OrderStockEditActivity injectOrderStockEditActivity(OrderStockEditActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      OrderStockEditActivity_MembersInjector.injectPresenter(instance, getOrderStockEditPresenter());
      OrderStockEditActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      OrderStockEditActivity_MembersInjector.injectSearchPresenter(instance, searchPresenterV2Provider.get());
      OrderStockEditActivity_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapterV2());
      return instance;
    }

    private ComboDetailFragment injectComboDetailFragment(ComboDetailFragment instance) {
      ComboDetailFragment_MembersInjector.injectPresenter(instance, getComboDetailPresenter());
      ComboDetailFragment_MembersInjector.injectAdapter(instance, getComboMenuAdapter());
      ComboDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SubSettingFragment injectSubSettingFragment(SubSettingFragment instance) {
      return instance;
    }

    private InventoryEditActivity injectInventoryEditActivity(InventoryEditActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity_MembersInjector.injectPresenter(instance, inventoryEditPresenterProvider.get());
      vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private OrderStockActivity injectOrderStockActivity(OrderStockActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      vn.lordarel.cashiers.ui.orderstock.OrderStockActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      vn.lordarel.cashiers.ui.orderstock.OrderStockActivity_MembersInjector.injectPresenter(instance, orderStockPresenterProvider.get());
      return instance;
    }

    private OrderStockListFragment injectOrderStockListFragment(OrderStockListFragment instance) {
      vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListFragment_MembersInjector.injectAdapter(instance, getOrderStockAdapter());
      vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListFragment_MembersInjector.injectPresenter(instance, orderStockListPresenterProvider.get());
      return instance;
    }

    private OrderStockDetailFragment injectOrderStockDetailFragment(OrderStockDetailFragment instance) {
      vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail.OrderStockDetailFragment_MembersInjector.injectAdapter(instance, getOrderStockDetailAdapter());
      vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail.OrderStockDetailFragment_MembersInjector.injectPresenter(instance, orderStockDetailPresenterProvider.get());
      return instance;
    }

    private OrderStockEActivity injectOrderStockEActivity(OrderStockEActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, getQuickNoteAdapter());
      OrderStockEActivity_MembersInjector.injectPresenter(instance, orderStockEPresenterProvider.get());
      OrderStockEActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private OrderStockEditOverAllFragment injectOrderStockEditOverAllFragment(OrderStockEditOverAllFragment instance) {
      OrderStockEditOverAllFragment_MembersInjector.injectAdapter(instance, getOrderStockEditOAdapter());
      OrderStockEditOverAllFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      OrderStockEditOverAllFragment_MembersInjector.injectPresenter(instance, orderStockEditOPresenterProvider.get());
      return instance;
    }

    private OrderStockEditChooseFragment injectOrderStockEditChooseFragment(OrderStockEditChooseFragment instance) {
      OrderStockEditChooseFragment_MembersInjector.injectPresenter(instance, orderStockEditChoosePresenterProvider.get());
      return instance;
    }

    private OrderStockEditChoosePage injectOrderStockEditChoosePage(OrderStockEditChoosePage instance) {
      OrderStockEditChoosePage_MembersInjector.injectAdapter(instance, getProductChooseOrderStockAdapter());
      OrderStockEditChoosePage_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }


  /**
   * Adapts ApplicationComponent.ribotsService() to a Provider. Each get() asks the parent again
   * and does no caching here, so repeated calls return whatever the parent's scope gives.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_ribotsService implements Provider<Pos365Service> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_ribotsService(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Pos365Service get() {
      // The parent method is not marked @Nullable, so a null return is treated as a wiring error
      // and thrown with this message.
      return Preconditions.checkNotNull(applicationComponent.ribotsService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's EventBus. It is resolved on every get(), so the instance is
   * whatever ApplicationComponent binds.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_eventBus implements Provider<EventBus> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_eventBus(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EventBus get() {
      return Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's EscPosManager. It is re-fetched from the parent on each get().
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager implements Provider<EscPosManager> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EscPosManager get() {
      return Preconditions.checkNotNull(applicationComponent.escPosManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's Context. It is re-fetched on each get(), and null is rejected.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's DatabaseHelper. It is re-fetched on each get(), and null is
   * rejected.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper implements Provider<DatabaseHelper> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DatabaseHelper get() {
      return Preconditions.checkNotNull(applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's PreferencesHelper. It is re-fetched on each get(), and null is
   * rejected.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_preferencesHelper implements Provider<PreferencesHelper> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_preferencesHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesHelper get() {
      return Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's DataManager. It is re-fetched on each get(), and null is
   * rejected.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager implements Provider<DataManager> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DataManager get() {
      return Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
