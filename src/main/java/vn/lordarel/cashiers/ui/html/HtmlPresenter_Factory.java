/*
 * Creates an HtmlPresenter on each get() from a single DataManager provider. The constructor and
 * create only store that provider.
 */
package vn.lordarel.cashiers.ui.html;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class HtmlPresenter_Factory implements Factory<HtmlPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public HtmlPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HtmlPresenter get() {
    // A new presenter is built on every call. Whether the DataManager inside it is shared depends
    // only on its provider.
    return new HtmlPresenter(dataManagerProvider.get());
  }

  public static HtmlPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new HtmlPresenter_Factory(dataManagerProvider);
  }
}
