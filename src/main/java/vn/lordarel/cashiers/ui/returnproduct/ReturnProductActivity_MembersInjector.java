/*
 * Fills the injectable fields of a ReturnProductActivity under Dagger's MembersInjector contract.
 * It keeps seven providers, and injectMembers reads each of them once. The six inherited
 * dependencies go through BaseActivity_MembersInjector's static helpers, and the screen's
 * ReturnProductPresenter is set last. Unlike the retail injector, this one injects no event bus.
 */
package vn.lordarel.cashiers.ui.returnproduct;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class ReturnProductActivity_MembersInjector implements MembersInjector<ReturnProductActivity> {
  /**
   * Each provider is asked once per injectMembers call and decides whether that yields a fresh or
   * a shared object.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  /**
   * This is the only provider typed to this screen. The other six feed fields declared in the base
   * activity.
   */
  private final Provider<ReturnProductPresenter> presenterProvider;

  /**
   * Parameter order must match create, which forwards its arguments to this constructor by
   * position.
   */
  public ReturnProductActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<ReturnProductPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Forwards to the constructor and returns the instance as the interface type.
   */
  public static MembersInjector<ReturnProductActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<ReturnProductPresenter> presenterProvider) {
    return new ReturnProductActivity_MembersInjector(
        dataManagerProvider,
        preferencesHelperProvider,
        printWaitingAdapterProvider,
        printServiceProvider,
        webPrintProvider,
        mQuickNoteAdapterProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(ReturnProductActivity instance) {
    // Inherited fields are set before the presenter, in the same order the provider fields are
    // declared.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must not be private. A null presenter is stored
   * without any check.
   */
  public static void injectPresenter(ReturnProductActivity instance, ReturnProductPresenter presenter) {
    instance.presenter = presenter;
  }
}
