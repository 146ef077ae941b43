/*
 * Dependency-injection factory that builds a FeedbackFeature from the activity, the messaging web
 * view and the analytics service. It resolves all three providers at each get() call and returns a
 * new feature each time.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.analytics.AnalyticsService;
import place.sticker.aivatar.rx.DisposingActivity;
import place.sticker.common.messaging.MessagingWebView;

public final class FeedbackFeature_Factory implements Factory<FeedbackFeature> {
  private final Provider<DisposingActivity> activityProvider;

  private final Provider<MessagingWebView> viewProvider;

  private final Provider<AnalyticsService> analyticsProvider;

  public FeedbackFeature_Factory(
      Provider<DisposingActivity> activityProvider,
      Provider<MessagingWebView> viewProvider,
      Provider<AnalyticsService> analyticsProvider) {
    this.activityProvider = activityProvider;
    this.viewProvider = viewProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FeedbackFeature get() {
    // Arguments resolve left to right, so if the activity provider fails, the web view and
    // analytics providers are never called.
    return new FeedbackFeature(activityProvider.get(), viewProvider.get(), analyticsProvider.get());
  }

  public static FeedbackFeature_Factory create(
      Provider<DisposingActivity> activityProvider,
      Provider<MessagingWebView> viewProvider,
      Provider<AnalyticsService> analyticsProvider) {
    return new FeedbackFeature_Factory(activityProvider, viewProvider, analyticsProvider);
  }
}
