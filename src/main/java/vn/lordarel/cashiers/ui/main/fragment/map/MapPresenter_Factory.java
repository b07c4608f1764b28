/*
 * Builds a MapPresenter from a DataManager and a Context. The constructor and create only store
 * the two providers, and nothing is fetched from them until get is called.
 */
package vn.lordarel.cashiers.ui.main.fragment.map;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public MapPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public MapPresenter get() {
    // Arguments are fetched in constructor order, data manager first, on every call, so each get
    // builds a new presenter.
    return new MapPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static MapPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new MapPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
