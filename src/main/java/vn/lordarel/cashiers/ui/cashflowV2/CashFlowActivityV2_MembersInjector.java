/*
 * Fills the injectable fields of a CashFlowActivityV2 from stored providers. Construction only
 * records the seven providers. injectMembers then writes six BaseActivity fields through the
 * shared base injector, followed by the activity's presenter and its own mPreferencesHelper. The
 * preferences provider feeds two fields, the inherited preferencesHelper and mPreferencesHelper,
 * and the static inject methods let those two subclass fields be set by hand.
 */
package vn.lordarel.cashiers.ui.cashflowV2;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class CashFlowActivityV2_MembersInjector implements MembersInjector<CashFlowActivityV2> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<CashFlowPresenterV2> presenterProvider;

  public CashFlowActivityV2_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<CashFlowPresenterV2> presenterProvider) {
    // No provider is called or null-checked here, so nothing is resolved until injectMembers runs.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CashFlowActivityV2> create(
      Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<CashFlowPresenterV2> presenterProvider) {
    return new CashFlowActivityV2_MembersInjector(dataManagerProvider,
        preferencesHelperProvider,
        printWaitingAdapterProvider,
        printServiceProvider,
        webPrintProvider,
        mQuickNoteAdapterProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(CashFlowActivityV2 instance) {
    // Base-class fields are assigned before the subclass fields, so all six are set by the time
    // the presenter and mPreferencesHelper are written.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance,
        printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // preferencesHelperProvider is asked a second time here instead of reusing the earlier value;
    // whether both fields end up holding the same object depends on how that provider is bound.
    injectMPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPresenter(CashFlowActivityV2 instance, CashFlowPresenterV2 presenter) {
    // A direct write, so the presenter field must not be private.
    instance.presenter = presenter;
  }

  public static void injectMPreferencesHelper(CashFlowActivityV2 instance,
      PreferencesHelper mPreferencesHelper) {
    // A plain field write, so mPreferencesHelper must stay visible to this package.
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
