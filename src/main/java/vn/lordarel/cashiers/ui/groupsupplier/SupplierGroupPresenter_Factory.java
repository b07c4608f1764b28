/*
 * Creates a new SupplierGroupPresenter on every get through its no-argument constructor. Because
 * there are no dependencies, both create and the constructor take no providers.
 */
package vn.lordarel.cashiers.ui.groupsupplier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupplierGroupPresenter_Factory implements Factory<SupplierGroupPresenter> {
  public SupplierGroupPresenter_Factory() {
  }

  @Override
  public SupplierGroupPresenter get() {
    return new SupplierGroupPresenter();
  }

  public static SupplierGroupPresenter_Factory create() {
    return new SupplierGroupPresenter_Factory();
  }
}
