/*
 * Sets the five injected fields of an OrderFragment: presenter, data manager, table adapter, group
 * adapter and event bus. The providers are stored at construction. injectMembers fetches one value
 * from each and writes it directly into the fragment's fields through the static inject methods,
 * which a caller can also use to set one field alone. Nothing here checks for null, so whatever a
 * provider returns is stored as it is.
 */
package vn.lordarel.cashiers.ui.main.fragment.order;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter;
import vn.lordarel.cashiers.ui.main.adapter.TableAdapter;

public final class OrderFragment_MembersInjector implements MembersInjector<OrderFragment> {
  private final Provider<OrderPresenter> presenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<TableAdapter> tableAdapterProvider;

  private final Provider<GroupAdapter> groupAdapterProvider;

  private final Provider<EventBus> busProvider;

  /**
   * Providers are kept, not called, so building the injector fetches no dependencies.
   */
  public OrderFragment_MembersInjector(Provider<OrderPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider, Provider<TableAdapter> tableAdapterProvider,
      Provider<GroupAdapter> groupAdapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.tableAdapterProvider = tableAdapterProvider;
    this.groupAdapterProvider = groupAdapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<OrderFragment> create(Provider<OrderPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider, Provider<TableAdapter> tableAdapterProvider,
      Provider<GroupAdapter> groupAdapterProvider, Provider<EventBus> busProvider) {
    return new OrderFragment_MembersInjector(presenterProvider, dataManagerProvider, tableAdapterProvider, groupAdapterProvider, busProvider);
  }

  @Override
  public void injectMembers(OrderFragment instance) {
    // Fields are set in this fixed order, presenter first and bus last, and each provider is asked
    // once per injected fragment.
    injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectTableAdapter(instance, tableAdapterProvider.get());
    injectGroupAdapter(instance, groupAdapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(OrderFragment instance, OrderPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The field is written directly, so the fragment's dataManager must be visible to this package.
   */
  public static void injectDataManager(OrderFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectTableAdapter(OrderFragment instance, TableAdapter tableAdapter) {
    instance.tableAdapter = tableAdapter;
  }

  public static void injectGroupAdapter(OrderFragment instance, GroupAdapter groupAdapter) {
    instance.groupAdapter = groupAdapter;
  }

  public static void injectBus(OrderFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
