/*
 * Sets the detail adapter, the presenter and the event bus on a NoteBookDetailFragment, in that
 * order. Each is taken from its provider at the moment injectMembers runs. The public static
 * inject methods each assign one field and nothing more, so a single field can be set without
 * touching the other two.
 */
package vn.lordarel.cashiers.ui.notebookV2.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.notebookV2.adapter.NoteBookDetailAdapter;

public final class NoteBookDetailFragment_MembersInjector implements MembersInjector<NoteBookDetailFragment> {
  private final Provider<NoteBookDetailAdapter> adapterProvider;

  private final Provider<NoteBookDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public NoteBookDetailFragment_MembersInjector(Provider<NoteBookDetailAdapter> adapterProvider,
      Provider<NoteBookDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<NoteBookDetailFragment> create(
      Provider<NoteBookDetailAdapter> adapterProvider,
      Provider<NoteBookDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new NoteBookDetailFragment_MembersInjector(adapterProvider, presenterProvider, busProvider);
  }

  /**
   * A provider that throws stops the sequence here, and the fields after it keep whatever they
   * held.
   */
  @Override
  public void injectMembers(NoteBookDetailFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAdapter(NoteBookDetailFragment instance, NoteBookDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(NoteBookDetailFragment instance,
      NoteBookDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Assigns the field directly. A null bus is stored as given.
   */
  public static void injectBus(NoteBookDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
