/*
 * Gives a ProductManagementFragment its DataManager. injectMembers asks the held provider for one
 * value on each call and writes it into the fragment's field.
 */
package vn.lordarel.cashiers.ui.main.fragment.management;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ProductManagementFragment_MembersInjector implements MembersInjector<ProductManagementFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public ProductManagementFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ProductManagementFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new ProductManagementFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(ProductManagementFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * A static form of the same write for a caller that already has a DataManager. Nothing checks
   * the value for null.
   */
  public static void injectDataManager(ProductManagementFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
