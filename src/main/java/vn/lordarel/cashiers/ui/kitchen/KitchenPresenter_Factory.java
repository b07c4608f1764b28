/*
 * Dagger factory that builds a KitchenPresenter from three providers stored at construction. Each
 * get() asks the data manager, preferences helper and context providers for a value, in that
 * order, and passes them to the presenter's constructor. create() is a static shorthand for the
 * constructor.
 */
package vn.lordarel.cashiers.ui.kitchen;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class KitchenPresenter_Factory implements Factory<KitchenPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public KitchenPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * The factory keeps no instance of its own, so every get() runs the KitchenPresenter constructor
   * again.
   */
  @Override
  public KitchenPresenter get() {
    return new KitchenPresenter(dataManagerProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  public static KitchenPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    return new KitchenPresenter_Factory(dataManagerProvider, preferencesHelperProvider, contextProvider);
  }
}
