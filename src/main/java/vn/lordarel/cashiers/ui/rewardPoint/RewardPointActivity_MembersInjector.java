/*
 * Fills the injectable fields of a RewardPointActivity under Dagger's MembersInjector contract. It
 * holds seven providers, and injectMembers reads each of them once per call. The six base-activity
 * dependencies are written through BaseActivity_MembersInjector's static helpers, and the screen's
 * RewardPointPresenter is written last through injectPresenter.
 */
package vn.lordarel.cashiers.ui.rewardPoint;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class RewardPointActivity_MembersInjector implements MembersInjector<RewardPointActivity> {
  /**
   * Providers are kept instead of resolved values, so a second injectMembers call queries them all
   * again.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  /**
   * This is the presenter provider specific to this screen. The six above it serve fields
   * inherited from the base activity.
   */
  private final Provider<RewardPointPresenter> presenterProvider;

  /**
   * create passes its arguments here by position, so the two parameter lists must keep the same
   * order.
   */
  public RewardPointActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<RewardPointPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the constructor and exposes the result as a MembersInjector.
   */
  public static MembersInjector<RewardPointActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<RewardPointPresenter> presenterProvider) {
    return new RewardPointActivity_MembersInjector(
        dataManagerProvider,
        preferencesHelperProvider,
        printWaitingAdapterProvider,
        printServiceProvider,
        webPrintProvider,
        mQuickNoteAdapterProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(RewardPointActivity instance) {
    // Base-class fields are filled first and the presenter last.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain field assignment, so presenter must be accessible from this package. It is public and
   * static, so the field can be set without an injector, and a null value is accepted as is.
   */
  public static void injectPresenter(RewardPointActivity instance,
      RewardPointPresenter presenter) {
    instance.presenter = presenter;
  }
}
