/*
 * Fills the dependency fields of a CloudActivity from seven providers that are held since
 * construction. injectMembers asks each provider for one value and passes the first six to
 * BaseActivity_MembersInjector's static setters for the inherited fields. It then sets presenter
 * through injectPresenter. The pattern matches the cast-flow injector, but only the presenter is
 * added on top of the base fields.
 */
package vn.lordarel.cashiers.ui.cloud;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class CloudActivity_MembersInjector implements MembersInjector<CloudActivity> {
  /**
   * All seven providers are kept as given and resolved lazily. Each injectMembers call runs get()
   * on every provider exactly once.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<CloudPresenter> presenterProvider;

  public CloudActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<CloudPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * This factory adds nothing beyond the constructor. It returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<CloudActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<CloudPresenter> presenterProvider) {
    return new CloudActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CloudActivity instance) {
    // Base fields are set first, in the same order as the other injectors. If a get() throws here,
    // injection stops before presenter is set and the activity is left partly filled.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field is written directly with no null check. The method can be called on its own to
   * replace only the presenter.
   */
  public static void injectPresenter(CloudActivity instance, CloudPresenter presenter) {
    instance.presenter = presenter;
  }
}
