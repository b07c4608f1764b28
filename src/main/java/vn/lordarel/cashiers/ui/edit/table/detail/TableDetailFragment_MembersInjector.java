/*
 * Fills the bus and presenter fields of a TableDetailFragment from two providers. injectMembers
 * reads the bus provider first and then the presenter provider, passing each value to a static
 * setter that assigns the field.
 */
package vn.lordarel.cashiers.ui.edit.table.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TableDetailFragment_MembersInjector implements MembersInjector<TableDetailFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<TableDetailPresenter> presenterProvider;

  public TableDetailFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<TableDetailPresenter> presenterProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TableDetailFragment> create(Provider<EventBus> busProvider,
      Provider<TableDetailPresenter> presenterProvider) {
    return new TableDetailFragment_MembersInjector(busProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TableDetailFragment instance) {
    // If the bus provider throws, presenter is left unset.
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectBus(TableDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * Assigns the field directly, so the fragment's presenter field cannot be private.
   */
  public static void injectPresenter(TableDetailFragment instance, TableDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
