/*
 * Builds SelfOrderPresenter objects for Dagger from three providers: DataManager,
 * PreferencesHelper and Context. create() stores them, and each get() constructs a new presenter
 * from a fresh draw of each. SelfOrderActivity's presenterSelfOrder field holds a presenter of
 * this type.
 */
package vn.lordarel.cashiers.ui.selforder;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SelfOrderPresenter_Factory implements Factory<SelfOrderPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public SelfOrderPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SelfOrderPresenter get() {
    // The constructor order is data manager, preferences, context; unlike the search presenters,
    // this one also takes the PreferencesHelper.
    return new SelfOrderPresenter(dataManagerProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  public static SelfOrderPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    return new SelfOrderPresenter_Factory(dataManagerProvider, preferencesHelperProvider, contextProvider);
  }
}
