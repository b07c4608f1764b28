/*
 * Builds a SupplierGroupAdapter in two steps: the constructor receives the activity, and then
 * mDataManager is set by field injection.
 */
package vn.lordarel.cashiers.ui.groupsupplier.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class SupplierGroupAdapter_Factory implements Factory<SupplierGroupAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public SupplierGroupAdapter_Factory(Provider<Activity> activityProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.activityProvider = activityProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SupplierGroupAdapter get() {
    // mDataManager is still unset until the next line, so the adapter's constructor and
    // initializers cannot rely on it.
    SupplierGroupAdapter instance = new SupplierGroupAdapter(activityProvider.get());
    SupplierGroupAdapter_MembersInjector.injectMDataManager(instance, mDataManagerProvider.get());
    return instance;
  }

  public static SupplierGroupAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new SupplierGroupAdapter_Factory(activityProvider, mDataManagerProvider);
  }

  /**
   * Builds an adapter from the activity alone and leaves mDataManager unset, so the caller must
   * inject it separately.
   */
  public static SupplierGroupAdapter newSupplierGroupAdapter(Activity activity) {
    return new SupplierGroupAdapter(activity);
  }
}
