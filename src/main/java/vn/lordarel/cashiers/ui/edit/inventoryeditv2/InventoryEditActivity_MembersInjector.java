/*
 * Fills the injectable fields of the v2 inventory count edit activity from ten providers.
 * injectMembers sets six base-activity members through BaseActivity_MembersInjector, then the
 * activity's presenter and bus, then searchPresenter and categoriesAdapter, each through a static
 * setter here that writes the field directly. The activity's createLayout calls
 * activityComponent.inject(this) and then at once attaches presenter and searchPresenter to
 * itself, so those fields must be filled by that point. Because presenter and bus are lateinit,
 * reading either before injection throws. Each provider is asked once per injectMembers call.
 */
package vn.lordarel.cashiers.ui.edit.inventoryeditv2;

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
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2;

public final class InventoryEditActivity_MembersInjector implements MembersInjector<InventoryEditActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<InventoryEditPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  /**
   * This is the search presenter that the activity attaches to itself in createLayout and detaches
   * in onDestroy, next to its own presenter.
   */
  private final Provider<SearchPresenterV2> searchPresenterProvider;

  private final Provider<GroupAdapterV2> categoriesAdapterProvider;

  /**
   * The parameters are positional and mirror the field list; create below forwards them in the
   * same order.
   */
  public InventoryEditActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<InventoryEditPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<SearchPresenterV2> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.categoriesAdapterProvider = categoriesAdapterProvider;
  }

  public static MembersInjector<InventoryEditActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<InventoryEditPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<SearchPresenterV2> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider) {
    return new InventoryEditActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, busProvider, searchPresenterProvider, categoriesAdapterProvider);
  }

  @Override
  public void injectMembers(InventoryEditActivity instance) {
    // The order is base-activity members, then presenter and bus, then the two search pieces. All
    // are plain field writes, so the order only fixes which provider runs first. If one provider
    // throws, the fields after it stay unset; for example, a failing busProvider leaves
    // searchPresenter uninitialised before attachView runs.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectCategoriesAdapter(instance, categoriesAdapterProvider.get());
  }

  public static void injectPresenter(InventoryEditActivity instance,
      InventoryEditPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(InventoryEditActivity instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * Like the other setters, this writes the field directly, so searchPresenter must be reachable
   * from this class for the code to compile.
   */
  public static void injectSearchPresenter(InventoryEditActivity instance,
      SearchPresenterV2 searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  public static void injectCategoriesAdapter(InventoryEditActivity instance,
      GroupAdapterV2 categoriesAdapter) {
    instance.categoriesAdapter = categoriesAdapter;
  }
}
