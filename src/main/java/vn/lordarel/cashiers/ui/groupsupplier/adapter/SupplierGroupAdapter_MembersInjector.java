/*
 * Sets mDataManager, the single field-injected member of a SupplierGroupAdapter, from its
 * provider. SupplierGroupAdapter_Factory calls the static setter right after construction, and
 * injectMembers does the same for an adapter that already exists.
 */
package vn.lordarel.cashiers.ui.groupsupplier.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class SupplierGroupAdapter_MembersInjector implements MembersInjector<SupplierGroupAdapter> {
  private final Provider<DataManager> mDataManagerProvider;

  public SupplierGroupAdapter_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<SupplierGroupAdapter> create(
      Provider<DataManager> mDataManagerProvider) {
    return new SupplierGroupAdapter_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(SupplierGroupAdapter instance) {
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * A plain assignment, so calling it again replaces the earlier manager.
   */
  public static void injectMDataManager(SupplierGroupAdapter instance, DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
