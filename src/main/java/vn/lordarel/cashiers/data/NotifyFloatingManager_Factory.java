/*
 * Builds a new NotifyFloatingManager on every get(), taking the Context from its provider at that
 * call rather than at construction. The factory itself caches nothing, and create() only wraps the
 * constructor.
 */
package vn.lordarel.cashiers.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifyFloatingManager_Factory implements Factory<NotifyFloatingManager> {
  private final Provider<Context> contextProvider;

  public NotifyFloatingManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotifyFloatingManager get() {
    return new NotifyFloatingManager(contextProvider.get());
  }

  public static NotifyFloatingManager_Factory create(Provider<Context> contextProvider) {
    return new NotifyFloatingManager_Factory(contextProvider);
  }
}
