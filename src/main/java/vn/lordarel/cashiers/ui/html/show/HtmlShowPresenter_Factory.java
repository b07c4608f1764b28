/*
 * Builds an HtmlShowPresenter on each get() from DataManager, PreferencesHelper and Context
 * providers. The constructor and create only store them.
 */
package vn.lordarel.cashiers.ui.html.show;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class HtmlShowPresenter_Factory implements Factory<HtmlShowPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public HtmlShowPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HtmlShowPresenter get() {
    // Argument order is DataManager, preferences helper, context. HtmlInputPresenter_Factory takes
    // the first two the other way round, so the two must not be swapped when editing. A new
    // presenter is made on every call.
    return new HtmlShowPresenter(dataManagerProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  public static HtmlShowPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    return new HtmlShowPresenter_Factory(dataManagerProvider, preferencesHelperProvider, contextProvider);
  }
}
