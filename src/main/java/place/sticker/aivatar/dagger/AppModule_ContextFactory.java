/*
 * Supplies the Context binding by asking the AppModule to derive one from the StickersApplication
 * obtained from the provider on each get call.
 */
package place.sticker.aivatar.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.StickersApplication;

public final class AppModule_ContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<StickersApplication> appProvider;

  public AppModule_ContextFactory(AppModule module, Provider<StickersApplication> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return context(module, appProvider.get());
  }

  public static AppModule_ContextFactory create(AppModule module,
      Provider<StickersApplication> appProvider) {
    return new AppModule_ContextFactory(module, appProvider);
  }

  public static Context context(AppModule instance, StickersApplication app) {
    // A null from the module's context method fails fast here with a NullPointerException carrying
    // this message, instead of passing null on to consumers.
    return Preconditions.checkNotNull(instance.context(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
