/*
 * Builds PageSelfPresenter instances for Dagger from four providers: the DataManager, a
 * DatabaseHelper, a Context and a Pos365Service. The providers are stored when the factory is made
 * and are read only when get() runs, so a presenter receives whatever each binding yields at that
 * moment.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.remote.Pos365Service;

public final class PageSelfPresenter_Factory implements Factory<PageSelfPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Pos365Service> pos365ServiceProvider;

  public PageSelfPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider,
      Provider<Pos365Service> pos365ServiceProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.contextProvider = contextProvider;
    this.pos365ServiceProvider = pos365ServiceProvider;
  }

  @Override
  public PageSelfPresenter get() {
    // Argument order must match the presenter's constructor. Each get() queries all four providers
    // again, so whether two presenters share a dependency depends on how that dependency is bound.
    return new PageSelfPresenter(dataManagerProvider.get(), databaseHelperProvider.get(), contextProvider.get(), pos365ServiceProvider.get());
  }

  public static PageSelfPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider,
      Provider<Pos365Service> pos365ServiceProvider) {
    return new PageSelfPresenter_Factory(dataManagerProvider, databaseHelperProvider, contextProvider, pos365ServiceProvider);
  }
}
