/*
 * Creates TableDetailPresenter instances from a DataManager and a Context supplied through
 * providers.
 */
package vn.lordarel.cashiers.ui.edit.table.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class TableDetailPresenter_Factory implements Factory<TableDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  /**
   * Only stores the providers. Both must be non-null by the time get runs, because get calls them
   * directly.
   */
  public TableDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public TableDetailPresenter get() {
    return new TableDetailPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  /**
   * Wraps the providers without reading them.
   */
  public static TableDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new TableDetailPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
