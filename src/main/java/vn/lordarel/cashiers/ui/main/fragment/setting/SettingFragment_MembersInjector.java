/*
 * Fills the SettingFragment's five injected fields from providers stored at construction:
 * Bluetooth helper, USB helper, preferences helper, data manager and presenter. injectMembers
 * fetches one value from each provider in that order and assigns it straight to the fragment's
 * fields through the static inject methods. Those methods can also set a single field without any
 * provider. The settings callbacks in this package later read preferencesHelper and dataManager
 * through the fragment, so injection must run before they do.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.BluetoothHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.local.USBHelper;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<BluetoothHelper> bluetoothHelperProvider;

  private final Provider<USBHelper> usbHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SettingPresenter> presenterProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public SettingFragment_MembersInjector(Provider<BluetoothHelper> bluetoothHelperProvider,
      Provider<USBHelper> usbHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider, Provider<SettingPresenter> presenterProvider) {
    this.bluetoothHelperProvider = bluetoothHelperProvider;
    this.usbHelperProvider = usbHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingFragment> create(
      Provider<BluetoothHelper> bluetoothHelperProvider, Provider<USBHelper> usbHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider, Provider<SettingPresenter> presenterProvider) {
    return new SettingFragment_MembersInjector(bluetoothHelperProvider, usbHelperProvider, preferencesHelperProvider, dataManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // Each provider is asked once per injected fragment, and the presenter comes last, after the
    // helpers and data manager are already set.
    injectBluetoothHelper(instance, bluetoothHelperProvider.get());
    injectUsbHelper(instance, usbHelperProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectBluetoothHelper(SettingFragment instance,
      BluetoothHelper bluetoothHelper) {
    instance.bluetoothHelper = bluetoothHelper;
  }

  public static void injectUsbHelper(SettingFragment instance, USBHelper usbHelper) {
    instance.usbHelper = usbHelper;
  }

  public static void injectPreferencesHelper(SettingFragment instance,
      PreferencesHelper preferencesHelper) {
    // The settings callbacks use this field to read the currency and the two-screen setting and to
    // store the session.
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectDataManager(SettingFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPresenter(SettingFragment instance, SettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
