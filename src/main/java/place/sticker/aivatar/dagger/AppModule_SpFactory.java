/*
 * Supplies SharedPreferences by passing a Context from its provider to the module's sp method; the
 * module decides which preferences file is opened.
 */
package place.sticker.aivatar.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_SpFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_SpFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return sp(module, contextProvider.get());
  }

  public static AppModule_SpFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_SpFactory(module, contextProvider);
  }

  public static SharedPreferences sp(AppModule instance, Context context) {
    // If the module returns null, checkNotNull throws with this message instead of handing null
    // preferences to consumers.
    return Preconditions.checkNotNull(instance.sp(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
