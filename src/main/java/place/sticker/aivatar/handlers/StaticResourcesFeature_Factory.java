/*
 * Supplies StaticResourcesFeature, which takes no dependencies: create() always returns one shared
 * factory instance, while each get() constructs a new StaticResourcesFeature instead of caching
 * one.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

public final class StaticResourcesFeature_Factory implements Factory<StaticResourcesFeature> {
  private static final StaticResourcesFeature_Factory INSTANCE = new StaticResourcesFeature_Factory();

  @Override
  public StaticResourcesFeature get() {
    return new StaticResourcesFeature();
  }

  public static StaticResourcesFeature_Factory create() {
    return INSTANCE;
  }
}
