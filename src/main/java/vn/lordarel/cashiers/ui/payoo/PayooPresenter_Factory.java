/*
 * Builds PayooPresenter instances for Dagger. Each get() asks the provider for a DataManager and
 * constructs a new presenter, and the factory keeps no instance itself.
 */
package vn.lordarel.cashiers.ui.payoo;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class PayooPresenter_Factory implements Factory<PayooPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PayooPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PayooPresenter get() {
    return new PayooPresenter(mDataManagerProvider.get());
  }

  /**
   * Static route to a factory equivalent to the one the constructor makes.
   */
  public static PayooPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new PayooPresenter_Factory(mDataManagerProvider);
  }
}
