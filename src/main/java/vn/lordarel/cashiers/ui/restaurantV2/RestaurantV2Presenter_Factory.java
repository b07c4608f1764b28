/*
 * Builds a RestaurantV2Presenter for Dagger from three stored providers. On each get it takes one
 * DataManager, one PreferencesHelper and one Context and passes them to the presenter's
 * constructor in that order.
 */
package vn.lordarel.cashiers.ui.restaurantV2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class RestaurantV2Presenter_Factory implements Factory<RestaurantV2Presenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public RestaurantV2Presenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RestaurantV2Presenter get() {
    // A new presenter is made on every call, and every provider's get runs again. Any reuse of the
    // same DataManager or Context comes from how those providers are bound, not from this factory.
    return new RestaurantV2Presenter(dataManagerProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  public static RestaurantV2Presenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    return new RestaurantV2Presenter_Factory(dataManagerProvider, preferencesHelperProvider, contextProvider);
  }
}
