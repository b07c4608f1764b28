/*
 * Sets the presenter and preferences helper fields of an existing EmployeeDetailFragment for
 * Dagger. create and the constructor only keep the two providers. injectMembers fetches one value
 * from each and writes it through the static setters.
 */
package vn.lordarel.cashiers.ui.employee.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class EmployeeDetailFragment_MembersInjector implements MembersInjector<EmployeeDetailFragment> {
  private final Provider<EmployeeDetailPresenter> presenterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public EmployeeDetailFragment_MembersInjector(Provider<EmployeeDetailPresenter> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<EmployeeDetailFragment> create(
      Provider<EmployeeDetailPresenter> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new EmployeeDetailFragment_MembersInjector(presenterProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(EmployeeDetailFragment instance) {
    // The presenter is set first, then the preferences helper. If the presenter provider throws,
    // the helper stays unset.
    injectPresenter(instance, presenterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectPresenter(EmployeeDetailFragment instance,
      EmployeeDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMPreferencesHelper(EmployeeDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
