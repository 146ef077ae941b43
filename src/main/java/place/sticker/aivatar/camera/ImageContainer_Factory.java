/*
 * Supplies ImageContainer objects through one shared factory instance.
 */
package place.sticker.aivatar.camera;

import dagger.internal.Factory;

public final class ImageContainer_Factory implements Factory<ImageContainer> {
  private static final ImageContainer_Factory INSTANCE = new ImageContainer_Factory();

  @Override
  public ImageContainer get() {
    // Every call creates a fresh ImageContainer, even though create always returns the same
    // factory.
    return new ImageContainer();
  }

  public static ImageContainer_Factory create() {
    return INSTANCE;
  }
}
