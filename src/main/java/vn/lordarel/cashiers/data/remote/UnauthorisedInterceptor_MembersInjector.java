package vn.lordarel.cashiers.data.remote;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class UnauthorisedInterceptor_MembersInjector implements MembersInjector<UnauthorisedInterceptor> {
  private final Provider<EventBus> eventBusProvider;

  public UnauthorisedInterceptor_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<UnauthorisedInterceptor> create(Provider<EventBus> eventBusProvider) {
    return new UnauthorisedInterceptor_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(UnauthorisedInterceptor instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(UnauthorisedInterceptor instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
