/*
 * Creates a RecognitionService from an ElkLogger and an Android Context, each taken from its
 * Provider when get() is called. Every get() constructs a new service. create is a static shortcut
 * for the constructor.
 */
package place.sticker.aivatar.recognition;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import place.sticker.aivatar.api.ElkLogger;

public final class RecognitionService_Factory implements Factory<RecognitionService> {
  private final Provider<ElkLogger> loggerProvider;

  private final Provider<Context> ctxProvider;

  public RecognitionService_Factory(Provider<ElkLogger> loggerProvider,
      Provider<Context> ctxProvider) {
    this.loggerProvider = loggerProvider;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public RecognitionService get() {
    // The logger is fetched before the context, matching the order of the constructor's
    // parameters.
    return new RecognitionService(loggerProvider.get(), ctxProvider.get());
  }

  public static RecognitionService_Factory create(Provider<ElkLogger> loggerProvider,
      Provider<Context> ctxProvider) {
    return new RecognitionService_Factory(loggerProvider, ctxProvider);
  }
}
