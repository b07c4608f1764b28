/*
 * Fills the injectable fields of a BookingActivity from stored providers. The constructor or the
 * static create method only records seven providers without calling them. Later, injectMembers
 * pulls one value from each, writes six of them through the shared BaseActivity injector and puts
 * the last into the activity's own presenter field. The static injectPresenter lets a caller set
 * that field directly without holding any provider.
 */
package vn.lordarel.cashiers.ui.booking;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class BookingActivity_MembersInjector implements MembersInjector<BookingActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<BookingPresenter> presenterProvider;

  public BookingActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<BookingPresenter> presenterProvider) {
    // Providers are kept as given with no null check, so a null one only shows up as a
    // NullPointerException when injectMembers calls it.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Offers the same construction as the constructor, returned as a MembersInjector so callers
   * depend only on that interface.
   */
  public static MembersInjector<BookingActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<BookingPresenter> presenterProvider) {
    return new BookingActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider,
        printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BookingActivity instance) {
    // Base-class fields are filled first and the presenter last, so every BaseActivity dependency
    // is already in place when the presenter is assigned; each provider is asked exactly once per
    // call.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BookingActivity instance, BookingPresenter presenter) {
    // A plain field write, so presenter must stay visible to this package; a private field would
    // not compile here.
    instance.presenter = presenter;
  }
}
