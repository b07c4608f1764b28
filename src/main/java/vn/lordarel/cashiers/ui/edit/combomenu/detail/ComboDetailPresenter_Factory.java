/*
 * Supplies ComboDetailPresenter instances. Each get() pulls a Context and a DataManager from the
 * held providers and builds a new presenter from them, context first, as the constructor expects.
 * create() wraps the two providers without calling them, so nothing is fetched until get() runs.
 */
package vn.lordarel.cashiers.ui.edit.combomenu.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ComboDetailPresenter_Factory implements Factory<ComboDetailPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public ComboDetailPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ComboDetailPresenter get() {
    return new ComboDetailPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static ComboDetailPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new ComboDetailPresenter_Factory(contextProvider, dataManagerProvider);
  }
}
