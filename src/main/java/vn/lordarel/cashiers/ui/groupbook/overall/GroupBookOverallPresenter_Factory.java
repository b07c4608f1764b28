/*
 * Builds a GroupBookOverallPresenter from a DataManager provider. Every get constructs a new
 * presenter with the DataManager the provider returns at that call.
 */
package vn.lordarel.cashiers.ui.groupbook.overall;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class GroupBookOverallPresenter_Factory implements Factory<GroupBookOverallPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public GroupBookOverallPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public GroupBookOverallPresenter get() {
    return new GroupBookOverallPresenter(dataManagerProvider.get());
  }

  /**
   * Static entry that only wraps the provider; no presenter is built until get is called.
   */
  public static GroupBookOverallPresenter_Factory create(
      Provider<DataManager> dataManagerProvider) {
    return new GroupBookOverallPresenter_Factory(dataManagerProvider);
  }
}
