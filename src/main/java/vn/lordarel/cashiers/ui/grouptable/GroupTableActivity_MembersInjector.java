/*
 * Fills the injectable fields of a GroupTableActivity from seven Providers held since
 * construction. Each injectMembers call asks every Provider for one value. The six fields
 * inherited from the base activity go through BaseActivity_MembersInjector's shared static
 * helpers, and the GroupTablePresenter is then assigned here as the final step. Because the
 * Providers are only stored, the same injector can be reused across any number of activity
 * instances.
 */
package vn.lordarel.cashiers.ui.grouptable;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class GroupTableActivity_MembersInjector implements MembersInjector<GroupTableActivity> {
  /**
   * Providers are assigned once in the constructor and never replaced; each injection calls get()
   * once on every one of them, so sharing of the supplied objects is decided by each Provider's
   * binding.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<GroupTablePresenter> presenterProvider;

  public GroupTableActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<GroupTablePresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory mirroring the constructor's seven parameters in the same order, handing back
   * the injector through the MembersInjector interface type.
   */
  public static MembersInjector<GroupTableActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<GroupTablePresenter> presenterProvider) {
    return new GroupTableActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider,
        printWaitingAdapterProvider, printServiceProvider, webPrintProvider,
        mQuickNoteAdapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GroupTableActivity instance) {
    // Base-class fields are written first through the shared helpers, one get() per field; an
    // exception from any Provider propagates out and skips every assignment after it, the
    // presenter included.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so callers can set only the presenter without building an injector; the value, null or
   * not, is written straight into the field, which therefore must not be private.
   */
  public static void injectPresenter(GroupTableActivity instance, GroupTablePresenter presenter) {
    instance.presenter = presenter;
  }
}
