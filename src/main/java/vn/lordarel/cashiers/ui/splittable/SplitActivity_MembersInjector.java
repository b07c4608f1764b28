/*
 * Fills the dependency fields of a SplitActivity through Dagger's MembersInjector contract. The
 * constructor or create keeps eight providers, and nothing is fetched from them until
 * injectMembers runs. injectMembers takes one instance from each provider. It hands the first six
 * to the static setters of BaseActivity_MembersInjector, then assigns the activity's own presenter
 * and bus fields directly. The static injectPresenter and injectBus let a caller set either of
 * those two fields on its own.
 */
package vn.lordarel.cashiers.ui.splittable;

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

public final class SplitActivity_MembersInjector implements MembersInjector<SplitActivity> {
  /**
   * The first six providers serve fields set through BaseActivity_MembersInjector; only
   * presenterProvider and busProvider serve fields of SplitActivity itself.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<SplitPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public SplitActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<SplitPresenter> presenterProvider, Provider<EventBus> busProvider) {
    // Arguments are stored as given with no null check, so a null provider fails only later, with
    // a NullPointerException when injectMembers calls get on it.
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SplitActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<SplitPresenter> presenterProvider, Provider<EventBus> busProvider) {
    // Does the same as the constructor but returns the result typed as the MembersInjector
    // interface.
    return new SplitActivity_MembersInjector(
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
  public void injectMembers(SplitActivity instance) {
    // Fields handled by the base injector are set before SplitActivity's own, matching the
    // javax.inject rule that supertype members are injected first. Each get call happens here, at
    // injection time, so whether an instance is new or shared is decided by the provider's
    // binding, not by this class.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(
        instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(
        instance, mQuickNoteAdapterProvider.get());
    // presenter and bus are written directly, so they must stay visible to this package; making
    // either private would stop this class from compiling.
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Sets only presenter and leaves the other seven fields untouched, the way injectMembers uses
   * the base injector's static setters for the shared fields.
   */
  public static void injectPresenter(SplitActivity instance, SplitPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Single-field setter for bus; the value is stored unchecked, null included.
   */
  public static void injectBus(SplitActivity instance, EventBus bus) {
    instance.bus = bus;
  }
}
