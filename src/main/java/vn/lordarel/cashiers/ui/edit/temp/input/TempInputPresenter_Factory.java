/*
 * Builds a TempInputPresenter for Dagger from four providers: preferences, data manager,
 * EscPosManager and an Android Context. Each get() fetches all four and calls the presenter's
 * constructor with them positionally, so that constructor's parameter order and this call must
 * stay in step.
 */
package vn.lordarel.cashiers.ui.edit.temp.input;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;

public final class TempInputPresenter_Factory implements Factory<TempInputPresenter> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<EscPosManager> escPosManagerProvider;

  private final Provider<Context> contextProvider;

  public TempInputPresenter_Factory(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider, Provider<EscPosManager> escPosManagerProvider,
      Provider<Context> contextProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.escPosManagerProvider = escPosManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TempInputPresenter get() {
    // The arguments go preferences, data manager, EscPosManager, context.
    // TempShowPresenter_Factory takes the same four types with data manager first and preferences
    // third, so a parameter list copied from one presenter to the other would not match.
    return new TempInputPresenter(preferencesHelperProvider.get(), dataManagerProvider.get(), escPosManagerProvider.get(), contextProvider.get());
  }

  public static TempInputPresenter_Factory create(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider, Provider<EscPosManager> escPosManagerProvider,
      Provider<Context> contextProvider) {
    return new TempInputPresenter_Factory(preferencesHelperProvider, dataManagerProvider, escPosManagerProvider, contextProvider);
  }
}
