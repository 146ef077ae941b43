/*
 * Supplies StartFeature, which needs no dependencies: create() hands out one shared factory, and
 * get() builds a fresh StartFeature each call.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

public final class StartFeature_Factory implements Factory<StartFeature> {
  private static final StartFeature_Factory INSTANCE = new StartFeature_Factory();

  @Override
  public StartFeature get() {
    return new StartFeature();
  }

  public static StartFeature_Factory create() {
    return INSTANCE;
  }
}
