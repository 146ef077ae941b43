/*
 * Dependency-injection factory that assembles an AuthFeature from six providers: the activity, the
 * messaging web view, the login and API clients, the logger and the JSON preference that holds
 * auth data. The constructor and create() only store the providers. get() resolves all six and
 * passes them to a new AuthFeature in constructor order.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.api.AivatarApiClient;
import place.sticker.aivatar.api.ElkLogger;
import place.sticker.aivatar.api.LoginClient;
import place.sticker.aivatar.prefs.JsonPrefProvider;
import place.sticker.aivatar.rx.DisposingActivity;
import place.sticker.common.messaging.MessagingWebView;

public final class AuthFeature_Factory implements Factory<AuthFeature> {
  private final Provider<DisposingActivity> activityProvider;

  private final Provider<MessagingWebView> viewProvider;

  private final Provider<LoginClient> loginClientProvider;

  private final Provider<AivatarApiClient> apiClientProvider;

  private final Provider<ElkLogger> loggerProvider;

  /**
   * Supplies the JSON preference store that AuthFeature receives as its auth data.
   */
  private final Provider<JsonPrefProvider> authDataProvider;

  public AuthFeature_Factory(
      Provider<DisposingActivity> activityProvider,
      Provider<MessagingWebView> viewProvider,
      Provider<LoginClient> loginClientProvider,
      Provider<AivatarApiClient> apiClientProvider,
      Provider<ElkLogger> loggerProvider,
      Provider<JsonPrefProvider> authDataProvider) {
    this.activityProvider = activityProvider;
    this.viewProvider = viewProvider;
    this.loginClientProvider = loginClientProvider;
    this.apiClientProvider = apiClientProvider;
    this.loggerProvider = loggerProvider;
    this.authDataProvider = authDataProvider;
  }

  @Override
  public AuthFeature get() {
    // Arguments are resolved left to right, so the activity provider runs first. If any provider
    // throws, construction stops before an AuthFeature is built.
    return new AuthFeature(
        activityProvider.get(),
        viewProvider.get(),
        loginClientProvider.get(),
        apiClientProvider.get(),
        loggerProvider.get(),
        authDataProvider.get());
  }

  /**
   * Passes the providers to the constructor by position. All six provider types differ, so a
   * misordering fails to compile rather than miswiring.
   */
  public static AuthFeature_Factory create(
      Provider<DisposingActivity> activityProvider,
      Provider<MessagingWebView> viewProvider,
      Provider<LoginClient> loginClientProvider,
      Provider<AivatarApiClient> apiClientProvider,
      Provider<ElkLogger> loggerProvider,
      Provider<JsonPrefProvider> authDataProvider) {
    return new AuthFeature_Factory(
        activityProvider,
        viewProvider,
        loginClientProvider,
        apiClientProvider,
        loggerProvider,
        authDataProvider);
  }
}
