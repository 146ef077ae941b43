/*
 * The component calls create() once with a context provider, then get() whenever a
 * NotificationService is needed. get() builds a new service each time, so any sharing has to come
 * from a scope Dagger applies around this factory.
 */
package place.sticker.common.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for NotificationService; it resolves the context on every get() call.
 */
public final class NotificationService_Factory implements Factory<NotificationService> {
  private final Provider<Context> contextProvider;

  public NotificationService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationService get() {
    return new NotificationService(contextProvider.get());
  }

  public static NotificationService_Factory create(Provider<Context> contextProvider) {
    return new NotificationService_Factory(contextProvider);
  }
}
