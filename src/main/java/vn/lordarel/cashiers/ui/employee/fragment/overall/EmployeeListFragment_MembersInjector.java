/*
 * Fills EmployeeListFragment's adapter and presenter fields from two providers. injectMembers asks
 * each provider once per call, adapter first. The static inject methods write the fields directly,
 * so they can also be called on their own.
 */
package vn.lordarel.cashiers.ui.employee.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.employee.adapter.EmployeeListAdapter;

public final class EmployeeListFragment_MembersInjector implements MembersInjector<EmployeeListFragment> {
  private final Provider<EmployeeListAdapter> adapterProvider;

  private final Provider<EmployeeListPresenter> presenterProvider;

  public EmployeeListFragment_MembersInjector(Provider<EmployeeListAdapter> adapterProvider,
      Provider<EmployeeListPresenter> presenterProvider) {
    // Providers are only stored here; none is asked for a value until injectMembers runs.
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EmployeeListFragment> create(
      Provider<EmployeeListAdapter> adapterProvider,
      Provider<EmployeeListPresenter> presenterProvider) {
    return new EmployeeListFragment_MembersInjector(adapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(EmployeeListFragment instance) {
    // The adapter is set before the presenter; neither setter reads the other field.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(EmployeeListFragment instance, EmployeeListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(EmployeeListFragment instance,
      EmployeeListPresenter presenter) {
    instance.presenter = presenter;
  }
}
