/*
 * Builds an EmployeeListPresenter from a DataManager provider. Every get call constructs a new
 * presenter with whatever DataManager the provider returns at that moment.
 */
package vn.lordarel.cashiers.ui.employee.fragment.overall;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class EmployeeListPresenter_Factory implements Factory<EmployeeListPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public EmployeeListPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public EmployeeListPresenter get() {
    return new EmployeeListPresenter(mDataManagerProvider.get());
  }

  /**
   * Static entry that wraps the provider; no presenter is built until get is called.
   */
  public static EmployeeListPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new EmployeeListPresenter_Factory(mDataManagerProvider);
  }
}
