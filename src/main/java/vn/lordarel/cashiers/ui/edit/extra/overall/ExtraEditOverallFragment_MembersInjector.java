/*
 * Fills an ExtraEditOverallFragment's presenter and group-chip adapter fields. injectMembers asks
 * the presenter provider first and the adapter provider second, once each per call. It hands each
 * result to a static setter that writes the field directly, and those setters can also be called
 * alone. Whether the fragment gets a fresh ExtraGroupAdapter on each injection depends on how that
 * provider is bound.
 */
package vn.lordarel.cashiers.ui.edit.extra.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.edit.extra.adapter.ExtraGroupAdapter;

public final class ExtraEditOverallFragment_MembersInjector implements MembersInjector<ExtraEditOverallFragment> {
  private final Provider<ExtraEditOverallPresenter> presenterProvider;

  private final Provider<ExtraGroupAdapter> extraGroupAdapterProvider;

  public ExtraEditOverallFragment_MembersInjector(
      Provider<ExtraEditOverallPresenter> presenterProvider,
      Provider<ExtraGroupAdapter> extraGroupAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.extraGroupAdapterProvider = extraGroupAdapterProvider;
  }

  public static MembersInjector<ExtraEditOverallFragment> create(
      Provider<ExtraEditOverallPresenter> presenterProvider,
      Provider<ExtraGroupAdapter> extraGroupAdapterProvider) {
    return new ExtraEditOverallFragment_MembersInjector(presenterProvider, extraGroupAdapterProvider);
  }

  @Override
  public void injectMembers(ExtraEditOverallFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectExtraGroupAdapter(instance, extraGroupAdapterProvider.get());
  }

  public static void injectPresenter(ExtraEditOverallFragment instance,
      ExtraEditOverallPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectExtraGroupAdapter(ExtraEditOverallFragment instance,
      ExtraGroupAdapter extraGroupAdapter) {
    instance.extraGroupAdapter = extraGroupAdapter;
  }
}
