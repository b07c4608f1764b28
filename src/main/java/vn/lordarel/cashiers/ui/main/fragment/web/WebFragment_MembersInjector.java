/*
 * Sets a WebFragment's presenter from one stored provider. injectMembers fetches a value on each
 * call and assigns it to the field, and the static injectPresenter sets it directly without a
 * provider.
 */
package vn.lordarel.cashiers.ui.main.fragment.web;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebFragment_MembersInjector implements MembersInjector<WebFragment> {
  private final Provider<WebPresenter> presenterProvider;

  public WebFragment_MembersInjector(Provider<WebPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebFragment> create(Provider<WebPresenter> presenterProvider) {
    return new WebFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WebFragment instance, WebPresenter presenter) {
    instance.presenter = presenter;
  }
}
