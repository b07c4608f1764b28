/*
 * Dagger members injector for ActiveLicenseActivity. It holds one Provider per injected field.
 * injectMembers first fills the six fields inherited from BaseActivity through
 * BaseActivity_MembersInjector's static setters, then sets the activity's own presenter. A value
 * is requested from every provider on each injection, so whether instances are shared depends on
 * how the providers are bound.
 */
package vn.lordarel.cashiers.ui.activelicense;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class ActiveLicenseActivity_MembersInjector implements MembersInjector<ActiveLicenseActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<ActiveLicensePresenter> presenterProvider;

  /**
   * Providers are stored as given, without being called, so no dependency is created until
   * injectMembers runs.
   */
  public ActiveLicenseActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<ActiveLicensePresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ActiveLicenseActivity> create(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrintWaitingAdapter> printWaitingAdapterProvider, Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider, Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<ActiveLicensePresenter> presenterProvider) {
    return new ActiveLicenseActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ActiveLicenseActivity instance) {
    // Inherited fields are delegated to the base injector's setters, so a change to BaseActivity's
    // injected fields must be reflected here as well.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    // The presenter is assigned last, after all base fields are in place; if an earlier provider
    // throws, it stays unset.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static and public so the presenter can be set on its own without an injector instance; it
   * assigns the field directly, so presenter cannot be private.
   */
  public static void injectPresenter(ActiveLicenseActivity instance,
      ActiveLicensePresenter presenter) {
    instance.presenter = presenter;
  }
}
