/*
 * Creates a new NoteBookOverallPresenter on each get from the data manager its one provider
 * returns. The factory keeps the provider, not the data manager, so every get asks the provider
 * again.
 */
package vn.lordarel.cashiers.ui.notebookV2.overall;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class NoteBookOverallPresenter_Factory implements Factory<NoteBookOverallPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public NoteBookOverallPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public NoteBookOverallPresenter get() {
    return new NoteBookOverallPresenter(dataManagerProvider.get());
  }

  public static NoteBookOverallPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new NoteBookOverallPresenter_Factory(dataManagerProvider);
  }
}
