/*
 * Builds ExtraFrmPresenter from a DataManager and a Context. Both are taken from their providers
 * at each get call, so each call yields a new presenter.
 */
package vn.lordarel.cashiers.ui.extra.fragment.extra;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ExtraFrmPresenter_Factory implements Factory<ExtraFrmPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> contextProvider;

  public ExtraFrmPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExtraFrmPresenter get() {
    // The constructor takes DataManager then Context; the factory keeps that order from create
    // through to here.
    return new ExtraFrmPresenter(mDataManagerProvider.get(), contextProvider.get());
  }

  public static ExtraFrmPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    return new ExtraFrmPresenter_Factory(mDataManagerProvider, contextProvider);
  }
}
