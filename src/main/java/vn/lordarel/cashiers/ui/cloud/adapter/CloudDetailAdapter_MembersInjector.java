/*
 * Fills in the preferencesHelper field of a CloudDetailAdapter after the adapter exists.
 * injectMembers fetches the value from its provider on each call, and the static
 * injectPreferencesHelper does the assignment; the adapter's factory also uses it right after
 * construction.
 */
package vn.lordarel.cashiers.ui.cloud.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CloudDetailAdapter_MembersInjector implements MembersInjector<CloudDetailAdapter> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public CloudDetailAdapter_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<CloudDetailAdapter> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new CloudDetailAdapter_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(CloudDetailAdapter instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * This is a plain field assignment, so the field cannot be private, and calling it again
   * overwrites the value.
   */
  public static void injectPreferencesHelper(CloudDetailAdapter instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
