/*
 * Creates a HistoryListPresenter from two Dagger providers, a Context and a DataManager. The
 * static create method builds this factory, and get then makes the presenter.
 */
package vn.lordarel.cashiers.ui.history.fragment.historylist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class HistoryListPresenter_Factory implements Factory<HistoryListPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public HistoryListPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.contextProvider = contextProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public HistoryListPresenter get() {
    // Both dependencies go into the constructor, so no member injection follows. Each call reads
    // both providers and returns a new presenter.
    return new HistoryListPresenter(contextProvider.get(), mDataManagerProvider.get());
  }

  public static HistoryListPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new HistoryListPresenter_Factory(contextProvider, mDataManagerProvider);
  }
}
