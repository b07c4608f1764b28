/*
 * Fills the presenter and groupAdapter fields of a TableOverallFragment. The injector holds two
 * providers. injectMembers reads the presenter provider first, then the room adapter provider, and
 * passes each value to its static setter.
 */
package vn.lordarel.cashiers.ui.edit.table.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.edit.table.adapter.RoomAdapter;

public final class TableOverallFragment_MembersInjector implements MembersInjector<TableOverallFragment> {
  private final Provider<TableOverallPresenter> presenterProvider;

  /**
   * Supplies the RoomAdapter that ends up in the fragment's groupAdapter field.
   */
  private final Provider<RoomAdapter> groupAdapterProvider;

  public TableOverallFragment_MembersInjector(Provider<TableOverallPresenter> presenterProvider,
      Provider<RoomAdapter> groupAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.groupAdapterProvider = groupAdapterProvider;
  }

  public static MembersInjector<TableOverallFragment> create(
      Provider<TableOverallPresenter> presenterProvider,
      Provider<RoomAdapter> groupAdapterProvider) {
    return new TableOverallFragment_MembersInjector(presenterProvider, groupAdapterProvider);
  }

  /**
   * The presenter is set before the adapter, so an exception from the presenter provider leaves
   * groupAdapter unset.
   */
  @Override
  public void injectMembers(TableOverallFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectGroupAdapter(instance, groupAdapterProvider.get());
  }

  public static void injectPresenter(TableOverallFragment instance,
      TableOverallPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes the field directly, so the fragment's groupAdapter field must not be private.
   */
  public static void injectGroupAdapter(TableOverallFragment instance, RoomAdapter groupAdapter) {
    instance.groupAdapter = groupAdapter;
  }
}
