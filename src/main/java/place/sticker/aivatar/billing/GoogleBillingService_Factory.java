/*
 * Builds a GoogleBillingService for the dependency injection graph, pulling a Context from the
 * supplied provider each time get is called.
 */
package place.sticker.aivatar.billing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleBillingService_Factory implements Factory<GoogleBillingService> {
  private final Provider<Context> contextProvider;

  public GoogleBillingService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleBillingService get() {
    // Each call constructs a new service from a freshly obtained Context, and nothing is cached
    // here.
    return new GoogleBillingService(contextProvider.get());
  }

  public static GoogleBillingService_Factory create(Provider<Context> contextProvider) {
    return new GoogleBillingService_Factory(contextProvider);
  }
}
