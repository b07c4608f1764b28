/*
 * Builds an InvoiceDetailAdapterV2 for Dagger in two steps. The constructor gets the activity,
 * then InvoiceDetailAdapterV2_MembersInjector sets preferencesHelper. So get() returns an adapter
 * with both in place, and each call builds a new one.
 */
package vn.lordarel.cashiers.ui.invoice.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InvoiceDetailAdapterV2_Factory implements Factory<InvoiceDetailAdapterV2> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public InvoiceDetailAdapterV2_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public InvoiceDetailAdapterV2 get() {
    InvoiceDetailAdapterV2 instance = new InvoiceDetailAdapterV2(activityProvider.get());
    InvoiceDetailAdapterV2_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    return instance;
  }

  public static InvoiceDetailAdapterV2_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new InvoiceDetailAdapterV2_Factory(activityProvider, preferencesHelperProvider);
  }

  /**
   * Does the constructor step only, so the returned adapter has no preferencesHelper until
   * something injects it.
   */
  public static InvoiceDetailAdapterV2 newInvoiceDetailAdapterV2(Activity activity) {
    return new InvoiceDetailAdapterV2(activity);
  }
}
