/*
 * Fills all eleven injected fields of a SelfOrderActivity in one pass. injectMembers works down
 * the class chain: six fields through BaseActivity_MembersInjector, two through
 * MainActivity_MembersInjector, then the three that SelfOrderActivity declares itself through the
 * static setters below. The searchPresenter set here is the one each SearchSelfPageFragment
 * reaches through its host to load products. Injection therefore has to finish before those pages
 * request data.
 */
package vn.lordarel.cashiers.ui.selforder;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.main.MainActivity_MembersInjector;
import vn.lordarel.cashiers.ui.main.MainPresenter;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;
import vn.lordarel.cashiers.ui.searchself.SearchSelfPresenter;

public final class SelfOrderActivity_MembersInjector implements MembersInjector<SelfOrderActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<MainPresenter> presenterProvider;

  private final Provider<SelfOrderPresenter> presenterSelfOrderProvider;

  private final Provider<SearchSelfPresenter> searchPresenterProvider;

  private final Provider<GroupAdapterV2> categoriesAdapterProvider;

  /**
   * Each provider is only stored here and is asked again on every injectMembers call; nothing is
   * resolved at construction.
   */
  public SelfOrderActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<EventBus> busProvider,
      Provider<MainPresenter> presenterProvider,
      Provider<SelfOrderPresenter> presenterSelfOrderProvider,
      Provider<SearchSelfPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
    this.presenterSelfOrderProvider = presenterSelfOrderProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.categoriesAdapterProvider = categoriesAdapterProvider;
  }

  public static MembersInjector<SelfOrderActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<EventBus> busProvider,
      Provider<MainPresenter> presenterProvider,
      Provider<SelfOrderPresenter> presenterSelfOrderProvider,
      Provider<SearchSelfPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider) {
    // Returns a new injector on each call; it holds only the providers and no activity.
    return new SelfOrderActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, busProvider, presenterProvider, presenterSelfOrderProvider, searchPresenterProvider, categoriesAdapterProvider);
  }

  @Override
  public void injectMembers(SelfOrderActivity instance) {
    // Base-level fields come first: data access, preferences, the print-waiting adapter, the print
    // service, the print WebView and the quick-note adapter.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    // Then come the two MainActivity-level fields, the event bus and MainPresenter; the latter is
    // a separate object from presenterSelfOrder, which is set next.
    MainActivity_MembersInjector.injectBus(instance, busProvider.get());
    MainActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // Last come the fields SelfOrderActivity declares itself, each set through its own static
    // setter.
    injectPresenterSelfOrder(instance, presenterSelfOrderProvider.get());
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectCategoriesAdapter(instance, categoriesAdapterProvider.get());
  }

  /**
   * These three setters write straight into the activity's fields, so those fields must be visible
   * to this package.
   */
  public static void injectPresenterSelfOrder(SelfOrderActivity instance,
      SelfOrderPresenter presenterSelfOrder) {
    instance.presenterSelfOrder = presenterSelfOrder;
  }

  public static void injectSearchPresenter(SelfOrderActivity instance,
      SearchSelfPresenter searchPresenter) {
    // SearchSelfPageFragment reaches this presenter as parent.searchPresenter for both category
    // and keyword pages, so it must be set before a page's first load.
    instance.searchPresenter = searchPresenter;
  }

  public static void injectCategoriesAdapter(SelfOrderActivity instance,
      GroupAdapterV2 categoriesAdapter) {
    // A plain field write; a later call replaces the adapter.
    instance.categoriesAdapter = categoriesAdapter;
  }
}
