/*
 * Builds the order-detail presenter on demand. Each get() asks the provider for a DataManager and
 * constructs a new DetailPayPresenter around it, so if one presenter is to be reused, whoever
 * holds this factory has to do that.
 */
package vn.lordarel.cashiers.ui.pay.fragment.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class DetailPayPresenter_Factory implements Factory<DetailPayPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public DetailPayPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DetailPayPresenter get() {
    return new DetailPayPresenter(dataManagerProvider.get());
  }

  public static DetailPayPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new DetailPayPresenter_Factory(dataManagerProvider);
  }
}
