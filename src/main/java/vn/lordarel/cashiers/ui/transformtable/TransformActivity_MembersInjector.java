/*
 * Supplies a TransformActivity with its dependencies from eight providers kept in final fields.
 * Six of those values go through BaseActivity_MembersInjector's static setters, and the remaining
 * two, presenter and bus, are assigned straight onto the activity. injectMembers performs all
 * eight steps in order, and the static injectPresenter and injectBus let a caller set either
 * subclass field without building an injector.
 */
package vn.lordarel.cashiers.ui.transformtable;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class TransformActivity_MembersInjector implements MembersInjector<TransformActivity> {
  /**
   * The leading six providers feed the base injector's setters; presenterProvider and busProvider
   * feed TransformActivity's own fields.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<TransformPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public TransformActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<TransformPresenter> presenterProvider, Provider<EventBus> busProvider) {
    // Each provider is stored without checks or calls, so building the injector has no side
    // effects, and a null provider is only noticed when injectMembers calls get on it.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<TransformActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<TransformPresenter> presenterProvider, Provider<EventBus> busProvider) {
    // Static counterpart of the constructor; the arguments are passed through in the same order
    // and the result is exposed as MembersInjector.
    return new TransformActivity_MembersInjector(
        dataManagerProvider,
        preferencesHelperProvider,
        printWaitingAdapterProvider,
        printServiceProvider,
        webPrintProvider,
        mQuickNoteAdapterProvider,
        presenterProvider,
        busProvider);
  }

  @Override
  public void injectMembers(TransformActivity instance) {
    // Supertype fields first, then TransformActivity's fields, as javax.inject requires. Every get
    // call happens during this method, so whether each value is a fresh or shared instance depends
    // on how the provider is bound.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(
        instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(
        instance, mQuickNoteAdapterProvider.get());
    // presenter and bus are set by plain field access, which requires them to stay non-private and
    // reachable from this package.
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Sets only presenter; no provider is involved and no null check is made.
   */
  public static void injectPresenter(TransformActivity instance, TransformPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets only bus, by the same plain assignment injectMembers uses for that field.
   */
  public static void injectBus(TransformActivity instance, EventBus bus) {
    instance.bus = bus;
  }
}
