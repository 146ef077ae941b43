/*
 * PushService needs no inputs, so create() returns one shared factory instance, while get() still
 * builds a new service each time.
 */
package place.sticker.aivatar.firebase;

import dagger.internal.Factory;

public final class PushService_Factory implements Factory<PushService> {
  private static final PushService_Factory INSTANCE = new PushService_Factory();

  @Override
  public PushService get() {
    return new PushService();
  }

  public static PushService_Factory create() {
    return INSTANCE;
  }
}
