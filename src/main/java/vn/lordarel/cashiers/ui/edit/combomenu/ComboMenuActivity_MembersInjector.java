/*
 * Fills the dependency fields of a ComboMenuActivity from nine providers. Once they are stored,
 * injectMembers fetches one value per provider and sets the six inherited fields through
 * BaseActivity_MembersInjector. It then sets presenter, searchPresenter and categoriesAdapter with
 * the three static setters below. Besides its own ComboMenuPresenter, the activity receives a
 * SearchPresenterV2 and a GroupAdapterV2, types defined in the searchv2 and main packages rather
 * than in this one.
 */
package vn.lordarel.cashiers.ui.edit.combomenu;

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

public final class ComboMenuActivity_MembersInjector implements MembersInjector<ComboMenuActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  /**
   * Three screen-specific providers follow the six shared base ones. The constructor, create and
   * injectMembers all take them in this same order.
   */
  private final Provider<ComboMenuPresenter> presenterProvider;

  private final Provider<SearchPresenterV2> searchPresenterProvider;

  private final Provider<GroupAdapterV2> categoriesAdapterProvider;

  public ComboMenuActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<ComboMenuPresenter> presenterProvider,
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
   * This factory only forwards to the constructor. Its parameter order must stay in step with the
   * constructor's.
   */
  public static MembersInjector<ComboMenuActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<ComboMenuPresenter> presenterProvider,
      Provider<SearchPresenterV2> searchPresenterProvider,
      Provider<GroupAdapterV2> categoriesAdapterProvider) {
    return new ComboMenuActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, searchPresenterProvider, categoriesAdapterProvider);
  }

  @Override
  public void injectMembers(ComboMenuActivity instance) {
    // Values are fetched in field order, with one get() per provider. If any provider throws,
    // every later field stays unset.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // These values are fetched independently at injection time. A provider that creates new
    // objects therefore gives each ComboMenuActivity its own search presenter and category
    // adapter.
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectCategoriesAdapter(instance, categoriesAdapterProvider.get());
  }

  public static void injectPresenter(ComboMenuActivity instance, ComboMenuPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Like injectPresenter, this writes the field with no null check, so passing null leaves
   * searchPresenter null.
   */
  public static void injectSearchPresenter(ComboMenuActivity instance,
      SearchPresenterV2 searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  /**
   * Sets the category adapter field alone. It can be used to replace just this adapter without
   * touching the other fields.
   */
  public static void injectCategoriesAdapter(ComboMenuActivity instance,
      GroupAdapterV2 categoriesAdapter) {
    instance.categoriesAdapter = categoriesAdapter;
  }
}
