/*
 * Sets the presenter field of an ExtraEditDetailFragment from the provider kept since
 * construction. injectMembers asks the provider once per call. The static injectPresenter writes
 * the field directly, so a caller that already holds a presenter can set it without a provider.
 */
package vn.lordarel.cashiers.ui.edit.extra.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExtraEditDetailFragment_MembersInjector implements MembersInjector<ExtraEditDetailFragment> {
  private final Provider<ExtraEditDetailPresenter> presenterProvider;

  public ExtraEditDetailFragment_MembersInjector(
      Provider<ExtraEditDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExtraEditDetailFragment> create(
      Provider<ExtraEditDetailPresenter> presenterProvider) {
    return new ExtraEditDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExtraEditDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ExtraEditDetailFragment instance,
      ExtraEditDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
