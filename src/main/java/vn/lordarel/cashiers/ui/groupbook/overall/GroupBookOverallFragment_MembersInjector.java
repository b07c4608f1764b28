/*
 * Fills GroupBookOverallFragment's adapter and presenter fields. injectMembers asks each provider
 * once per call, adapter first. It then writes the fields directly through static setters that can
 * also be used alone.
 */
package vn.lordarel.cashiers.ui.groupbook.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.groupbook.adapter.GroupBookAdapter;

public final class GroupBookOverallFragment_MembersInjector implements MembersInjector<GroupBookOverallFragment> {
  private final Provider<GroupBookAdapter> adapterProvider;

  private final Provider<GroupBookOverallPresenter> presenterProvider;

  public GroupBookOverallFragment_MembersInjector(Provider<GroupBookAdapter> adapterProvider,
      Provider<GroupBookOverallPresenter> presenterProvider) {
    // Providers are kept as given; nothing is created until injectMembers runs.
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GroupBookOverallFragment> create(
      Provider<GroupBookAdapter> adapterProvider,
      Provider<GroupBookOverallPresenter> presenterProvider) {
    return new GroupBookOverallFragment_MembersInjector(adapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GroupBookOverallFragment instance) {
    // The adapter is set before the presenter; neither setter reads the other field.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(GroupBookOverallFragment instance, GroupBookAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(GroupBookOverallFragment instance,
      GroupBookOverallPresenter presenter) {
    instance.presenter = presenter;
  }
}
