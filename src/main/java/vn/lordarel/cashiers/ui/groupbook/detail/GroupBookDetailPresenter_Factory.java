/*
 * Builds a GroupBookDetailPresenter from a DataManager provider. Every get constructs a new
 * presenter with the DataManager the provider returns at that call.
 */
package vn.lordarel.cashiers.ui.groupbook.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class GroupBookDetailPresenter_Factory implements Factory<GroupBookDetailPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public GroupBookDetailPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupBookDetailPresenter get() {
    return new GroupBookDetailPresenter(dataManagerProvider.get());
  }

  /**
   * Static entry that only wraps the provider; no presenter is built until get is called.
   */
  public static GroupBookDetailPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new GroupBookDetailPresenter_Factory(dataManagerProvider);
  }
}
