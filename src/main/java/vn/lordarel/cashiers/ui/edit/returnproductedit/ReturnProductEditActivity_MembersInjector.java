/*
 * Injects a ReturnProductEditActivity in two layers: first the six fields it inherits from the
 * base activity, then its own presenter, searchPresenter and categoriesAdapter. The injector
 * stores nine providers, fixed in the constructor, and injectMembers pulls one value from each.
 * Inherited fields go through the static setters of BaseActivity_MembersInjector, so this class
 * never writes those fields itself. The activity's own fields go through the three static setters
 * below.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2;

public final class ReturnProductEditActivity_MembersInjector implements MembersInjector<ReturnProductEditActivity> {
  /**
   * The first six providers feed the base activity's fields and the last three feed this
   * activity's fields; the constructor and create take them in this same order.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<ReturnProductEditPresenter> presenterProvider;

  private final Provider<SearchPresenterV2> searchPresenterProvider;

  private final Provider<GroupAdapterV2> categoriesAdapterProvider;

  /**
   * Arguments are positional. Each provider has a different type parameter, so a mismatched order
   * fails to compile instead of crossing values.
   */
  public ReturnProductEditActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<ReturnProductEditPresenter> presenterProvider,
      Provider<SearchPresenterV2> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.categoriesAdapterProvider = categoriesAdapterProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so callers depend only on injectMembers.
   */
  public static MembersInjector<ReturnProductEditActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<ReturnProductEditPresenter> presenterProvider,
      Provider<SearchPresenterV2> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider) {
    return new ReturnProductEditActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, searchPresenterProvider, categoriesAdapterProvider);
  }

  /**
   * Base fields are set before the subclass fields, so the inherited fields already hold values by
   * the time presenter is assigned. A provider that throws stops the sequence at that point.
   */
  @Override
  public void injectMembers(ReturnProductEditActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    // The WebView comes from its provider like any other dependency; this injector neither creates
    // nor configures it.
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectCategoriesAdapter(instance, categoriesAdapterProvider.get());
  }

  /**
   * Assigns the field directly, so the activity's presenter, searchPresenter and categoriesAdapter
   * fields must not be private.
   */
  public static void injectPresenter(ReturnProductEditActivity instance,
      ReturnProductEditPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSearchPresenter(ReturnProductEditActivity instance,
      SearchPresenterV2 searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  public static void injectCategoriesAdapter(ReturnProductEditActivity instance,
      GroupAdapterV2 categoriesAdapter) {
    instance.categoriesAdapter = categoriesAdapter;
  }
}
