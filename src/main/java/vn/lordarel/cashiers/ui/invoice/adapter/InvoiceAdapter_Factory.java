/*
 * Builds an InvoiceAdapter for Dagger: each get() asks the Activity provider and constructs a new
 * adapter, which has no delegates until its listener method is called.
 */
package vn.lordarel.cashiers.ui.invoice.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceAdapter_Factory implements Factory<InvoiceAdapter> {
  private final Provider<Activity> activityProvider;

  public InvoiceAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public InvoiceAdapter get() {
    return new InvoiceAdapter(activityProvider.get());
  }

  public static InvoiceAdapter_Factory create(Provider<Activity> activityProvider) {
    return new InvoiceAdapter_Factory(activityProvider);
  }
}
