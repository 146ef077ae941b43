/*
 * Adapts MainModule's web view binding into a factory that asks the module for the
 * MessagingWebView of the injected MainActivity.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.MainActivity;
import place.sticker.common.messaging.MessagingWebView;

public final class MainModule_ProvideWebViewFactory implements Factory<MessagingWebView> {
  private final MainModule module;

  private final Provider<MainActivity> activityProvider;

  public MainModule_ProvideWebViewFactory(
      MainModule module, Provider<MainActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public MessagingWebView get() {
    // The activity is resolved at each call, so every get() asks the module again.
    return provideWebView(module, activityProvider.get());
  }

  public static MainModule_ProvideWebViewFactory create(
      MainModule module, Provider<MainActivity> activityProvider) {
    return new MainModule_ProvideWebViewFactory(module, activityProvider);
  }

  public static MessagingWebView provideWebView(MainModule instance, MainActivity activity) {
    // Unlike the activity binding, this returns the module's own result. If provideWebView returns
    // null, the check fails with the given message instead of injecting null.
    return Preconditions.checkNotNull(instance.provideWebView(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
