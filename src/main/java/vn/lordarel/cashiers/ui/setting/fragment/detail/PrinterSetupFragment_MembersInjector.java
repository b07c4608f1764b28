/*
 * Assigns a PrinterSetupFragment's data manager and preferences helper from two Dagger providers.
 * Construction and create only keep the providers; values are fetched at injectMembers time, with
 * one get() per provider per call and the data manager first.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class PrinterSetupFragment_MembersInjector implements MembersInjector<PrinterSetupFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public PrinterSetupFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<PrinterSetupFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PrinterSetupFragment_MembersInjector(dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PrinterSetupFragment instance) {
    // A throwing provider stops injection here, leaving the remaining field unassigned.
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectDataManager(PrinterSetupFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Writes the field directly, so preferencesHelper has to be visible from this package; the
   * setter needs no injector instance.
   */
  public static void injectPreferencesHelper(PrinterSetupFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
