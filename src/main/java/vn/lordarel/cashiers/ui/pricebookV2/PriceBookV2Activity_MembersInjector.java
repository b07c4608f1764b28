/*
 * Injects a PriceBookV2Activity in two layers. injectMembers first fills the six base-activity
 * fields through the static setters of BaseActivity_MembersInjector, then the four fields of the
 * price-book screen through the setters below. The ten providers are held in the same order as the
 * constructor and create() arguments, and each is asked once per call. The static setters write
 * the fields directly, so the fields must be reachable from this package.
 */
package vn.lordarel.cashiers.ui.pricebookV2;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;
import vn.lordarel.cashiers.ui.search.SearchPresenter;

public final class PriceBookV2Activity_MembersInjector implements MembersInjector<PriceBookV2Activity> {
  /**
   * The first six providers feed the base-activity setters; the last four feed this class's own
   * setters.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  /**
   * The WebView is injected like any other dependency; the provider decides whether the activity
   * gets a fresh one.
   */
  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<PriceBookV2Presenter> presenterProvider;

  private final Provider<SearchPresenter> searchPresenterProvider;

  private final Provider<GroupAdapterV2> categoriesAdapterProvider;

  private final Provider<PriceBookAdapter> priceListAdapterProvider;

  /**
   * Each parameter has a distinct type, so a misordered argument is caught at compile time rather
   * than swapping two dependencies.
   */
  public PriceBookV2Activity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<PriceBookV2Presenter> presenterProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider,
      Provider<PriceBookAdapter> priceListAdapterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.categoriesAdapterProvider = categoriesAdapterProvider;
    this.priceListAdapterProvider = priceListAdapterProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and returns an equivalent injector.
   */
  public static MembersInjector<PriceBookV2Activity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<PriceBookV2Presenter> presenterProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider,
      Provider<PriceBookAdapter> priceListAdapterProvider) {
    return new PriceBookV2Activity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, searchPresenterProvider, categoriesAdapterProvider, priceListAdapterProvider);
  }

  @Override
  public void injectMembers(PriceBookV2Activity instance) {
    // Base-activity fields are set before the screen's own, so when the presenter and adapters are
    // assigned, the data manager, preferences, print service and web view are already in place on
    // the instance.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    // Assigning only stores the references; nothing here attaches either presenter to the activity
    // as its view.
    injectPresenter(instance, presenterProvider.get());
    injectSearchPresenter(instance, searchPresenterProvider.get());
    // PriceBookAdapter registers its load-more and price-book delegates only when listener() is
    // called, and each further call registers them again.
    injectCategoriesAdapter(instance, categoriesAdapterProvider.get());
    injectPriceListAdapter(instance, priceListAdapterProvider.get());
  }

  /**
   * The static setters can be used on their own, for example to set one field without touching the
   * other nine.
   */
  public static void injectPresenter(PriceBookV2Activity instance, PriceBookV2Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSearchPresenter(PriceBookV2Activity instance,
      SearchPresenter searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  public static void injectCategoriesAdapter(PriceBookV2Activity instance,
      GroupAdapterV2 categoriesAdapter) {
    instance.categoriesAdapter = categoriesAdapter;
  }

  public static void injectPriceListAdapter(PriceBookV2Activity instance,
      PriceBookAdapter priceListAdapter) {
    instance.priceListAdapter = priceListAdapter;
  }
}
