/*
 * Fills the four injectable fields of a MenuTodayFragment for Dagger: the presenter, the adapter,
 * the DataManager and the PreferencesHelper. Providers are kept from construction and queried in a
 * fixed order on each injectMembers call. Every value is passed to a static setter that assigns
 * the field directly.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.today;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.selforder.adapter.MenuTodayAdapter;

public final class MenuTodayFragment_MembersInjector implements MembersInjector<MenuTodayFragment> {
  private final Provider<MenuTodayPresenter> presenterProvider;

  private final Provider<MenuTodayAdapter> adapterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public MenuTodayFragment_MembersInjector(Provider<MenuTodayPresenter> presenterProvider,
      Provider<MenuTodayAdapter> adapterProvider, Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<MenuTodayFragment> create(
      Provider<MenuTodayPresenter> presenterProvider, Provider<MenuTodayAdapter> adapterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new MenuTodayFragment_MembersInjector(presenterProvider, adapterProvider, dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(MenuTodayFragment instance) {
    // Every field is overwritten on each call, including a presenter that may already be attached
    // to the fragment.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPresenter(MenuTodayFragment instance, MenuTodayPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The Kotlin lateinit property exposes its backing field, so this writes the field directly. The
   * renamed getter on that property does not affect the field.
   */
  public static void injectAdapter(MenuTodayFragment instance, MenuTodayAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectDataManager(MenuTodayFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * There is no null check here. A null stored in a lateinit field is noticed only when Kotlin
   * code reads it, which then throws.
   */
  public static void injectPreferencesHelper(MenuTodayFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
