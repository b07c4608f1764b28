/*
 * Builds a new MenuOverAllPresenter on each get, from whatever the data manager and context
 * providers return at that moment. The presenter's constructor marks its context as the
 * application context, but this factory passes on whatever the context provider gives.
 */
package vn.lordarel.cashiers.ui.menuv2.overall;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class MenuOverAllPresenter_Factory implements Factory<MenuOverAllPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public MenuOverAllPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public MenuOverAllPresenter get() {
    return new MenuOverAllPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  /**
   * A static counterpart of the constructor, with the same argument order.
   */
  public static MenuOverAllPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new MenuOverAllPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
