/*
 * Fills a SettingActivity's injectable fields from nine Dagger providers. The providers are stored
 * once, through the constructor or create, and nothing is fetched until injectMembers runs. That
 * call asks each provider for a value exactly once and assigns it. Six values belong to fields
 * declared for the base activity and go through BaseActivity_MembersInjector's static setters. The
 * other three, the presenter and the Bluetooth and USB helpers, go through this class's own static
 * setters, and the base-class fields are set first.
 */
package vn.lordarel.cashiers.ui.setting;

import android.webkit.WebView;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.BluetoothHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.local.USBHelper;
import vn.lordarel.cashiers.ui.basic.BaseActivity_MembersInjector;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  /**
   * Every provider is kept for the injector's lifetime and queried anew on each injectMembers
   * call, so injecting two activities makes two get() calls per provider.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PrintWaitingAdapter> printWaitingAdapterProvider;

  private final Provider<PrintService> printServiceProvider;

  private final Provider<WebView> webPrintProvider;

  private final Provider<QuickNoteAdapter> mQuickNoteAdapterProvider;

  private final Provider<SettingPresenter> presenterProvider;

  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  private final Provider<USBHelper> usbHelperProvider;

  /**
   * Only stores the providers; building the injector creates none of the dependencies.
   */
  public SettingActivity_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<SettingPresenter> presenterProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider, Provider<USBHelper> usbHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.printWaitingAdapterProvider = printWaitingAdapterProvider;
    this.printServiceProvider = printServiceProvider;
    this.webPrintProvider = webPrintProvider;
    this.mQuickNoteAdapterProvider = mQuickNoteAdapterProvider;
    this.presenterProvider = presenterProvider;
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.usbHelperProvider = usbHelperProvider;
  }

  public static MembersInjector<SettingActivity> create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PrintWaitingAdapter> printWaitingAdapterProvider,
      Provider<PrintService> printServiceProvider, Provider<WebView> webPrintProvider,
      Provider<QuickNoteAdapter> mQuickNoteAdapterProvider,
      Provider<SettingPresenter> presenterProvider,
      Provider<BluetoothHelper> bluetoothHelperProvider, Provider<USBHelper> usbHelperProvider) {
    // Equivalent to calling the constructor, but returns the injector through the MembersInjector
    // interface.
    return new SettingActivity_MembersInjector(dataManagerProvider, preferencesHelperProvider, printWaitingAdapterProvider, printServiceProvider, webPrintProvider, mQuickNoteAdapterProvider, presenterProvider, bluetoothHelperProvider, usbHelperProvider);
  }

  /**
   * If any get() throws, the exception propagates and the fields after it stay unset, since the
   * assignments run strictly in this order.
   */
  @Override
  public void injectMembers(SettingActivity instance) {
    BaseActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    BaseActivity_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, printWaitingAdapterProvider.get());
    BaseActivity_MembersInjector.injectPrintService(instance, printServiceProvider.get());
    BaseActivity_MembersInjector.injectWebPrint(instance, webPrintProvider.get());
    BaseActivity_MembersInjector.injectMQuickNoteAdapter(instance, mQuickNoteAdapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBluetoothHelper(instance, bluetoothHelperProvider.get());
    injectUsbHelper(instance, usbHelperProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so presenter, bluetoothHelper and usbHelper
   * must be accessible from this package. The setters can also be called on their own to set a
   * single field without any provider.
   */
  public static void injectPresenter(SettingActivity instance, SettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBluetoothHelper(SettingActivity instance,
      BluetoothHelper bluetoothHelper) {
    instance.bluetoothHelper = bluetoothHelper;
  }

  public static void injectUsbHelper(SettingActivity instance, USBHelper usbHelper) {
    instance.usbHelper = usbHelper;
  }
}
