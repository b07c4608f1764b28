/*
 * Makes a RoomObjectDetailPresenter on demand. The two providers are held until get(), which
 * resolves DataManager and Context and hands them to a new presenter each time it is called.
 */
package vn.lordarel.cashiers.ui.mapsetting.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class RoomObjectDetailPresenter_Factory implements Factory<RoomObjectDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public RoomObjectDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public RoomObjectDetailPresenter get() {
    // Uses the constructor's order, DataManager first and Context second; passing the two
    // providers the other way round would not compile.
    return new RoomObjectDetailPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static RoomObjectDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new RoomObjectDetailPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
