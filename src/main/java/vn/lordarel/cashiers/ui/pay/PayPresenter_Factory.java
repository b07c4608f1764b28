/*
 * Builds PayPresenter from a Context provider and a DataManager provider; each get draws one value
 * from each provider and returns a new presenter.
 */
package vn.lordarel.cashiers.ui.pay;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class PayPresenter_Factory implements Factory<PayPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public PayPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PayPresenter get() {
    // Context comes first here, the reverse of the order the partner presenter factories use.
    return new PayPresenter(contextProvider.get(), dataManagerProvider.get());
  }

  public static PayPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider) {
    return new PayPresenter_Factory(contextProvider, dataManagerProvider);
  }
}
