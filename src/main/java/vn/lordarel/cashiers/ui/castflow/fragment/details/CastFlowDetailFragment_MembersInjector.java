/*
 * Gives a CastFlowDetailFragment its PreferencesHelper and CastFlowDetailPresenter. The two
 * providers come in through the constructor or create. injectMembers takes a value from each and
 * passes it to the matching static setter, which assigns the fragment's field directly.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.details;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CastFlowDetailFragment_MembersInjector implements MembersInjector<CastFlowDetailFragment> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<CastFlowDetailPresenter> presenterProvider;

  public CastFlowDetailFragment_MembersInjector(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<CastFlowDetailPresenter> presenterProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CastFlowDetailFragment> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<CastFlowDetailPresenter> presenterProvider) {
    return new CastFlowDetailFragment_MembersInjector(mPreferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CastFlowDetailFragment instance) {
    // Preferences are set before the presenter. Each run asks both providers again and overwrites
    // both fields, so a second run may leave a different presenter than the first.
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectMPreferencesHelper(CastFlowDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectPresenter(CastFlowDetailFragment instance,
      CastFlowDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
