/*
 * Builds a HistoryOrderListPresenter whenever get() is called, from a Context provider and a
 * DataManager provider. The constructor and create only keep the providers, so neither is queried
 * until get().
 */
package vn.lordarel.cashiers.ui.historyOrder.fragment.historylist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class HistoryOrderListPresenter_Factory implements Factory<HistoryOrderListPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public HistoryOrderListPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.contextProvider = contextProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public HistoryOrderListPresenter get() {
    // Calls new on every get(), so each call yields a distinct presenter. Context goes first, then
    // DataManager, matching the presenter's constructor.
    return new HistoryOrderListPresenter(contextProvider.get(), mDataManagerProvider.get());
  }

  public static HistoryOrderListPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new HistoryOrderListPresenter_Factory(contextProvider, mDataManagerProvider);
  }
}
