package vn.lordarel.cashiers.data;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotifyFloatingManager_Factory implements Factory<NotifyFloatingManager> {
  private final Provider<ApplicationContext private val context: Context> Provider;

  public NotifyFloatingManager_Factory(Provider<ApplicationContext private val context: Context> Provider) {
    this.Provider = Provider;
  }

  @Override
  public NotifyFloatingManager get() {
    return newInstance(Provider.get());
  }

  public static NotifyFloatingManager_Factory create(Provider<ApplicationContext private val context: Context> Provider) {
    return new NotifyFloatingManager_Factory(Provider);
  }

  public static NotifyFloatingManager newInstance(ApplicationContext private val context: Context ) {
    return new NotifyFloatingManager();
  }
}
