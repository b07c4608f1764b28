/*
 * Creates a ReturnProductEditDetailPresenter from a DataManager and a Context, both read from
 * providers at the moment of creation.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ReturnProductEditDetailPresenter_Factory implements Factory<ReturnProductEditDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public ReturnProductEditDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ReturnProductEditDetailPresenter get() {
    return new ReturnProductEditDetailPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  /**
   * Stores the providers only; no dependency is fetched here.
   */
  public static ReturnProductEditDetailPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider, Provider<Context> mContextProvider) {
    return new ReturnProductEditDetailPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
