/*
 * Injects the dependencies of a SupplierActivity using seven providers captured at construction.
 * When injectMembers runs, it asks each provider for an instance. It passes six of them through
 * BaseActivity_MembersInjector's static setters and then assigns the presenter field of
 * SupplierActivity itself. The static injectPresenter covers a caller that needs only that one
 * field.
 */
package vn.lordarel.cashiers.ui.supplier;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class SupplierActivity_MembersInjector implements MembersInjector<SupplierActivity> {
  /**
   * Six of these providers serve the fields handled by BaseActivity_MembersInjector;
   * presenterProvider alone serves a SupplierActivity field.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<SupplierPresenter> presenterProvider;

  public SupplierActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<SupplierPresenter> presenterProvider) {
    // No provider is called while constructing, and none is null-checked; a null one surfaces as a
    // NullPointerException inside injectMembers.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SupplierActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<SupplierPresenter> presenterProvider) {
    // Static factory with the constructor's parameter order, returned as the MembersInjector
    // interface.
    return new SupplierActivity_MembersInjector(
        dataManagerProvider,
        preferencesHelperProvider,
        printWaitingAdapterProvider,
        printServiceProvider,
        webPrintProvider,
        mQuickNoteAdapterProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(SupplierActivity instance) {
    // The base injector's fields are injected before the subclass field, following the
    // javax.inject order of supertypes before subtypes. A get call is made every time
    // injectMembers runs, so injecting the same activity twice asks every provider again.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(
        instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(
        instance, mQuickNoteAdapterProvider.get());
    // Direct assignment means presenter must stay non-private and in reach of this package, or
    // this class no longer compiles.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Assigns just the presenter without consulting any provider; the value passed in is stored as
   * is.
   */
  public static void injectPresenter(SupplierActivity instance, SupplierPresenter presenter) {
    instance.presenter = presenter;
  }
}
