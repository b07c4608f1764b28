/*
 * Fills GroupBookDetailFragment's presenter and adapter fields. injectMembers asks each provider
 * once per call, presenter first. It then writes the fields directly through static setters that
 * can also be used alone.
 */
package vn.lordarel.cashiers.ui.groupbook.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.groupbook.adapter.GroupBookDetailAdapter;

public final class GroupBookDetailFragment_MembersInjector implements MembersInjector<GroupBookDetailFragment> {
  private final Provider<GroupBookDetailPresenter> presenterProvider;

  private final Provider<GroupBookDetailAdapter> adapterProvider;

  public GroupBookDetailFragment_MembersInjector(
      Provider<GroupBookDetailPresenter> presenterProvider,
      Provider<GroupBookDetailAdapter> adapterProvider) {
    // Providers are kept as given; nothing is created until injectMembers runs.
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<GroupBookDetailFragment> create(
      Provider<GroupBookDetailPresenter> presenterProvider,
      Provider<GroupBookDetailAdapter> adapterProvider) {
    return new GroupBookDetailFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(GroupBookDetailFragment instance) {
    // The presenter is set before the adapter; neither setter reads the other field.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(GroupBookDetailFragment instance,
      GroupBookDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(GroupBookDetailFragment instance,
      GroupBookDetailAdapter adapter) {
    instance.adapter = adapter;
  }
}
