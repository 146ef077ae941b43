/*
 * Builds CameraFeature instances from providers of the activity, the messaging web view, the
 * recognition service, the image container and the logger. The providers stay unresolved until
 * get(), which fetches each one and passes them in constructor order to a new CameraFeature.
 */
package place.sticker.aivatar.handlers;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.api.ElkLogger;
import place.sticker.aivatar.camera.ImageContainer;
import place.sticker.aivatar.recognition.RecognitionService;
import place.sticker.aivatar.rx.DisposingActivity;
import place.sticker.common.messaging.MessagingWebView;

public final class CameraFeature_Factory implements Factory<CameraFeature> {
  private final Provider<DisposingActivity> activityProvider;

  private final Provider<MessagingWebView> viewProvider;

  private final Provider<RecognitionService> recognitionProvider;

  /**
   * Supplies the ImageContainer handed to CameraFeature; whether features share one container
   * depends on this provider's scope.
   */
  private final Provider<ImageContainer> containerProvider;

  private final Provider<ElkLogger> loggerProvider;

  public CameraFeature_Factory(
      Provider<DisposingActivity> activityProvider,
      Provider<MessagingWebView> viewProvider,
      Provider<RecognitionService> recognitionProvider,
      Provider<ImageContainer> containerProvider,
      Provider<ElkLogger> loggerProvider) {
    this.activityProvider = activityProvider;
    this.viewProvider = viewProvider;
    this.recognitionProvider = recognitionProvider;
    this.containerProvider = containerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CameraFeature get() {
    // Each call creates a new feature and resolves every provider again, so unscoped providers
    // share nothing between calls.
    return new CameraFeature(
        activityProvider.get(),
        viewProvider.get(),
        recognitionProvider.get(),
        containerProvider.get(),
        loggerProvider.get());
  }

  public static CameraFeature_Factory create(
      Provider<DisposingActivity> activityProvider,
      Provider<MessagingWebView> viewProvider,
      Provider<RecognitionService> recognitionProvider,
      Provider<ImageContainer> containerProvider,
      Provider<ElkLogger> loggerProvider) {
    return new CameraFeature_Factory(activityProvider, viewProvider, recognitionProvider, containerProvider, loggerProvider);
  }
}
