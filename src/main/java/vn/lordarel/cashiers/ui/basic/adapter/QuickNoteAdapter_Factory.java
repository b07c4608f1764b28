/*
 * Supplies QuickNoteAdapter instances through a provider-based factory, building each adapter from
 * the Activity the stored provider returns at the moment get is called.
 */
package vn.lordarel.cashiers.ui.basic.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickNoteAdapter_Factory implements Factory<QuickNoteAdapter> {
  private final Provider<Activity> mActivityProvider;

  public QuickNoteAdapter_Factory(Provider<Activity> mActivityProvider) {
    this.mActivityProvider = mActivityProvider;
  }

  @Override
  public QuickNoteAdapter get() {
    // A new adapter is built on every call, and the Activity is looked up now rather than when the
    // factory was created.
    return new QuickNoteAdapter(mActivityProvider.get());
  }

  public static QuickNoteAdapter_Factory create(Provider<Activity> mActivityProvider) {
    return new QuickNoteAdapter_Factory(mActivityProvider);
  }
}
