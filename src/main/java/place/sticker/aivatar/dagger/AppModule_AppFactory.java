/*
 * Exposes the running StickersApplication as an Application binding. get fetches the application
 * from its provider and routes it through the static app method.
 */
package place.sticker.aivatar.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import place.sticker.aivatar.StickersApplication;

public final class AppModule_AppFactory implements Factory<Application> {
  private final AppModule module;

  private final Provider<StickersApplication> appProvider;

  public AppModule_AppFactory(AppModule module, Provider<StickersApplication> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Application get() {
    return app(module, appProvider.get());
  }

  public static AppModule_AppFactory create(AppModule module,
      Provider<StickersApplication> appProvider) {
    return new AppModule_AppFactory(module, appProvider);
  }

  /**
   * The module's app method is called, but its result is ignored. The passed application is
   * returned instead, after a null check that throws if it is null.
   */
  public static Application app(AppModule instance, StickersApplication app) {
    instance.app(app);
    return Preconditions.checkNotNull(app, "Cannot return null from a non-@Nullable @Provides method");
  }
}
