/*
 * Gives a ChartFragment its PreferencesHelper and ChartPresenter. injectMembers asks each provider
 * for one value and writes the values into the fragment's fields, the preferences first and then
 * the presenter. The two static methods set one field each with a value the caller already holds.
 */
package vn.lordarel.cashiers.ui.main.fragment.chart;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class ChartFragment_MembersInjector implements MembersInjector<ChartFragment> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<ChartPresenter> presenterProvider;

  public ChartFragment_MembersInjector(Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<ChartPresenter> presenterProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChartFragment> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<ChartPresenter> presenterProvider) {
    return new ChartFragment_MembersInjector(mPreferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ChartFragment instance) {
    // Each provider is asked once per injectMembers call, so injecting twice can give the fragment
    // fresh objects. Whether they are fresh depends on how Dagger binds them.
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field mPreferencesHelper directly, so the field has to be visible within the
   * package. A null argument is stored unchecked.
   */
  public static void injectMPreferencesHelper(ChartFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectPresenter(ChartFragment instance, ChartPresenter presenter) {
    instance.presenter = presenter;
  }
}
