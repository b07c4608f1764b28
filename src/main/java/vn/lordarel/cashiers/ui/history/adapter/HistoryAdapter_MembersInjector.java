/*
 * Sets the preferences helper of a HistoryAdapter from a Dagger provider. injectMembers reads the
 * provider on each call and writes the field through the static setter.
 */
package vn.lordarel.cashiers.ui.history.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class HistoryAdapter_MembersInjector implements MembersInjector<HistoryAdapter> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public HistoryAdapter_MembersInjector(Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<HistoryAdapter> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new HistoryAdapter_MembersInjector(mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(HistoryAdapter instance) {
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  /**
   * Static, so HistoryAdapter_Factory can set the field straight after construction without
   * creating an injector.
   */
  public static void injectMPreferencesHelper(HistoryAdapter instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
