/*
 * Wires a VoucherSettingV2Activity with its dependencies. It keeps one Provider per dependency,
 * and injectMembers asks each one for a value and stores it on the given activity. The six
 * dependencies shared with other activities go through BaseActivity_MembersInjector's static
 * setters, and the presenter is assigned directly afterwards. Nothing is cached here, so every
 * injectMembers call fetches from all providers again and overwrites earlier values.
 */
package vn.lordarel.cashiers.ui.voucherV2;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class VoucherSettingV2Activity_MembersInjector implements MembersInjector<VoucherSettingV2Activity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<VoucherSettingV2Presenter> presenterProvider;

  /**
   * Providers are stored as given, with no null check. A null one fails with a
   * NullPointerException only later, when injectMembers calls get on it.
   */
  public VoucherSettingV2Activity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<VoucherSettingV2Presenter> presenterProvider) {  
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Builds the same object as the constructor, with the same argument order. Each parameter has a
   * distinct Provider type, so swapping two arguments does not compile.
   */
  public static MembersInjector<VoucherSettingV2Activity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<VoucherSettingV2Presenter> presenterProvider) {  
      return new VoucherSettingV2Activity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(VoucherSettingV2Activity instance) {  
    // Base fields are set first and the presenter last. Each get runs right before its setter, so
    // a provider that throws stops the sequence and leaves the activity with only the earlier
    // fields filled.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    // The field is written directly, so presenter must stay visible to this package; making it
    // private breaks this line and injectPresenter.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter, leaving the base fields and the stored providers untouched.
   */
  public static void injectPresenter(VoucherSettingV2Activity instance,
      VoucherSettingV2Presenter presenter) {
    instance.presenter = presenter;
  }
}
