/*
 * Injects a NotificationFragment's single DataManager field. The provider is stored when the
 * injector is built, and each injectMembers call takes one value from it and assigns it through
 * the static setter, which can also be called alone.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<DataManager> dataManagerProvider;

  public NotificationFragment_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<DataManager> dataManagerProvider) {
    return new NotificationFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * The field is written directly, so it must be accessible from this package.
   */
  public static void injectDataManager(NotificationFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
