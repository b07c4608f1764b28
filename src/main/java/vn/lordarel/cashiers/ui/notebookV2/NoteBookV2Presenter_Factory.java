/*
 * Makes a new NoteBookV2Presenter with its no-argument constructor on each get. It holds no
 * providers, so neither create nor the constructor takes any argument.
 */
package vn.lordarel.cashiers.ui.notebookV2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteBookV2Presenter_Factory implements Factory<NoteBookV2Presenter> {
  public NoteBookV2Presenter_Factory() {
  }

  @Override
  public NoteBookV2Presenter get() {
    return new NoteBookV2Presenter();
  }

  public static NoteBookV2Presenter_Factory create() {
    return new NoteBookV2Presenter_Factory();
  }
}
