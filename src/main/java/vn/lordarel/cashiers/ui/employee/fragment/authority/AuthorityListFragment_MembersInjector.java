/*
 * Sets the authority adapter, preferences helper and presenter fields of an existing
 * AuthorityListFragment for Dagger. The constructor and create only keep the three providers.
 * injectMembers fetches one value from each, in field order, and writes it through the static
 * setters.
 */
package vn.lordarel.cashiers.ui.employee.fragment.authority;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.employee.adapter.AuthorityAdapter;

public final class AuthorityListFragment_MembersInjector implements MembersInjector<AuthorityListFragment> {
  private final Provider<AuthorityAdapter> adapterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<AuthorityListPresenter> presenterProvider;

  public AuthorityListFragment_MembersInjector(Provider<AuthorityAdapter> adapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<AuthorityListPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthorityListFragment> create(
      Provider<AuthorityAdapter> adapterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<AuthorityListPresenter> presenterProvider) {
    return new AuthorityListFragment_MembersInjector(adapterProvider, mPreferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AuthorityListFragment instance) {
    // The order is adapter, preferences, presenter. A provider that throws stops the rest. The
    // adapter arrives without its listener; listener must still be called on it to register a row
    // delegate.
    injectAdapter(instance, adapterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(AuthorityListFragment instance, AuthorityAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * A direct field write, so the name mPreferencesHelper must match the fragment's field exactly.
   */
  public static void injectMPreferencesHelper(AuthorityListFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  public static void injectPresenter(AuthorityListFragment instance,
      AuthorityListPresenter presenter) {
    instance.presenter = presenter;
  }
}
