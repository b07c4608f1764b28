/*
 * Builds a new WebPresenter on each get call from the DataManager its provider returns at that
 * moment; create only stores the provider.
 */
package vn.lordarel.cashiers.ui.main.fragment.web;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class WebPresenter_Factory implements Factory<WebPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public WebPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public WebPresenter get() {
    return new WebPresenter(mDataManagerProvider.get());
  }

  public static WebPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new WebPresenter_Factory(mDataManagerProvider);
  }
}
