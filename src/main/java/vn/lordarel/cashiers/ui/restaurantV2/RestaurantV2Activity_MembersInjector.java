/*
 * Fills the dependency fields of a RestaurantV2Activity from thirteen providers, in three layers.
 * Each injectMembers call passes six values to BaseActivity_MembersInjector and then four to
 * PayActivity_MembersInjector's static setters. Last, it sets the activity's own presenter, search
 * presenter and two adapters through the setters declared here. Passing this instance to another
 * class's setters requires RestaurantV2Activity to be accepted where those setters expect their
 * activity type. The preferences provider is read twice, once for the base field and once for the
 * pay-layer mPreferencesHelper.
 */
package vn.lordarel.cashiers.ui.restaurantV2;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2;
import vn.lordarel.cashiers.ui.partner.adapter.PartnerAdapter;
import vn.lordarel.cashiers.ui.pay.PayActivity_MembersInjector;
import vn.lordarel.cashiers.ui.pay.PayPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;
import vn.lordarel.cashiers.ui.search.SearchPresenter;

public final class RestaurantV2Activity_MembersInjector implements MembersInjector<RestaurantV2Activity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  /**
   * This provider and the next two feed only PayActivity_MembersInjector's setters. A second read
   * of preferencesHelperProvider fills the fourth pay-layer field.
   */
  private final Provider<PayPresenter> payPresenterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PartnerAdapter> adapterPartnerProvider;

  /**
   * The last four providers feed fields declared on RestaurantV2Activity itself.
   */
  private final Provider<RestaurantV2Presenter> presenterProvider;

  private final Provider<SearchPresenter> searchPresenterProvider;

  private final Provider<GroupAdapterV2> categoriesAdapterProvider;

  private final Provider<PriceBookAdapter> priceListAdapterProvider;

  public RestaurantV2Activity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<PayPresenter> payPresenterProvider,
      Provider<EventBus> busProvider,
      Provider<PartnerAdapter> adapterPartnerProvider,
      Provider<RestaurantV2Presenter> presenterProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider,
      Provider<PriceBookAdapter> priceListAdapterProvider) {
    // All thirteen providers are stored in declaration order with no null checks. A null one fails
    // only when injectMembers reaches its get() call.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.payPresenterProvider = payPresenterProvider;
    this.busProvider = busProvider;
    this.adapterPartnerProvider = adapterPartnerProvider;
    this.presenterProvider = presenterProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.categoriesAdapterProvider = categoriesAdapterProvider;
    this.priceListAdapterProvider = priceListAdapterProvider;
  }

  public static MembersInjector<RestaurantV2Activity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<PayPresenter> payPresenterProvider,
      Provider<EventBus> busProvider,
      Provider<PartnerAdapter> adapterPartnerProvider,
      Provider<RestaurantV2Presenter> presenterProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider,
      Provider<PriceBookAdapter> priceListAdapterProvider) {
    // Passes the thirteen providers to the constructor unchanged and in the same order, returning
    // the injector as the MembersInjector interface.
    return new RestaurantV2Activity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, payPresenterProvider, busProvider, adapterPartnerProvider, presenterProvider, searchPresenterProvider, categoriesAdapterProvider, priceListAdapterProvider);
  }

  @Override
  public void injectMembers(RestaurantV2Activity instance) {
    // Order runs from the most general layer to the most specific: base fields, then pay-layer
    // fields, then this activity's own. A get() that throws stops the sequence, leaving the
    // earlier layers already set.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    // These four fields are written by PayActivity_MembersInjector's static setters, so this class
    // does not redeclare setters for them.
    PayActivity_MembersInjector.injectPayPresenter(instance, payPresenterProvider.get());
    PayActivity_MembersInjector.injectBus(instance, busProvider.get());
    // This is a second get() on the preferences provider, separate from the one in the base step.
    // The two fields share one object only if the provider returns the same object on each call.
    PayActivity_MembersInjector.injectMPreferencesHelper(instance, preferencesHelperProvider.get());
    PayActivity_MembersInjector.injectAdapterPartner(instance, adapterPartnerProvider.get());
    // Fields declared on RestaurantV2Activity come last, after the base and pay layers are filled.
    injectPresenter(instance, presenterProvider.get());
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectCategoriesAdapter(instance, categoriesAdapterProvider.get());
    injectPriceListAdapter(instance, priceListAdapterProvider.get());
  }

  /**
   * Direct field write from the same package, so presenter must not be private on the activity.
   */
  public static void injectPresenter(RestaurantV2Activity instance,
      RestaurantV2Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets only searchPresenter. It is public and static, so an injector for a subclass could call
   * it the way this class calls PayActivity_MembersInjector's setters.
   */
  public static void injectSearchPresenter(RestaurantV2Activity instance,
      SearchPresenter searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  /**
   * Stores the GroupAdapterV2 in the categoriesAdapter field, which must be visible to this
   * package.
   */
  public static void injectCategoriesAdapter(RestaurantV2Activity instance,
      GroupAdapterV2 categoriesAdapter) {
    instance.categoriesAdapter = categoriesAdapter;
  }

  /**
   * Stores the PriceBookAdapter in priceListAdapter. It is the final step of injectMembers, so it
   * runs only if every earlier get() returned.
   */
  public static void injectPriceListAdapter(RestaurantV2Activity instance,
      PriceBookAdapter priceListAdapter) {
    instance.priceListAdapter = priceListAdapter;
  }
}
