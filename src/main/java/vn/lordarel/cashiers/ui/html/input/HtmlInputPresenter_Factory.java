/*
 * Makes an HtmlInputPresenter on each get() from three providers: preferences helper, DataManager
 * and Context. The constructor and create only keep the providers. Nothing is fetched until get()
 * runs.
 */
package vn.lordarel.cashiers.ui.html.input;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class HtmlInputPresenter_Factory implements Factory<HtmlInputPresenter> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<Context> contextProvider;

  public HtmlInputPresenter_Factory(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HtmlInputPresenter get() {
    // Arguments follow the presenter's constructor: preferences helper first, DataManager second,
    // context last. HtmlShowPresenter_Factory passes DataManager before preferences, so argument
    // order cannot be copied between the two.
    return new HtmlInputPresenter(preferencesHelperProvider.get(), dataManagerProvider.get(), contextProvider.get());
  }

  public static HtmlInputPresenter_Factory create(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider, Provider<Context> contextProvider) {
    return new HtmlInputPresenter_Factory(preferencesHelperProvider, dataManagerProvider, contextProvider);
  }
}
