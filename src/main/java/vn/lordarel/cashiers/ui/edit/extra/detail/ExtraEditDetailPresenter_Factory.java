/*
 * Builds ExtraEditDetailPresenter objects from a data-manager provider and a context provider.
 * Each get() asks both providers once and passes the data manager first, then the context, to the
 * presenter's constructor. create() only stores the two providers and fetches nothing until get()
 * is called.
 */
package vn.lordarel.cashiers.ui.edit.extra.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ExtraEditDetailPresenter_Factory implements Factory<ExtraEditDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public ExtraEditDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ExtraEditDetailPresenter get() {
    return new ExtraEditDetailPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static ExtraEditDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new ExtraEditDetailPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
