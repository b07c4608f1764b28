/*
 * Builds EscPosManager for Dagger through its constructor rather than a module method. get fetches
 * a PreferencesHelper, a USBHelper and a Context from their providers and passes them, in that
 * order, to newInstance.
 */
package vn.lordarel.cashiers.print;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.local.USBHelper;

public final class EscPosManager_Factory implements Factory<EscPosManager> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<USBHelper> usbHelperProvider;

  private final Provider<Context> mContextProvider;

  public EscPosManager_Factory(Provider<PreferencesHelper> preferencesHelperProvider, Provider<USBHelper> usbHelperProvider, Provider<Context> mContextProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.usbHelperProvider = usbHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public EscPosManager get() {
    // A new EscPosManager is built on each get. Any sharing of one instance would come from
    // scoping applied outside this class.
    return newInstance(preferencesHelperProvider.get(), usbHelperProvider.get(), mContextProvider.get());
  }

  public static EscPosManager_Factory create(Provider<PreferencesHelper> preferencesHelperProvider, Provider<USBHelper> usbHelperProvider, Provider<Context> mContextProvider) {
    return new EscPosManager_Factory(preferencesHelperProvider, usbHelperProvider, mContextProvider);
  }

  public static EscPosManager newInstance(PreferencesHelper preferencesHelper, USBHelper usbHelper, Context mContext) {
    // There is no null check here, unlike the module factories, because a constructor call cannot
    // return null.
    return new EscPosManager(preferencesHelper, usbHelper, mContext);
  }
}
