/*
 * Wires a WaitActivity with the six dependencies shared by base activities plus a WaitPresenter.
 * One Provider is kept per dependency, and injectMembers asks each one for a value and stores it
 * on the activity. Base fields go through BaseActivity_MembersInjector's static setters, and the
 * presenter is assigned directly. Repeating injectMembers fetches from every provider again and
 * overwrites earlier values.
 */
package vn.lordarel.cashiers.ui.waitImage;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class WaitActivity_MembersInjector implements MembersInjector<WaitActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<WaitPresenter> presenterProvider;

  /**
   * Providers are kept as given, with no null check. A null one fails with a NullPointerException
   * only on its first get inside injectMembers.
   */
  public WaitActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<WaitPresenter> presenterProvider) {  
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Builds the same object as the constructor. Because each parameter has a different Provider
   * type, passing two in the wrong order does not compile.
   */
  public static MembersInjector<WaitActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<WaitPresenter> presenterProvider) {  
      return new WaitActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WaitActivity instance) {  
    // The six base setters run first and the presenter last. A provider that throws stops the
    // remaining steps and leaves the activity partly filled.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter. The field must stay visible to this package for this method and
   * injectMembers to compile.
   */
  public static void injectPresenter(WaitActivity instance,
      WaitPresenter presenter) {
    instance.presenter = presenter;
  }
}
