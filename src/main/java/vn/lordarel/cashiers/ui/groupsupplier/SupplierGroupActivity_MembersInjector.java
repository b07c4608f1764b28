/*
 * Fills the injectable fields of a SupplierGroupActivity from seven Providers given at
 * construction. injectMembers takes one value from each Provider per call. It sends the six fields
 * the activity shares with its base activity through BaseActivity_MembersInjector's static
 * helpers, then sets the presenter itself as the last step. The Providers are kept as given and
 * reused on every call, so one injector can fill many activity instances.
 */
package vn.lordarel.cashiers.ui.groupsupplier;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class SupplierGroupActivity_MembersInjector implements MembersInjector<SupplierGroupActivity> {
  /**
   * Each Provider is final and stored once; get() is called on it once per injectMembers call, so
   * whether activities share an object depends on how that Provider was bound.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<SupplierGroupPresenter> presenterProvider;

  public SupplierGroupActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<SupplierGroupPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory taking the same seven Providers in constructor order; it returns the injector
   * as the MembersInjector interface, so callers need not name this class.
   */
  public static MembersInjector<SupplierGroupActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<SupplierGroupPresenter> presenterProvider) {
    return new SupplierGroupActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider,
        printWaitingAdapterProvider, printServiceProvider, webPrintProvider,
        mQuickNoteAdapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SupplierGroupActivity instance) {
    // The base-class fields are set first, one helper per field, each with its own get() call; if
    // a Provider throws, the exception ends the method and every field after it stays unset.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Public and static, so the presenter can be set without an injector; it writes the field
   * directly, so presenter must be visible from this package, and whatever is passed is stored,
   * null included.
   */
  public static void injectPresenter(SupplierGroupActivity instance,
      SupplierGroupPresenter presenter) {
    instance.presenter = presenter;
  }
}
