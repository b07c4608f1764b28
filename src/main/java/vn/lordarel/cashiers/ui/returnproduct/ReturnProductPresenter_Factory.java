/*
 * Creates a ReturnProductPresenter with its no-argument constructor. The factory keeps no state,
 * and each get returns a new presenter.
 */
package vn.lordarel.cashiers.ui.returnproduct;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReturnProductPresenter_Factory implements Factory<ReturnProductPresenter> {
  public ReturnProductPresenter_Factory() {
  }

  @Override
  public ReturnProductPresenter get() {
    return new ReturnProductPresenter();
  }

  public static ReturnProductPresenter_Factory create() {
    return new ReturnProductPresenter_Factory();
  }
}
