/*
 * Sets the presenter field of an existing EmployeeAddNewFragment for Dagger. create and the
 * constructor keep one provider, and injectMembers fetches from it on each call.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmployeeAddNewFragment_MembersInjector implements MembersInjector<EmployeeAddNewFragment> {
  private final Provider<EmployeeAddNewPresenter> presenterProvider;

  public EmployeeAddNewFragment_MembersInjector(
      Provider<EmployeeAddNewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EmployeeAddNewFragment> create(
      Provider<EmployeeAddNewPresenter> presenterProvider) {
    return new EmployeeAddNewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EmployeeAddNewFragment instance) {
    // This runs from the fragment's setLayout through the activity component, before attachView
    // uses the presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EmployeeAddNewFragment instance,
      EmployeeAddNewPresenter presenter) {
    instance.presenter = presenter;
  }
}
