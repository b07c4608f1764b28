/*
 * Builds ExtraPresenter, which takes no dependencies. Each get returns a fresh instance, and
 * create needs no arguments.
 */
package vn.lordarel.cashiers.ui.extra;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtraPresenter_Factory implements Factory<ExtraPresenter> {
  public ExtraPresenter_Factory() {
  }

  @Override
  public ExtraPresenter get() {
    return new ExtraPresenter();
  }

  public static ExtraPresenter_Factory create() {
    return new ExtraPresenter_Factory();
  }
}
