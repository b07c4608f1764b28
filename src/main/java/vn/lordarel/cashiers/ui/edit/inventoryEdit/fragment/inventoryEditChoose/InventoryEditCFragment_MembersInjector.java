/*
 * Sets the presenter field of the inventory count's product-choosing fragment. injectMembers asks
 * the single provider once and stores the result through injectPresenter, which writes the field
 * directly and can also be called on its own.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InventoryEditCFragment_MembersInjector implements MembersInjector<InventoryEditCFragment> {
  private final Provider<InventoryEditCPresenter> presenterProvider;

  public InventoryEditCFragment_MembersInjector(
      Provider<InventoryEditCPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InventoryEditCFragment> create(
      Provider<InventoryEditCPresenter> presenterProvider) {
    return new InventoryEditCFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InventoryEditCFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InventoryEditCFragment instance,
      InventoryEditCPresenter presenter) {
    instance.presenter = presenter;
  }
}
