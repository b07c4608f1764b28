/*
 * Puts a presenter into EmployeeEditFragment's injected field. injectMembers takes one instance
 * from the provider per call and hands it to injectPresenter, which writes the field directly.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeedit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmployeeEditFragment_MembersInjector implements MembersInjector<EmployeeEditFragment> {
  private final Provider<EmployeeEditPresenter> presenterProvider;

  public EmployeeEditFragment_MembersInjector(Provider<EmployeeEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EmployeeEditFragment> create(
      Provider<EmployeeEditPresenter> presenterProvider) {
    return new EmployeeEditFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EmployeeEditFragment instance) {
    // Each injection asks the provider again, so whether two fragments share a presenter depends
    // on how that provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EmployeeEditFragment instance,
      EmployeeEditPresenter presenter) {
    instance.presenter = presenter;
  }
}
