/*
 * Builds CashierSettingPresenter objects for Dagger from a Context provider and a DataManager
 * provider; create is a static form of the constructor.
 */
package vn.lordarel.cashiers.ui.cashiersetting;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class CashierSettingPresenter_Factory implements Factory<CashierSettingPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public CashierSettingPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.contextProvider = contextProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public CashierSettingPresenter get() {
    // Each call asks both providers again and returns a new presenter, with the context first, as
    // the constructor declares.
    return new CashierSettingPresenter(contextProvider.get(), mDataManagerProvider.get());
  }

  public static CashierSettingPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new CashierSettingPresenter_Factory(contextProvider, mDataManagerProvider);
  }
}
