/*
 * Fills a ServedV2Activity's injectable fields for Dagger, ten in all: six through the base
 * activity's injector and four belonging to this class. The constructor stores one provider per
 * field. injectMembers asks every provider for a value. It writes the inherited fields through
 * BaseActivity_MembersInjector's static setters, then writes bus, presenter, searchPresenter and
 * categoriesAdapter through the setters here. Reusing the base setters keeps the assignment of the
 * inherited fields in one place.
 */
package vn.lordarel.cashiers.ui.servedV2;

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
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;
import vn.lordarel.cashiers.ui.search.SearchPresenter;

public final class ServedV2Activity_MembersInjector implements MembersInjector<ServedV2Activity> {
  /**
   * Providers for the inherited fields come first in the constructor, matching the order in which
   * they are injected.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  /**
   * The WebView comes from a provider like any other dependency and ends up in the inherited
   * webPrint field.
   */
  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  /**
   * The greenrobot EventBus is only stored and assigned here; nothing in this class registers the
   * activity with it.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<ServedV2Presenter> presenterProvider;

  private final Provider<SearchPresenter> searchPresenterProvider;

  private final Provider<GroupAdapterV2> categoriesAdapterProvider;

  public ServedV2Activity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<EventBus> busProvider,
      Provider<ServedV2Presenter> presenterProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.categoriesAdapterProvider = categoriesAdapterProvider;
  }

  public static MembersInjector<ServedV2Activity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<EventBus> busProvider,
      Provider<ServedV2Presenter> presenterProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider) {
    return new ServedV2Activity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, busProvider, presenterProvider, searchPresenterProvider, categoriesAdapterProvider);
  }

  @Override
  public void injectMembers(ServedV2Activity instance) {
    // Inherited fields are set first, then this class's own. All ten providers are read on every
    // call, so a second injection replaces each field.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    // The activity's own fields follow. Each setter is public and static, so other code can set
    // one field without a full injection.
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectCategoriesAdapter(instance, categoriesAdapterProvider.get());
  }

  /**
   * This is a direct field write with no null check, so the bus field must be visible to this
   * package.
   */
  public static void injectBus(ServedV2Activity instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(ServedV2Activity instance, ServedV2Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * SearchPresenter is a separate presenter type from ServedV2Presenter, and each is kept in its
   * own field.
   */
  public static void injectSearchPresenter(ServedV2Activity instance,
      SearchPresenter searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  /**
   * A GroupAdapterV2 is stored under the name categoriesAdapter, so the field's type must accept
   * that class.
   */
  public static void injectCategoriesAdapter(ServedV2Activity instance,
      GroupAdapterV2 categoriesAdapter) {
    instance.categoriesAdapter = categoriesAdapter;
  }
}
