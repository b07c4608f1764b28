/*
 * Fills the injectable fields of a CashierSettingActivity from ten stored providers. injectMembers
 * first writes six inherited BaseActivity fields through the shared base injector. It then sets
 * the activity's presenter and three adapters: a GroupAdapter, a GroupAdapterV2 and a
 * ProductAdapter. Construction, by constructor or create, only records the providers, and each
 * static inject method writes one subclass field so it can be set without them.
 */
package vn.lordarel.cashiers.ui.cashiersetting;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter;

public final class CashierSettingActivity_MembersInjector
    implements MembersInjector<CashierSettingActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<CashierSettingPresenter> presenterProvider;

  /**
   * Feeds adapterGroupDefault, the GroupAdapter field; adapterGroupProvider below feeds
   * adapterGroup with a GroupAdapterV2, so the two are separate fields of different types.
   */
  private final Provider<GroupAdapter> adapterGroupDefaultProvider;

  private final Provider<GroupAdapterV2> adapterGroupProvider;

  /**
   * Supplies the ProductAdapter that ends up in the activity's adapterMenu field.
   */
  private final Provider<ProductAdapter> adapterMenuProvider;

  public CashierSettingActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<CashierSettingPresenter> presenterProvider,
      Provider<GroupAdapter> adapterGroupDefaultProvider,
      Provider<GroupAdapterV2> adapterGroupProvider,
      Provider<ProductAdapter> adapterMenuProvider) {
    // Providers are stored unchecked, so a null one throws NullPointerException only when
    // injectMembers reaches its get call.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.adapterGroupDefaultProvider = adapterGroupDefaultProvider;
    this.adapterGroupProvider = adapterGroupProvider;
    this.adapterMenuProvider = adapterMenuProvider;
  }

  public static MembersInjector<CashierSettingActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<CashierSettingPresenter> presenterProvider,
      Provider<GroupAdapter> adapterGroupDefaultProvider,
      Provider<GroupAdapterV2> adapterGroupProvider,
      Provider<ProductAdapter> adapterMenuProvider) {
    // Arguments are passed straight through in the same order as the constructor's ten parameters.
    return new CashierSettingActivity_MembersInjector(dataManagerProvider,
        preferencesHelperProvider,
        printWaitingAdapterProvider,
        printServiceProvider,
        webPrintProvider,
        mQuickNoteAdapterProvider,
        presenterProvider,
        adapterGroupDefaultProvider,
        adapterGroupProvider,
        adapterMenuProvider);
  }

  @Override
  public void injectMembers(CashierSettingActivity instance) {
    // Each of the ten providers is asked exactly once per call, base fields first, so every
    // injected activity instance triggers its own round of get calls.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance,
        printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // The adapters come last; each is written into its own field and is not otherwise connected to
    // the presenter here.
    injectAdapterGroupDefault(instance, adapterGroupDefaultProvider.get());
    injectAdapterGroup(instance, adapterGroupProvider.get());
    injectAdapterMenu(instance, adapterMenuProvider.get());
  }

  public static void injectPresenter(CashierSettingActivity instance,
      CashierSettingPresenter presenter) {
    // Direct field writes like this one require presenter, adapterGroupDefault, adapterGroup and
    // adapterMenu to stay non-private members reachable from this package.
    instance.presenter = presenter;
  }

  public static void injectAdapterGroupDefault(CashierSettingActivity instance,
      GroupAdapter adapterGroupDefault) {
    instance.adapterGroupDefault = adapterGroupDefault;
  }

  public static void injectAdapterGroup(CashierSettingActivity instance,
      GroupAdapterV2 adapterGroup) {
    instance.adapterGroup = adapterGroup;
  }

  public static void injectAdapterMenu(CashierSettingActivity instance,
      ProductAdapter adapterMenu) {
    // Overwrites any adapter already held in adapterMenu, without checking the old value.
    instance.adapterMenu = adapterMenu;
  }
}
