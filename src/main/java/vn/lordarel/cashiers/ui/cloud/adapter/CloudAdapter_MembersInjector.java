/*
 * Sets the PreferencesHelper field of a CloudAdapter that already exists. injectMembers asks the
 * provider for a value and hands it to the static injectMPreferencesHelper, which the CloudAdapter
 * factory also calls directly with a value it fetched itself.
 */
package vn.lordarel.cashiers.ui.cloud.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CloudAdapter_MembersInjector implements MembersInjector<CloudAdapter> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public CloudAdapter_MembersInjector(Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<CloudAdapter> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new CloudAdapter_MembersInjector(mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(CloudAdapter instance) {
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  /**
   * Writes the field directly, so CloudAdapter.mPreferencesHelper must be visible from this
   * package; a later call replaces the earlier value.
   */
  public static void injectMPreferencesHelper(CloudAdapter instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
