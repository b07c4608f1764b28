/*
 * Fills the dependency fields of a RegisterActivity from eight providers that are captured once,
 * through create or the constructor. Each injectMembers call asks every provider for a value and
 * stores it on the given activity. The six values shared with the base activity go to
 * BaseActivity_MembersInjector's static setters first. The presenter and the event bus are then
 * written by this class's own static setters.
 */
package vn.lordarel.cashiers.ui.register;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  /**
   * The provider fields are final and never reassigned, so one injector can serve any number of
   * activities. Each injection calls get() again rather than keeping a result here.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<RegisterPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public RegisterActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<RegisterPresenter> presenterProvider,
      Provider<EventBus> busProvider) {
    // No argument is checked for null. A null provider is stored as it is and fails with
    // NullPointerException only when injectMembers calls get() on it.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  /**
   * Takes the same eight providers in the same order as the constructor, and returns the injector
   * typed as the MembersInjector interface.
   */
  public static MembersInjector<RegisterActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<RegisterPresenter> presenterProvider,
      Provider<EventBus> busProvider) {
    return new RegisterActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Values are fetched and stored one at a time with no rollback. If any get() throws, the
    // fields set before it stay set and the ones after it keep their previous values.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    // The activity's own members are set after the inherited ones. Presenter and bus are assigned
    // directly, so these fields must not be private for this same-package class to write them.
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Public and static, so a single field can be set without building an injector object.
   * RestaurantV2Activity's injector uses PayActivity_MembersInjector's setters in this way.
   */
  public static void injectPresenter(RegisterActivity instance, RegisterPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(RegisterActivity instance, EventBus bus) {
    instance.bus = bus;
  }
}
