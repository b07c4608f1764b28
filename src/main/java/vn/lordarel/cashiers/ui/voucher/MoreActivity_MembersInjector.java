/*
 * Populates a MoreActivity from seven providers held in final fields. When injectMembers runs, it
 * fetches one instance per provider. The six that BaseActivity_MembersInjector handles go through
 * its static setters, then the activity's own presenter field is assigned directly.
 * injectPresenter sets that single field when a full injection is not wanted.
 */
package vn.lordarel.cashiers.ui.voucher;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class MoreActivity_MembersInjector implements MembersInjector<MoreActivity> {
  /**
   * Only presenterProvider relates to MoreActivity itself; the other six serve the base injector's
   * setters.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<MoreActivityPresenter> presenterProvider;

  public MoreActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<MoreActivityPresenter> presenterProvider) {
    // Providers are stored unchecked and not invoked here; a null one throws a
    // NullPointerException later, in injectMembers.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MoreActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<MoreActivityPresenter> presenterProvider) {
    // Static factory that forwards to the constructor and returns the result as MembersInjector.
    return new MoreActivity_MembersInjector(
        dataManagerProvider,
        preferencesHelperProvider,
        printWaitingAdapterProvider,
        printServiceProvider,
        webPrintProvider,
        mQuickNoteAdapterProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(MoreActivity instance) {
    // The order puts supertype injection before subtype injection, as javax.inject specifies. Each
    // run of this method calls get on all seven providers again, so repeated injection may replace
    // earlier values.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(
        instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(
        instance, mQuickNoteAdapterProvider.get());
    // Written by direct field access, so presenter has to stay non-private within this package for
    // this class to compile.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Stores the given presenter unchecked, without touching any other field.
   */
  public static void injectPresenter(MoreActivity instance, MoreActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
