/*
 * Supplies RetailPresenter instances. The three providers are stored at construction, and each get
 * reads DataManager, PreferencesHelper and Context from them in the constructor's parameter order.
 */
package vn.lordarel.cashiers.ui.retail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class RetailPresenter_Factory implements Factory<RetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public RetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RetailPresenter get() {
    // Nothing is cached here, so two get calls give two presenters. They may still share one
    // DataManager if its provider returns the same instance.
    return new RetailPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), contextProvider.get());
  }

  /**
   * Static form of the constructor.
   */
  public static RetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> contextProvider) {
    return new RetailPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, contextProvider);
  }
}
