/*
 * Fills the dependency fields of a ReportActivity from seven providers held since construction.
 * Each injectMembers call first passes the six base-activity values to
 * BaseActivity_MembersInjector. It then sets the activity's own mPreferencesHelper and presenter
 * through this class's static setters. The preferences provider serves two fields, the base one
 * and mPreferencesHelper, so it is read twice per injection.
 */
package vn.lordarel.cashiers.ui.report;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * This is the only provider used twice in injectMembers, because there is no separate provider
   * for mPreferencesHelper.
   */
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<ReportPresenter> presenterProvider;

  public ReportActivity_MembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<ReportPresenter> presenterProvider) {
    // Nothing here checks for null. A null provider surfaces as NullPointerException at its get()
    // call during injection, not at construction.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReportActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider,
      Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<ReportPresenter> presenterProvider) {
    // Arguments pass straight through to the constructor in the same order.
    return new ReportActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    // Steps run top to bottom with no rollback. A get() that throws leaves the earlier fields
    // filled and the later ones untouched.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    // get() is called a second time here instead of reusing the value from the base step.
    // mPreferencesHelper and the base field refer to the same object only if this provider returns
    // the same object on each call.
    injectMPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so mPreferencesHelper must not be private on ReportActivity for
   * this same-package assignment to compile.
   */
  public static void injectMPreferencesHelper(ReportActivity instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  /**
   * Public and static, so the presenter can be set on its own without building an injector.
   */
  public static void injectPresenter(ReportActivity instance, ReportPresenter presenter) {
    instance.presenter = presenter;
  }
}
