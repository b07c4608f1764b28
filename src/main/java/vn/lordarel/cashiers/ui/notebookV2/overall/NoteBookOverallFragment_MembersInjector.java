/*
 * Sets the presenter, the notebook adapter and the event bus on a NoteBookOverallFragment, in that
 * order. The providers are stored by the constructor or by create. Each get happens inside
 * injectMembers, once per field per call.
 */
package vn.lordarel.cashiers.ui.notebookV2.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.notebookV2.adapter.NoteBookAdapter;

public final class NoteBookOverallFragment_MembersInjector implements MembersInjector<NoteBookOverallFragment> {
  private final Provider<NoteBookOverallPresenter> presenterProvider;

  private final Provider<NoteBookAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public NoteBookOverallFragment_MembersInjector(
      Provider<NoteBookOverallPresenter> presenterProvider,
      Provider<NoteBookAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<NoteBookOverallFragment> create(
      Provider<NoteBookOverallPresenter> presenterProvider,
      Provider<NoteBookAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new NoteBookOverallFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  /**
   * Calling injectMembers twice asks every provider again and overwrites all three fields with the
   * new results.
   */
  @Override
  public void injectMembers(NoteBookOverallFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(NoteBookOverallFragment instance,
      NoteBookOverallPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(NoteBookOverallFragment instance, NoteBookAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(NoteBookOverallFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
