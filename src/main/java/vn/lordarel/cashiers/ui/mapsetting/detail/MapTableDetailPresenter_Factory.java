/*
 * Supplies MapTableDetailPresenter objects. get() resolves the DataManager and Context providers
 * at call time and passes them to the constructor, giving a new presenter on each call; create()
 * only wraps the two providers.
 */
package vn.lordarel.cashiers.ui.mapsetting.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class MapTableDetailPresenter_Factory implements Factory<MapTableDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public MapTableDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public MapTableDetailPresenter get() {
    // DataManager comes first and Context second, as the constructor expects.
    return new MapTableDetailPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static MapTableDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new MapTableDetailPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
