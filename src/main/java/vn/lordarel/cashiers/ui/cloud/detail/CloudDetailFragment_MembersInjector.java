/*
 * Injects four fields into an already created CloudDetailFragment: its CloudDetailPresenter, its
 * CloudDetailAdapter, the EventBus and the PreferencesHelper. The constructor, or create, keeps
 * one provider per field. injectMembers asks each provider for a value and passes it to that
 * field's static setter. The setters can also be called on their own with a value in hand, and
 * each one only writes the fragment's field.
 */
package vn.lordarel.cashiers.ui.cloud.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudDetailAdapter;

public final class CloudDetailFragment_MembersInjector implements MembersInjector<CloudDetailFragment> {
  private final Provider<CloudDetailPresenter> presenterProvider;

  private final Provider<CloudDetailAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public CloudDetailFragment_MembersInjector(Provider<CloudDetailPresenter> presenterProvider,
      Provider<CloudDetailAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<CloudDetailFragment> create(
      Provider<CloudDetailPresenter> presenterProvider,
      Provider<CloudDetailAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new CloudDetailFragment_MembersInjector(presenterProvider, adapterProvider, busProvider, mPreferencesHelperProvider);
  }

  /**
   * Sets the presenter, adapter, bus and then the PreferencesHelper, with one provider call each.
   * None of these fields is set by this class before this runs, and running it again replaces all
   * four with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(CloudDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectPresenter(CloudDetailFragment instance, CloudDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(CloudDetailFragment instance, CloudDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(CloudDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMPreferencesHelper(CloudDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
