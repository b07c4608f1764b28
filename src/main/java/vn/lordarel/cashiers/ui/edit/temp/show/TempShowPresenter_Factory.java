/*
 * Builds a TempShowPresenter for Dagger from four providers: data manager, EscPosManager,
 * preferences and Context. The constructor only stores them; each get() fetches all four afresh
 * and passes them positionally to a new presenter.
 */
package vn.lordarel.cashiers.ui.edit.temp.show;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;

public final class TempShowPresenter_Factory implements Factory<TempShowPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EscPosManager> escPosManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public TempShowPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<EscPosManager> escPosManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.escPosManagerProvider = escPosManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TempShowPresenter get() {
    // The arguments go data manager, EscPosManager, preferences, context. That differs from
    // TempInputPresenter_Factory's order, so each factory must follow its own presenter's
    // constructor.
    return new TempShowPresenter(dataManagerProvider.get(), escPosManagerProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  public static TempShowPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<EscPosManager> escPosManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    return new TempShowPresenter_Factory(dataManagerProvider, escPosManagerProvider, preferencesHelperProvider, contextProvider);
  }
}
