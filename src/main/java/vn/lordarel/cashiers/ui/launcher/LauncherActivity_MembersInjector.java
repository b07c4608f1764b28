/*
 * Dagger member injector for LauncherActivity, holding eight providers. injectMembers first fills
 * the six fields the activity inherits from BaseActivity, using BaseActivity_MembersInjector's
 * static setters: data manager, preferences, print-waiting adapter, print service, print WebView
 * and quick-note adapter. It then sets the activity's own presenter and USB helper through the
 * static setters below. Each provider is asked for a value exactly once per injectMembers call, in
 * the order listed.
 */
package vn.lordarel.cashiers.ui.launcher;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.local.USBHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<LauncherPresenter> presenterProvider;

  private final Provider<USBHelper> usbHelperProvider;

  /**
   * The constructor arguments are positional: the six BaseActivity providers come first, then the
   * presenter and USB helper providers. create() passes them through unchanged in the same order.
   */
  public LauncherActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<LauncherPresenter> presenterProvider, Provider<USBHelper> usbHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.usbHelperProvider = usbHelperProvider;
  }

  public static MembersInjector<LauncherActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<LauncherPresenter> presenterProvider, Provider<USBHelper> usbHelperProvider) {
    return new LauncherActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, usbHelperProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    // Inherited fields are filled before the subclass's own. By the time presenter and usbHelper
    // are written, the BaseActivity dependencies are already on the instance.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectUsbHelper(instance, usbHelperProvider.get());
  }

  /**
   * The static setters assign the field directly, so presenter and usbHelper must be visible from
   * this package. Each setter can also be used on its own to replace a single dependency.
   */
  public static void injectPresenter(LauncherActivity instance, LauncherPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUsbHelper(LauncherActivity instance, USBHelper usbHelper) {
    instance.usbHelper = usbHelper;
  }
}
