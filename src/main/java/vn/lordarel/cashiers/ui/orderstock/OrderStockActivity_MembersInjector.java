/*
 * Sets eight injected fields on an OrderStockActivity: the six shared activity fields through
 * BaseActivity_MembersInjector, then its own event bus and presenter. Compared with
 * NoteBookV2Activity_MembersInjector, the last two come in the other order, bus before presenter,
 * both in the constructor arguments and in injectMembers. Each provider is read once per
 * injectMembers call.
 */
package vn.lordarel.cashiers.ui.orderstock;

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

public final class OrderStockActivity_MembersInjector implements MembersInjector<OrderStockActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<OrderStockPresenter> presenterProvider;

  /**
   * Every parameter has a different Provider type. Two swapped arguments therefore fail to compile
   * rather than filling the wrong field.
   */
  public OrderStockActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<EventBus> busProvider,
      Provider<OrderStockPresenter> presenterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderStockActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider, Provider<EventBus> busProvider,
      Provider<OrderStockPresenter> presenterProvider) {
    return new OrderStockActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, busProvider, presenterProvider);
  }

  /**
   * The bus is set before the presenter. If the bus provider throws, the presenter field keeps its
   * previous value.
   */
  @Override
  public void injectMembers(OrderStockActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, with no null check.
   */
  public static void injectBus(OrderStockActivity instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * Assigns the field directly, with no null check.
   */
  public static void injectPresenter(OrderStockActivity instance, OrderStockPresenter presenter) {
    instance.presenter = presenter;
  }
}
