/*
 * Builds an EmployeeDetailPresenter for Dagger: each get() reads the DataManager provider and
 * returns a new presenter, so nothing is cached here and sharing depends on how the provider is
 * scoped.
 */
package vn.lordarel.cashiers.ui.employee.fragment.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class EmployeeDetailPresenter_Factory implements Factory<EmployeeDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public EmployeeDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public EmployeeDetailPresenter get() {
    return new EmployeeDetailPresenter(mDataManagerProvider.get());
  }

  public static EmployeeDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new EmployeeDetailPresenter_Factory(mDataManagerProvider);
  }
}
