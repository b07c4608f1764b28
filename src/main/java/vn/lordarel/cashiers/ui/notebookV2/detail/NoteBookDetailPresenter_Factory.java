/*
 * Creates a new NoteBookDetailPresenter on each get, passing in whatever data manager its single
 * provider returns at that moment. create is a static form of the constructor.
 */
package vn.lordarel.cashiers.ui.notebookV2.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class NoteBookDetailPresenter_Factory implements Factory<NoteBookDetailPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public NoteBookDetailPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public NoteBookDetailPresenter get() {
    return new NoteBookDetailPresenter(dataManagerProvider.get());
  }

  public static NoteBookDetailPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new NoteBookDetailPresenter_Factory(dataManagerProvider);
  }
}
