package vn.lordarel.cashierspos365.injection.component;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity_MembersInjector;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditPresenter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailFragment;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailPresenter;
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity;
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity_MembersInjector;
import vn.lordarel.cashiers.ui.groupproduct.CategoryPresenter;
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailFragment;
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallFragment;
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity;
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity_MembersInjector;
import vn.lordarel.cashiers.ui.grouptable.GroupTablePresenter;
import vn.lordarel.cashiers.ui.grouptable.detail.GroupTableDetailFragment;
import vn.lordarel.cashiers.ui.grouptable.detail.GroupTableDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.grouptable.overall.GroupTableOverallFragment;
import vn.lordarel.cashiers.ui.grouptable.overall.GroupTableOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.history.fragment.historydetail.HistoryDetailFragment;
import vn.lordarel.cashiers.ui.history.fragment.historydetail.HistoryDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.history.fragment.historydetail.HistoryDetailPresenter;
import vn.lordarel.cashiers.ui.historyOrder.HistoryOrderProductActivity;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListFragment;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListPresenter;
import vn.lordarel.cashiers.ui.main.fragment.management.InvoiceManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.InvoiceManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.management.PartnerManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.PartnerManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.management.ProductManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.ProductManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.management.PromotionManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.PromotionManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.management.TableManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.TableManagementFragment_MembersInjector;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity_MembersInjector;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductPresenter;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailFragment;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailPresenter;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallFragment;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallPresenter;
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2;
import vn.lordarel.cashierspos365.ui.basic.BaseActivity_MembersInjector;

/**
 * Implements ConfigPersistentComponent. The ActivityComponentImpl members below read the presenter
 * providers and applicationComponent held here, so these fields must be set before any injection
 * method runs.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * Source of the shared app-wide objects: data manager, preferences, database helper, event bus
   * and print services. Every call to it below is wrapped in a null check, so a null from it fails
   * injection at once rather than later inside a screen.
   */
  private ApplicationComponent applicationComponent;
  /**
   * Presenters for the history-order and return-product screens come through these providers. Each
   * injection calls get() once, so whether two screens share a presenter depends on how the
   * provider was built, not on this class.
   */
  private Provider<HistoryOrderListPresenter> historyOrderListPresenterProvider;

  private Provider<ReturnProductDetailPresenter> returnProductDetailPresenterProvider;

  private Provider<ReturnProductEditDetailPresenter>
      returnProductEditDetailPresenterProvider;

  private Provider<ReturnProductEditPresenter> returnProductEditPresenterProvider;

  private Provider<ReturnProductOverallPresenter>
      returnProductOverallPresenterProvider;

  private Provider<ReturnProductPresenter> returnProductPresenterProvider;

  private Provider<SearchPresenterV2> searchPresenterV2Provider;

  /**
   * An inner, non-static class, so it reaches the outer component's providers and
   * applicationComponent directly. Every method fills fields on an instance that already exists
   * and returns that same instance.
   */
  private final class ActivityComponentImpl implements ActivityComponent {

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
  }
}
