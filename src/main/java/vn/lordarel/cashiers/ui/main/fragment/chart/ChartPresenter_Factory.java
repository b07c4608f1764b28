/*
 * Creates a new ChartPresenter on every get() and passes it the DataManager that the held provider
 * returns at that moment. create wraps a provider into this factory.
 */
package vn.lordarel.cashiers.ui.main.fragment.chart;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ChartPresenter_Factory implements Factory<ChartPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public ChartPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ChartPresenter get() {
    return new ChartPresenter(mDataManagerProvider.get());
  }

  public static ChartPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new ChartPresenter_Factory(mDataManagerProvider);
  }
}
