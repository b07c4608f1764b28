/*
 * Fills the adapter and event-bus fields of an existing TableOverAllPage for Dagger. create and
 * the constructor only keep the two providers. Each injectMembers call asks each provider for one
 * value, adapter first and bus second, and hands it to a static setter that writes the field
 * directly, so both fields must stay visible from this package.
 */
package vn.lordarel.cashiers.ui.edit.table.page;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.edit.table.adapter.TableOverallAdapter;

public final class TableOverAllPage_MembersInjector implements MembersInjector<TableOverAllPage> {
  private final Provider<TableOverallAdapter> adapterTableOverallProvider;

  private final Provider<EventBus> busProvider;

  public TableOverAllPage_MembersInjector(Provider<TableOverallAdapter> adapterTableOverallProvider,
      Provider<EventBus> busProvider) {
    this.adapterTableOverallProvider = adapterTableOverallProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<TableOverAllPage> create(
      Provider<TableOverallAdapter> adapterTableOverallProvider, Provider<EventBus> busProvider) {
    return new TableOverAllPage_MembersInjector(adapterTableOverallProvider, busProvider);
  }

  @Override
  public void injectMembers(TableOverAllPage instance) {
    // Each call runs a fresh get(), so whether two pages share one adapter depends on how the
    // provider is scoped.
    injectAdapterTableOverall(instance, adapterTableOverallProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAdapterTableOverall(TableOverAllPage instance,
      TableOverallAdapter adapterTableOverall) {
    instance.adapterTableOverall = adapterTableOverall;
  }

  public static void injectBus(TableOverAllPage instance, EventBus bus) {
    instance.bus = bus;
  }
}
