/*
 * Dagger members injector for BaseActivity. It stores one Provider for each of six injected
 * fields, and injectMembers pulls a value from each and assigns it through a matching static
 * setter. The setters are public and static so injectors for subclasses, such as
 * ActiveLicenseActivity_MembersInjector, can fill the inherited fields without an instance of this
 * class. Each setter writes the field directly, so those fields cannot be private.
 */
package vn.lordarel.cashiers.ui.basic;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  /**
   * The providers are only stored here; none is called until injectMembers.
   */
  public BaseActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
  }

  /**
   * Static factory equivalent to the constructor, with the same parameter order.
   */
  public static MembersInjector<BaseActivity> create(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<PrintWaitingAdapter> printWaitingAdapterProvider, Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider, Provider<QuickNoteAdapter> mQuickNoteAdapterProvider) {
    return new BaseActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider);
  }

  /**
   * Fields are set in declaration order, each from a fresh get call; a provider that throws leaves
   * every later field unset.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    injectPrintService(instance, printServiceProvider.get());
    injectWebPrint(instance, webPrintProvider.get());
    injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null value from the caller is stored as is.
   */
  public static void injectDataManager(BaseActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(BaseActivity instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectPrintWaitingAdapter(BaseActivity instance,
      PrintWaitingAdapter printWaitingAdapter) {
    instance.printWaitingAdapter = printWaitingAdapter;
  }

  public static void injectPrintService(BaseActivity instance, PrintService printService) {
    instance.printService = printService;
  }

  /**
   * The WebView comes from the dependency graph rather than being created by the activity.
   */
  public static void injectWebPrint(BaseActivity instance, WebView webPrint) {
    instance.webPrint = webPrint;
  }

  /**
   * The setter name keeps the field's m prefix, and subclass injectors call it by that exact name.
   */
  public static void injectMQuickNoteAdapter(BaseActivity instance,
      QuickNoteAdapter mQuickNoteAdapter) {
    instance.mQuickNoteAdapter = mQuickNoteAdapter;
  }
}
