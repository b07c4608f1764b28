/*
 * Fills the injectable fields of a PayActivity from nine Dagger providers. The constructor or the
 * static create method stores the providers. injectMembers then takes a value from each provider
 * and writes it into the activity. It sets the fields the base activity declares first, through
 * BaseActivity_MembersInjector, and then the fields of PayActivity itself, through the static
 * inject methods below. Each of those static methods writes one field directly and can also be
 * called alone to set a single dependency.
 */
package vn.lordarel.cashiers.ui.pay;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.partner.adapter.PartnerAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class PayActivity_MembersInjector implements MembersInjector<PayActivity> {
  /**
   * The nine providers are stored unchanged and are not checked for null; a null provider only
   * fails, with a NullPointerException, when injectMembers calls it.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  /**
   * Supplies the WebView that the base activity receives through injectWebPrint.
   */
  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<PayPresenter> payPresenterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PartnerAdapter> adapterPartnerProvider;

  public PayActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<PayPresenter> payPresenterProvider, Provider<EventBus> busProvider,
      Provider<PartnerAdapter> adapterPartnerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.payPresenterProvider = payPresenterProvider;
    this.busProvider = busProvider;
    this.adapterPartnerProvider = adapterPartnerProvider;
  }

  /**
   * Static entry point that takes the same parameters in the same order as the constructor and
   * only forwards them to it.
   */
  public static MembersInjector<PayActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<PayPresenter> payPresenterProvider, Provider<EventBus> busProvider,
      Provider<PartnerAdapter> adapterPartnerProvider) {
    return new PayActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, payPresenterProvider, busProvider, adapterPartnerProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    // Base-class fields are written before the PayActivity fields, each from its own get() call; a
    // provider that builds a new object per call yields a fresh one for every injection.
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPayPresenter(instance, payPresenterProvider.get());
    injectBus(instance, busProvider.get());
    // preferencesHelperProvider is read a second time here for the PayActivity field
    // mPreferencesHelper. This field and the base-class preferences field therefore hold the same
    // object only when the provider returns the same instance on both calls.
    injectMPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAdapterPartner(instance, adapterPartnerProvider.get());
  }

  /**
   * Assigns the field directly, so PayActivity must declare payPresenter as reachable from this
   * package; the same holds for bus, mPreferencesHelper and adapterPartner in the setters below.
   */
  public static void injectPayPresenter(PayActivity instance, PayPresenter payPresenter) {
    instance.payPresenter = payPresenter;
  }

  public static void injectBus(PayActivity instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMPreferencesHelper(PayActivity instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectAdapterPartner(PayActivity instance, PartnerAdapter adapterPartner) {
    instance.adapterPartner = adapterPartner;
  }
}
