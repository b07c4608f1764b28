/*
 * Makes an ExtraV2FrmPresenter from a DataManager provider and a Context provider. It passes the
 * DataManager first to match the constructor.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ExtraV2FrmPresenter_Factory implements Factory<ExtraV2FrmPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> contextProvider;

  public ExtraV2FrmPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExtraV2FrmPresenter get() {
    // A fresh presenter on every get, with both providers asked again each time.
    return new ExtraV2FrmPresenter(mDataManagerProvider.get(), contextProvider.get());
  }

  /**
   * Static shortcut for the constructor; neither provider is read here.
   */
  public static ExtraV2FrmPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    return new ExtraV2FrmPresenter_Factory(mDataManagerProvider, contextProvider);
  }
}
