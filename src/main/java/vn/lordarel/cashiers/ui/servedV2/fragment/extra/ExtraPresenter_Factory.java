/*
 * Builds the servedV2 package's ExtraPresenter for Dagger from a DataManager provider and a
 * Context provider. It mirrors the selforder factory of the same name but targets a different
 * class. Each get() reads both providers and calls the constructor anew, and create wraps the
 * constructor.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment.extra;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ExtraPresenter_Factory implements Factory<ExtraPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> contextProvider;

  public ExtraPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExtraPresenter get() {
    return new ExtraPresenter(mDataManagerProvider.get(), contextProvider.get());
  }

  public static ExtraPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    return new ExtraPresenter_Factory(mDataManagerProvider, contextProvider);
  }
}
