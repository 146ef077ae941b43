/*
 * Builds BillingFeature instances for dependency injection from seven providers. They cover the
 * activity, the messaging web view, the Google billing, Firebase config and subscriptions-kit
 * services, an auth token stream and the logger. The constructor and create() only store the
 * providers. get() resolves each of them once per call and constructs a new BillingFeature.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import io.reactivex.Observable;

import javax.inject.Provider;

import place.sticker.aivatar.api.ElkLogger;
import place.sticker.aivatar.billing.GoogleBillingService;
import place.sticker.aivatar.firebase.FirebaseConfigService;
import place.sticker.aivatar.rx.DisposingActivity;
import place.sticker.aivatar.subscriptionskit.SubscriptionsKitService;
import place.sticker.common.messaging.MessagingWebView;

public final class BillingFeature_Factory implements Factory<BillingFeature> {
  private final Provider<DisposingActivity> activityProvider;

  private final Provider<MessagingWebView> viewProvider;

  private final Provider<GoogleBillingService> googleBillingServiceProvider;

  private final Provider<FirebaseConfigService> firebaseConfigServiceProvider;

  private final Provider<SubscriptionsKitService> subscriptionsKitServiceProvider;

  /**
   * Yields an Observable of strings, which BillingFeature receives as its source of auth tokens
   * rather than a single token value.
   */
  private final Provider<Observable<String>> authTokenProvider;

  private final Provider<ElkLogger> loggerProvider;

  public BillingFeature_Factory(
      Provider<DisposingActivity> activityProvider,
      Provider<MessagingWebView> viewProvider,
      Provider<GoogleBillingService> googleBillingServiceProvider,
      Provider<FirebaseConfigService> firebaseConfigServiceProvider,
      Provider<SubscriptionsKitService> subscriptionsKitServiceProvider,
      Provider<Observable<String>> authTokenProvider,
      Provider<ElkLogger> loggerProvider) {
    this.activityProvider = activityProvider;
    this.viewProvider = viewProvider;
    this.googleBillingServiceProvider = googleBillingServiceProvider;
    this.firebaseConfigServiceProvider = firebaseConfigServiceProvider;
    this.subscriptionsKitServiceProvider = subscriptionsKitServiceProvider;
    this.authTokenProvider = authTokenProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BillingFeature get() {
    // Argument expressions run left to right, so the activity is resolved first and the logger
    // last. An exception from any provider aborts construction.
    return new BillingFeature(
        activityProvider.get(),
        viewProvider.get(),
        googleBillingServiceProvider.get(),
        firebaseConfigServiceProvider.get(),
        subscriptionsKitServiceProvider.get(),
        authTokenProvider.get(),
        loggerProvider.get());
  }

  /**
   * Passes the providers to the constructor by position. All seven provider types differ, so a
   * misordering fails to compile rather than miswiring.
   */
  public static BillingFeature_Factory create(
      Provider<DisposingActivity> activityProvider,
      Provider<MessagingWebView> viewProvider,
      Provider<GoogleBillingService> googleBillingServiceProvider,
      Provider<FirebaseConfigService> firebaseConfigServiceProvider,
      Provider<SubscriptionsKitService> subscriptionsKitServiceProvider,
      Provider<Observable<String>> authTokenProvider,
      Provider<ElkLogger> loggerProvider) {
    return new BillingFeature_Factory(
        activityProvider,
        viewProvider,
        googleBillingServiceProvider,
        firebaseConfigServiceProvider,
        subscriptionsKitServiceProvider,
        authTokenProvider,
        loggerProvider);
  }
}
