/*
 * Builds a TempPresenter for Dagger: each get() takes a DataManager from the stored provider and
 * returns a new presenter, so nothing is cached here and reuse depends on the component's scoping.
 */
package vn.lordarel.cashiers.ui.edit.temp;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class TempPresenter_Factory implements Factory<TempPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public TempPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TempPresenter get() {
    return new TempPresenter(dataManagerProvider.get());
  }

  public static TempPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new TempPresenter_Factory(dataManagerProvider);
  }
}
