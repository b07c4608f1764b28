/*
 * Builds the payment presenter from five dependencies: DataManager, DatabaseHelper,
 * PreferencesHelper, an Android Context and the EscPosManager from the print package. Each get()
 * takes one of each from its provider and passes them, in that exact order, to a new
 * PaymentPresenter, so the order here must match the constructor's parameters.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;

public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EscPosManager> escPosManagerProvider;

  public PaymentPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider,
      Provider<EscPosManager> escPosManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
    this.escPosManagerProvider = escPosManagerProvider;
  }

  @Override
  public PaymentPresenter get() {
    // Creates a new presenter on every call. QuickPayment and the payment fragment share one
    // presenter only if both are handed the same instance.
    return new PaymentPresenter(dataManagerProvider.get(), databaseHelperProvider.get(), preferencesHelperProvider.get(), contextProvider.get(), escPosManagerProvider.get());
  }

  /**
   * Stores the providers, not their values, so nothing is built until get() is called.
   */
  public static PaymentPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider,
      Provider<EscPosManager> escPosManagerProvider) {
    return new PaymentPresenter_Factory(dataManagerProvider, databaseHelperProvider, preferencesHelperProvider, contextProvider, escPosManagerProvider);
  }
}
