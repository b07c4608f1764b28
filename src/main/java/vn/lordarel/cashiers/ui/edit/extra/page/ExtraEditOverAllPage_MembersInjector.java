/*
 * Sets the topping-page adapter field of an ExtraEditOverAllPage. injectMembers asks the provider
 * once per call and writes the result through the static injectAdapterExtraEditOverall, which can
 * also be called on its own. That adapter adds a row delegate on every setListener call, so
 * setListener belongs once per injected adapter.
 */
package vn.lordarel.cashiers.ui.edit.extra.page;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.edit.extra.adapter.ExtraEditOverallAdapter;

public final class ExtraEditOverAllPage_MembersInjector implements MembersInjector<ExtraEditOverAllPage> {
  private final Provider<ExtraEditOverallAdapter> adapterExtraEditOverallProvider;

  public ExtraEditOverAllPage_MembersInjector(
      Provider<ExtraEditOverallAdapter> adapterExtraEditOverallProvider) {
    this.adapterExtraEditOverallProvider = adapterExtraEditOverallProvider;
  }

  public static MembersInjector<ExtraEditOverAllPage> create(
      Provider<ExtraEditOverallAdapter> adapterExtraEditOverallProvider) {
    return new ExtraEditOverAllPage_MembersInjector(adapterExtraEditOverallProvider);
  }

  @Override
  public void injectMembers(ExtraEditOverAllPage instance) {
    injectAdapterExtraEditOverall(instance, adapterExtraEditOverallProvider.get());
  }

  public static void injectAdapterExtraEditOverall(ExtraEditOverAllPage instance,
      ExtraEditOverallAdapter adapterExtraEditOverall) {
    instance.adapterExtraEditOverall = adapterExtraEditOverall;
  }
}
