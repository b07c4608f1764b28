/*
 * Sets mPreferencesHelper on an existing CastFlowDetailPresenter, either from its own provider in
 * injectMembers or from a given value through the static setter, which
 * CastFlowDetailPresenter_Factory calls after construction.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CastFlowDetailPresenter_MembersInjector implements MembersInjector<CastFlowDetailPresenter> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public CastFlowDetailPresenter_MembersInjector(
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<CastFlowDetailPresenter> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new CastFlowDetailPresenter_MembersInjector(mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(CastFlowDetailPresenter instance) {
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectMPreferencesHelper(CastFlowDetailPresenter instance,
      PreferencesHelper mPreferencesHelper) {
    // A plain field write, so the field must be reachable from this package; a later call replaces
    // the helper.
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
