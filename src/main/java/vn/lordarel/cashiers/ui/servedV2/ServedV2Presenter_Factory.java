/*
 * Builds ServedV2Presenter instances for Dagger from a DataManager provider and a Context provider
 * held since construction. Every get() reads both providers again and calls the constructor with
 * them in that order, so each call yields a new presenter. create just wraps the constructor.
 */
package vn.lordarel.cashiers.ui.servedV2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ServedV2Presenter_Factory implements Factory<ServedV2Presenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> contextProvider;

  public ServedV2Presenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServedV2Presenter get() {
    return new ServedV2Presenter(mDataManagerProvider.get(), contextProvider.get());
  }

  public static ServedV2Presenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    return new ServedV2Presenter_Factory(mDataManagerProvider, contextProvider);
  }
}
