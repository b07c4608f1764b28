/*
 * Sets the presenter field of an OrderStockEditChooseFragment from one Dagger provider, either
 * through injectMembers or through the static injectPresenter on an existing fragment.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditChoose;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose.OrderStockEditChoosePresenter;

public final class OrderStockEditChooseFragment_MembersInjector implements MembersInjector<OrderStockEditChooseFragment> {
  private final Provider<OrderStockEditChoosePresenter> presenterProvider;

  public OrderStockEditChooseFragment_MembersInjector(
      Provider<OrderStockEditChoosePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderStockEditChooseFragment> create(
      Provider<OrderStockEditChoosePresenter> presenterProvider) {
    return new OrderStockEditChooseFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderStockEditChooseFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A plain field write: the presenter is not attached to the fragment here, which is left to the
   * fragment.
   */
  public static void injectPresenter(OrderStockEditChooseFragment instance,
      OrderStockEditChoosePresenter presenter) {
    instance.presenter = presenter;
  }
}
