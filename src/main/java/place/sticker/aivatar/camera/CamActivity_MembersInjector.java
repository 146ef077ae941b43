/*
 * Assigns the logger and image container fields of an existing CamActivity, with each static
 * method setting one field directly.
 */
package place.sticker.aivatar.camera;

import place.sticker.aivatar.api.ElkLogger;

public final class CamActivity_MembersInjector {
  public static void injectLogger(CamActivity instance, ElkLogger logger) {
    instance.logger = logger;
  }

  public static void injectContainer(CamActivity instance, ImageContainer container) {
    instance.container = container;
  }
}
