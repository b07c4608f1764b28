/*
 * Builds an InventoryEditPresenter from a data manager, a preferences helper and a context. Each
 * get() asks the three providers once and returns a new presenter. The values go by position, so
 * they must follow the order of the presenter's constructor parameters.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InventoryEditPresenter_Factory implements Factory<InventoryEditPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public InventoryEditPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public InventoryEditPresenter get() {
    // get() never caches, so two calls give two presenters, each with whatever the providers
    // return at that moment.
    return new InventoryEditPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static InventoryEditPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new InventoryEditPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
