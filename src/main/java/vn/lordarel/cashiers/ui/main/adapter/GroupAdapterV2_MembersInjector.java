/*
 * Sets the PreferencesHelper field on a GroupAdapterV2 that already exists. injectMembers takes
 * one value from the stored provider on each call. The static injectPreferencesHelper does the
 * same write with a value already in hand, and GroupAdapterV2_Factory calls it right after
 * construction.
 */
package vn.lordarel.cashiers.ui.main.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class GroupAdapterV2_MembersInjector implements MembersInjector<GroupAdapterV2> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public GroupAdapterV2_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<GroupAdapterV2> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new GroupAdapterV2_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(GroupAdapterV2 instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(GroupAdapterV2 instance,
      PreferencesHelper preferencesHelper) {
    // This is a direct write from another class in the package, so the field can't be private.
    instance.preferencesHelper = preferencesHelper;
  }
}
