/*
 * Supplies a PrinterConnectionFragment with its data manager and preferences helper from two
 * Dagger providers. Storing the providers fetches nothing; injectMembers does one get() per
 * provider on every call and assigns the data manager before the preferences helper.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class PrinterConnectionFragment_MembersInjector implements MembersInjector<PrinterConnectionFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public PrinterConnectionFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<PrinterConnectionFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PrinterConnectionFragment_MembersInjector(dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PrinterConnectionFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
    // If the data manager provider throws, this line never runs and the preferences helper stays
    // unset.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Both static setters write the fragment's fields directly and can be used on their own, for
   * example to set one field in a test.
   */
  public static void injectDataManager(PrinterConnectionFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(PrinterConnectionFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
