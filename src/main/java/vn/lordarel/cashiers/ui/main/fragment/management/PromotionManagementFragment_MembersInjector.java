/*
 * Gives a PromotionManagementFragment its DataManager. injectMembers takes one value from the held
 * provider on each call and assigns it to the fragment.
 */
package vn.lordarel.cashiers.ui.main.fragment.management;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class PromotionManagementFragment_MembersInjector implements MembersInjector<PromotionManagementFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public PromotionManagementFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<PromotionManagementFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new PromotionManagementFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(PromotionManagementFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * The same assignment done with a value the caller supplies. Because the assignment is direct,
   * the field can't be private.
   */
  public static void injectDataManager(PromotionManagementFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
